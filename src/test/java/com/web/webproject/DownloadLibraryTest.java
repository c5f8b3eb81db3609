/*
 * Covers the chapter download flow from end to end. It starts at the browser's download button,
 * goes through chapter selection to the downloading queue, then through the local library of saved
 * series, chapters and pages, and ends with deleting a chapter. It also checks the limits on
 * selection and which addresses count as a series or a chapter page. Downloads run through
 * Helper_Manga and the shared DownLoadHelper, whose state waitFor polls until work settles. The
 * helpers at the bottom lay out ListViews by hand so rows can be clicked and read without frames.
 */
package com.web.webproject;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;
import android.widget.*;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.manga.mangaproject.R;
import com.web.webproject.Bean.*;
import com.web.webproject.CallBack.CallBack_Object;
import com.web.webproject.ControlTool.DownLoad.*;
import com.web.webproject.UI.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Download from the browser, the local library, and their rules. */
public class DownloadLibraryTest extends AppTestBase {
    /**
     * SITE is the series address without a trailing slash and SERIES is the same address with one;
     * getMangaFolder is always called with SITE.
     */
    static final String SITE = "http://www.mangazuki.online/mangas/lantern-tide", SERIES = SITE + "/";
    /**
     * The state text of a paused queue row, compared exactly.
     */
    static final String PAUSED = "Paused, tap to resume";
    final Helper_Manga helper = new Helper_Manga();

    @Test
    public void downloadFromBrowser() throws Exception {
        // Both storage permissions are granted up front so the download can write its files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PageControl.getInstance().toWebActivity(app, SERIES);
        Main2Activity browser = Robolectric.buildActivity(Main2Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View down = browser.findViewById(R.id.btn_down_flow);
        // The download button stays hidden until a series page has started and finished loading.
        assertEquals(View.GONE, down.getVisibility());
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) browser.findViewById(R.id.layout)).getChildAt(0)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, SERIES, null);
        client.onPageFinished(web, SERIES);
        assertEquals(View.VISIBLE, down.getVisibility());
        down.performClick();
        DownSelectActivity select = started(browser, DownSelectActivity.class);
        // The series lists three chapters, newest first.
        assertEquals("Total:3Chapters", ((TextView) select.findViewById(R.id.tv_directoryCount)).getText().toString());
        ListView chapters = select.findViewById(R.id.list_directory_down);
        assertEquals("Chapter 3|Chapter 2|Chapter 1", rows(chapters, R.id.tv_folderName));
        // Rows 1 and 2 are Chapter 2 and Chapter 1; clicking a row view selects that chapter.
        child(chapters, 1).performClick();
        child(chapters, 2).performClick();
        select.findViewById(R.id.btn_download).performClick();
        DownloadingActivity downloading = started(select, DownloadingActivity.class);
        final ListView queue = downloading.findViewById(R.id.list_downloading);
        File folder = helper.getMangaFolder(SITE);
        // Once the download screen is open, data.json is in the series folder. Each chosen chapter
        // is stored with the path folder/number and three image entries.
        assertTrue(new File(folder, "data.json").isFile());
        for (String n : new String[]{"1", "2"}) {
            DirectoryBean saved = DirectoryControler.single().getByUrl(SERIES + n + "/");
            assertEquals(folder.getName() + File.separator + n, saved.getPath());
            assertEquals(3, saved.getImageList().size());
        }
        // Tap the waiting chapter: paused, it gains nothing while the other finishes; tap again: resumed.
        int w = rows(queue, R.id.item_down_state).startsWith("Waiting") ? 0 : 1;
        // substring(8) removes the eight characters of "Chapter " and leaves the number, which is
        // also the chapter's folder name: "Chapter 2" gives "2".
        String paused = ((DirectoryBean) queue.getItemAtPosition(w)).getName().substring(8);
        queue.performItemClick(child(queue, w), w, w);
        assertTrue(rows(queue, R.id.item_down_state).contains(PAUSED));
        // When the other chapter finishes, its row leaves the queue and one row remains.
        waitFor(done(queue, 1));
        File pausedDir = new File(folder, paused);
        int before = count(pausedDir);
        // Idling for 300 ms shows that the paused chapter gains no files while nothing else is
        // running.
        idle(300);
        assertEquals(PAUSED, rows(queue, R.id.item_down_state));
        assertEquals(before, count(pausedDir));
        // Fewer than three files shows the pause took effect before every page was saved.
        assertTrue(before < 3);
        assertEquals(3, count(new File(folder, paused.equals("1") ? "2" : "1")));
        // The paused chapter is now the only row, row 0; tapping it resumes the download.
        queue.performItemClick(child(queue, 0), 0, 0);
        assertNotEquals(PAUSED, rows(queue, R.id.item_down_state));
        waitFor(done(queue, 0));
        assertEquals(3, count(pausedDir));
    }

    @Test
    public void localLibrary() throws Exception {
        final File cover = new File(helper.getMangaFolder(SITE), "lantern-tide-a.png");
        DownLoadBean bean = parse(SERIES);
        // State 1 marks a chapter as chosen. Directory entries 1 and 2 are chapters 2 and 1, since
        // the list is newest first.
        bean.getDirectory().get(1).setState(1);
        bean.getDirectory().get(2).setState(1);
        final boolean[] queued = new boolean[1];
        helper.startDownLoad(bean, new Helper_Manga.CallBack() {
            public void Progress(int polling, int dirLenge, String message) {
            }
            public void onSuccess(DownLoadBean data) {
                queued[0] = true;
            }
            public void onError(String message) {
                fail(message);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done means the series was accepted, the queue is empty, the helper is idle and
                // the cover file exists.
                return queued[0] && helper.getDownLoadQueue().isEmpty() && !DownLoadHelper.instance().getDownLoadState() && cover.isFile();
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageControl.getInstance().toDownLoadPage(host);
        LocalMangaActivity local = next(host, LocalMangaActivity.class);
        ListView mangas = local.findViewById(R.id.list_local_manga);
        assertEquals("lantern-tide", rows(mangas, R.id.item_local_name));
        shows((ImageView) child(mangas, 0).findViewById(R.id.item_local_icon));
        mangas.performItemClick(child(mangas, 0), 0, 0);
        LocalContentActivity content = next(local, LocalContentActivity.class);
        assertEquals("lantern-tide", ((TextView) content.findViewById(R.id.manga_name)).getText().toString());
        shows((ImageView) content.findViewById(R.id.manga_icon));
        ListView dirs = content.findViewById(R.id.list);
        // Only the two saved chapters appear, newest first.
        assertEquals("Chapter 2|Chapter 1", rows(dirs, R.id.item_dir_name));
        dirs.performItemClick(child(dirs, 0), 0, 0);
        ReadMangaActivity read = next(content, ReadMangaActivity.class);
        ListView pages = read.findViewById(R.id.list_read);
        assertEquals(3, pages.getCount());
        for (int i = 0; i < 3; i++) {
            // Page files come back in order, named by chapter and a two-digit index: c2-01.png,
            // c2-02.png, c2-03.png.
            assertEquals("c2-0" + (i + 1) + ".png", ((File) pages.getItemAtPosition(i)).getName());
        }
        shows((ImageView) child(pages, 0).findViewById(R.id.item_read_image));
        // Delete chapter 1: cancel keeps it, confirm removes folder and record.
        File ch1 = new File(helper.getMangaFolder(SITE), "1");
        // Negative goes first: the folder must survive it, be found again by the positive pass,
        // and then be deleted.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(ch1.isDirectory());
            child(dirs, 1).findViewById(R.id.item_dir_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle(50);
        }
        assertFalse(ch1.exists());
        // Confirming removes the chapter's stored record as well as its folder; chapter 2 keeps
        // both.
        assertNull(DirectoryControler.single().getByUrl(SERIES + "1/"));
        assertNotNull(DirectoryControler.single().getByUrl(SERIES + "2/"));
        assertEquals("Chapter 2", rows(dirs, R.id.item_dir_name));
    }

    @Test
    public void selectionRules() throws Exception {
        // A series of 15 chapters built by hand; chapter 1 is stored as already saved before the
        // screen opens.
        DownLoadBean bean = new DownLoadBean();
        bean.setUrl("http://www.mangazuki.online/mangas/many");
        bean.setDirectory(new ArrayList<DirectoryBean>());
        for (int i = 0; i < 15; i++) {
            DirectoryBean d = new DirectoryBean();
            d.setName("Chapter " + i);
            d.setUrl(bean.getUrl() + "/" + i + "/");
            d.setMangaurl(bean.getUrl());
            if (i == 1) {
                DirectoryControler.single().updata(d);
            }
            bean.getDirectory().add(d);
        }
        assertTrue(helper.saveTempfile(bean.toString()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownSelectActivity.ComeIn(host, bean);
        DownSelectActivity select = next(host, DownSelectActivity.class);
        ListView rows = select.findViewById(R.id.list_directory_down);
        // Saved chapter 1 ignores taps; select-all (0, 3 chosen) stops at 10; an 11th is refused.
        for (int i : new int[]{1, 0, 3}) {
            // The tap on row 1 is ignored because that chapter is saved; rows 0 and 3 become
            // chosen.
            child(rows, i).performClick();
        }
        select.findViewById(R.id.btn_allSelect).performClick();
        // Select-all adds from the top until 10 are chosen. Rows 0 and 3 were already chosen, row
        // 1 is skipped, and 2 plus 4 to 10 add eight more, giving ten.
        assertEquals("0,2,3,4,5,6,7,8,9,10,", chosen(rows));
        child(rows, 14).performClick();
        assertEquals("no more than 10 chapters at a time", ShadowToast.getTextOfLatestToast());
        assertEquals("0,2,3,4,5,6,7,8,9,10,", chosen(rows));
        // Unchoosing row 5 frees a place, so row 14 is then accepted.
        child(rows, 5).performClick();
        child(rows, 14).performClick();
        assertEquals("0,2,3,4,6,7,8,9,10,14,", chosen(rows));
    }

    @Test
    public void pageKinds() throws Exception {
        DownLoadUtils utils = DownLoadUtils.instance();
        // getURLState gives 1 for a series page and 2 for a chapter page. It gives 0 for the list
        // page, another host or plain text.
        assertEquals(1, utils.getURLState(SERIES));
        assertEquals(2, utils.getURLState(SERIES + "2/"));
        assertEquals(0, utils.getURLState("http://www.mangazuki.online/mangas/"));
        assertEquals(0, utils.getURLState("https://mangakakalot.com/manga/lantern_tide"));
        assertEquals(0, utils.getURLState("lantern tide"));
        // Both kinds parse to the series; an unsupported page fails.
        for (String page : new String[]{SITE, SERIES + "2"}) {
            DownLoadBean bean = parse(page);
            assertEquals(SITE, bean.getUrl());
            // Chapters are listed newest first, so index 2 is chapter 1.
            assertEquals(SERIES + "1/", bean.getDirectory().get(2).getUrl());
        }
        assertNull(parse("https://mangakakalot.com/manga/lantern_tide"));
    }

    private DownLoadBean parse(String url) throws Exception {
        final Object[] got = new Object[1];
        DownLoadUtils.instance().startDownLoad(app, url, new CallBack_Object() {
            public void result(boolean success, Object result, String message) {
                // A failure stores a non-null marker so that waitFor still ends; the return
                // statement turns it into null.
                got[0] = success ? result : "failed";
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        return got[0] instanceof DownLoadBean ? (DownLoadBean) got[0] : null;
    }

    private static Callable<Boolean> done(final ListView queue, final int left) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Finished means the queue shows exactly left rows and the helper reports no
                // download running.
                return queue.getCount() == left && !DownLoadHelper.instance().getDownLoadState();
            }
        };
    }

    /**
     * Works like next, but waits first, because the activity is started after asynchronous work.
     */
    private <T extends Activity> T started(final Activity from, Class<T> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, type);
    }

    /** Glide has shown the image (its error image is a BitmapDrawable). */
    private static void shows(final ImageView view) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getDrawable() instanceof GlideBitmapDrawable;
            }
        });
    }

    /** Row pos as shown, scrolled to if needed. */
    private static View child(ListView list, int pos) {
        // An off-screen row has no view. The list is scrolled to pos, then measured and laid out
        // at its current size, so the row exists now rather than on the next frame.
        if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
            list.setSelection(pos);
        }
        list.measure(makeMeasureSpec(list.getWidth(), EXACTLY), makeMeasureSpec(list.getHeight(), EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Children are indexed from the first visible row: with rows 3 to 8 on screen, pos 5 is
        // child 2.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private static String rows(ListView list, int textId) {
        String s = "";
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is brought on screen in turn, and the texts are joined with |.
            s += (i == 0 ? "" : "|") + ((TextView) child(list, i).findViewById(textId)).getText();
        }
        return s;
    }

    private static String chosen(ListView list) {
        String s = "";
        for (int i = 0; i < list.getCount(); i++) {
            // Lists the index of each row whose state is 1, followed by a comma: rows 0 and 2
            // chosen give "0,2,".
            s += ((DirectoryBean) list.getItemAtPosition(i)).getState() == 1 ? i + "," : "";
        }
        return s;
    }

    private static int count(File dir) {
        // A folder that does not exist counts as zero files.
        return dir.isDirectory() ? dir.list().length : 0;
    }
}
