/*
 * Tests two things: the how-to screen in CourseActivity, and the upgrade of old database files to
 * schema version 4. The first test opens the screen without the first-run flag and expects no
 * dialog. It then opens it through PageControl with the flag and expects four numbered steps, a
 * message shown only on the second, an image loaded in the first row, and an about dialog showing.
 * The second test rebuilds an old file for each version from 1 to 3 and reruns the app's database
 * setup. It then checks user_version, that the old rows survived, and that the cache and
 * download-file tables accept rows.
 */
package com.web.webproject;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.manga.mangaproject.R;
import com.web.webproject.Bean.CollectControler;
import com.web.webproject.Bean.DirectoryControler;
import com.web.webproject.Bean.DownFileBean;
import com.web.webproject.Bean.HistoryControler;
import com.web.webproject.Bean.UrlCacheControler;
import com.web.webproject.Bean.UrlCacheData;
import com.web.webproject.UI.CourseActivity;
import com.web.webproject.UI.PageControl;
import com.web.webproject.greendao.CollectBeanDao;
import com.web.webproject.greendao.DirectoryBeanDao;
import com.web.webproject.greendao.DownFileBeanDao;
import com.web.webproject.greendao.HistoryBeanDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseUpgradeTest extends AppTestBase {

    private CourseActivity start(Intent intent) {
        return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
    }

    @Test
    public void howToUseListsStepsAndOpensAboutOnFirstRun() throws Exception {
        // Opened from the browser's help button: no isfirst, no dialog.
        CourseActivity help = start(new Intent(app, CourseActivity.class));
        assertEquals("How To Use", help.getBaseTitle().getText().toString());
        // null here shows that this start opened no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PageControl.getInstance().toHowToUse(app, true);
        final CourseActivity course = start(shadowOf(app).getNextStartedActivity());
        ListView list = course.findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String title = ((TextView) row.findViewById(R.id.item_title)).getText().toString();
            // Steps are numbered from 1, so row i must start with i + 1 followed by a dot.
            assertTrue(title, title.startsWith((i + 1) + "."));
            TextView message = row.findViewById(R.id.item_message);
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, message.getVisibility());
            if (i == 1) {
                assertTrue(message.getText().toString().contains("download"));
            }
        }
        // getChildAt(0) depends on the layout that setup ran. The image loads asynchronously,
        // hence the wait.
        final ImageView first = list.getChildAt(0).findViewById(R.id.item_image);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.getDrawable() != null;
            }
        });

        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(about);
        assertTrue(about.isShowing());
        String text = shadowOf(about).getMessage().toString();
        assertTrue(text, text.contains("Manga Browser") && text.contains("Version 1.0"));
    }

    // An old file as that version of the app left it: its tables, one row each, then its version.
    private void oldDatabase(int version, boolean withDownFile) {
        // The app's open session is closed first, so the file is deleted and rebuilt while no
        // connection holds it.
        APPAplication.getDaoSession().getDatabase().close();
        app.deleteDatabase("mangadogdb");
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("mangadogdb"), null);
        Database db = new StandardDatabase(raw);
        // Passing false gives a plain CREATE TABLE without IF NOT EXISTS, which works because the
        // file was just deleted.
        CollectBeanDao.createTable(db, false);
        DirectoryBeanDao.createTable(db, false);
        HistoryBeanDao.createTable(db, false);
        // Only version 3 gets the download-file table. For versions 1 and 2 the upgrade has to
        // create it, and for version 3 it has to keep it.
        if (withDownFile) {
            DownFileBeanDao.createTable(db, false);
        }
        ContentValues v = new ContentValues();
        v.put("URL", "http://a.example/m");
        v.put("TITLE", "Old mark " + version);
        v.put("TIME", 5L);
        raw.insert("COLLECT_BEAN", null, v);
        // The same values with a new title go into the history table, so both tables are written
        // with URL, TITLE and TIME.
        v.put("TITLE", "Old visit " + version);
        raw.insert("HISTORY_BEAN", null, v);
        ContentValues c = new ContentValues();
        c.put("URL", "http://a.example/m/1/");
        c.put("MANGAURL", "http://a.example/m");
        c.put("STATE", 1);
        raw.insert("DIRECTORY_BEAN", null, c);
        // setVersion writes user_version, which SQLite open helpers read to decide whether to run
        // an upgrade.
        raw.setVersion(version);
        raw.close();
    }

    private void assertTablesWork(String tag) {
        // Each pass uses its own tag, v1 to v3, so getByTAG finds the row this pass wrote.
        UrlCacheData cache = new UrlCacheData(null, tag, "{}");
        UrlCacheControler.single().updata(cache);
        assertEquals("{}", UrlCacheControler.single().getByTAG(tag).getResult());
        DownFileBeanDao files = APPAplication.getDaoSession().getDownFileBeanDao();
        files.insert(new DownFileBean(null, "http://a.example/f.zip", "/sdcard/f.zip"));
        // One row after one insert shows the download-file table starts empty after every upgrade.
        assertEquals(1, files.loadAll().size());
    }

    @Test
    public void oldDatabasesReachSchema4WithTheirRows() {
        for (int version = 1; version <= 3; version++) {
            // Each pass deletes and rebuilds the file, so passes share no rows.
            oldDatabase(version, version == 3);
            ((APPAplication) app).setupDataBase(app);

            // user_version 4 after setup means this old version was carried to the current schema.
            Cursor c = APPAplication.getDaoSession().getDatabase().rawQuery("PRAGMA user_version", null);
            assertTrue(c.moveToFirst());
            assertEquals(4, c.getInt(0));
            c.close();
            assertEquals("Old mark " + version, CollectControler.single().getAll().get(0).getTitle());
            assertEquals("Old visit " + version, HistoryControler.single().getAll().get(0).getTitle());
            // The chapter row is found by its manga address, so the MANGAURL column must survive
            // the upgrade with its value.
            assertEquals(1, DirectoryControler.single().getByMangaUrl("http://a.example/m").size());
            assertTablesWork("v" + version);
        }
    }
}
