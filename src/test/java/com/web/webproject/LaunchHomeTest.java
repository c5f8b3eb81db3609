/*
 * Drives the app's launch under Robolectric against the local manga server. It covers the
 * launcher's storage request, its one-time report of manga found on disk, and the home screen's
 * paged list, cache, fallback site index and header buttons. Each test starts the launcher,
 * follows the screen it starts through next(...), and waits with waitFor, waitCount or quiet until
 * background replies are shown. Tests that stop the server restart it in a finally block, so later
 * tests still reach it. store() writes manga folders before a launch, and reported() reads back
 * what the server recorded for this device.
 */
package com.web.webproject;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.manga.mangaproject.R;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.Bean.UrlCacheControler;
import com.web.webproject.Bean.UrlCacheData;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.ControlTool.File.FileUtils;
import com.web.webproject.UI.CourseActivity;
import com.web.webproject.UI.Home_RecommendActivity;
import com.web.webproject.UI.LocalMangaActivity;
import com.web.webproject.UI.MyFavoriteActivity;
import com.web.webproject.UI.SearchActivity;
import com.web.webproject.UI.SimilarMangaActivity;
import com.xuexiang.xutil.system.PermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and report, and the home screen. */
public class LaunchHomeTest extends AppTestBase {

    /**
     * The one permission the launcher's request is answered with and that openHome grants up
     * front.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Address of the manga the server lists first; it serves as the identity of the manga written
     * to disk.
     */
    static final String LANTERN = "http://www.mangazuki.online/mangas/lantern-tide/";

    /** The launcher asks for storage; Allow opens home and closes the launcher. */
    @Test
    public void launcherAsksStorageThenOpensHome() throws Exception {
        // Storage is not granted yet, so the launcher must leave its permission request fragment
        // under PermissionUtils.FRAGMENT_TAG.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(100);
        PermissionUtils.RequestFragment ask = (PermissionUtils.RequestFragment) start.getFragmentManager().findFragmentByTag(PermissionUtils.FRAGMENT_TAG);
        assertNotNull(ask);
        // The grant is made on the shadow before the result callback runs, so any later permission
        // check in the app also sees it as granted.
        shadowOf(app).grantPermissions(WRITE);
        ask.onRequestPermissionsResult(0x5a, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        next(start, Home_RecommendActivity.class);
        assertTrue(start.isFinishing());
    }

    /** With storage granted, manga on disk are reported to Download/add on one launch only. */
    @Test
    public void downloadedMangaReportedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        store("Lantern Tide", LANTERN);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Home_RecommendActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The report goes out in the background, so the test polls the server's per-device record
        // rather than checking once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return reported().contains(LANTERN);
            }
        });
        // The flag saved after a report is what the second launch below must see.
        assertTrue(start.getSharePre().getBoolean("reportDownlaod", false));
        String later = "http://www.mangazuki.online/mangas/second-tide/";
        store("Second Tide", later);
        // A second launch with a new manga on disk must not send it, because the flag is already
        // set; quiet lets any request finish before the check.
        Robolectric.buildActivity(StartActivity.class).setup();
        quiet();
        assertFalse(reported().contains(later));
    }

    /** Page 1 under "you may like", first run opens How To Use, the next page on scroll, the cached page at once later. */
    @Test
    public void homeShowsPagesAndCache() throws Exception {
        Home_RecommendActivity home = openHome();
        // The first home visit also opens How To Use with isfirst set to true.
        assertTrue(next(home, CourseActivity.class).getIntent().getBooleanExtra("isfirst", false));
        final RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_start);
        // The first page gives 22 rows: a header at 0, the title at 1, and manga from 2 on.
        waitCount(rv, 22);
        assertEquals(app.getString(R.string.you_may_like), text(rv, 1, R.id.tv_item_start_title));
        assertEquals("Lantern Tide", text(rv, 2, R.id.it_item_start_mangaName));
        // The page reply is stored in the URL cache under the activity's tag, which the offline
        // reopen below depends on.
        assertNotNull(UrlCacheControler.single().getByTAG("Home_RecommendActivity"));
        View top = home.findViewById(R.id.btn_top);
        assertEquals(View.GONE, top.getVisibility());
        final List<String> told = new ArrayList<>();
        // Only full refreshes and range changes are recorded; inserts use the default no-op
        // callback and are not counted.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add("all");
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add(start + "+" + count);
            }
        });
        rv.scrollToPosition(21);
        waitCount(rv, 42);
        // Loading page 2 (22 → 42 rows, so 20 more) must cause exactly one full refresh and no
        // range change.
        assertEquals(Arrays.asList("all"), told);
        assertEquals(View.VISIBLE, top.getVisibility());

        // With the server down, a new home must show the cached 22 rows as soon as it is created,
        // and still 22 once background work has settled.
        server.MangaServer.stop();
        try {
            RecyclerView again = (RecyclerView) openHome().findViewById(R.id.rv_start);
            assertEquals(22, again.getAdapter().getItemCount());
            quiet();
            assertEquals(22, again.getAdapter().getItemCount());
            assertEquals("Lantern Tide", text(again, 2, R.id.it_item_start_mangaName));
        } finally {
            // start() may return a new port, so the proxy property is set again.
            restartServer();
        }
    }

    /** Home rules: with no page to show (API down, API down with a cached reply that is not JSON, a non-200 envelope) the site index shows once; a site opens search. */
    @Test
    public void homeFallsBackToSiteIndex() throws Exception {
        server.MangaServer.stop();
        Home_RecommendActivity home;
        try {
            home = openHome();
            // Discards the How To Use screen that the home opens, so next(...) later sees the
            // search screen.
            shadowOf(home).getNextStartedActivity();
            quiet();
            checkIndex(home);
            // Puts a non-JSON body in the cache under home's tag; the index must still show
            // instead of a page.
            UrlCacheData bad = new UrlCacheData();
            bad.setTag("Home_RecommendActivity");
            bad.setResult("<html>not json");
            UrlCacheControler.single().updata(bad);
            checkIndex(openHome());
        } finally {
            restartServer();
        }
        ((RecyclerView) home.findViewById(R.id.rv_start)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("HoneyAnime", next(home, SearchActivity.class).getIntent().getStringExtra("searchName"));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        checkIndex(openHome());
    }

    /** The header opens search, how to use, favourites, downloads and similar; a manga opens search for its name. */
    @Test
    public void homeHeaderAndMangaOpenScreens() throws Exception {
        Home_RecommendActivity home = openHome();
        shadowOf(home).getNextStartedActivity();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_start);
        waitCount(rv, 22);
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.tv_ll_search).performClick();
        assertEquals("", next(home, SearchActivity.class).getIntent().getStringExtra("searchName"));
        header.findViewById(R.id.tv_start_howtouse).performClick();
        assertFalse(next(home, CourseActivity.class).getIntent().getBooleanExtra("isfirst", true));
        header.findViewById(R.id.btn_favorite).performClick();
        next(home, MyFavoriteActivity.class);
        header.findViewById(R.id.btn_downLoad).performClick();
        next(home, LocalMangaActivity.class);
        header.findViewById(R.id.btn_similar).performClick();
        next(home, SimilarMangaActivity.class);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item_mangaIcon).performClick();
        assertEquals("Lantern Tide", next(home, SearchActivity.class).getIntent().getStringExtra("searchName"));
    }

    void checkIndex(Activity home) throws Exception {
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_start);
        quiet();
        // The index always has 17 rows in total, with the title at position 1 and the first site
        // at position 2.
        assertEquals(1 + 1 + 8 + 1 + 6, rv.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.title_manganes), text(rv, 1, R.id.tv_item_start_title));
        assertEquals("HoneyAnime", text(rv, 2, R.id.iv_item_start_index_name));
    }

    /** Home as the launcher opens it, storage already granted. */
    Home_RecommendActivity openHome() {
        shadowOf(app).grantPermissions(WRITE);
        // Home is reached only through the launcher, so every open goes through the same launch
        // steps, including any first-visit screens.
        return next(Robolectric.buildActivity(StartActivity.class).setup().get(), Home_RecommendActivity.class);
    }

    /** A downloaded manga as Helper_Manga keeps it: its data.json in the folder named after its url. */
    static void store(String name, String url) {
        DownLoadBean manga = new DownLoadBean();
        manga.setName(name);
        manga.setUrl(url);
        // The file goes under UrlContest.jsonName in the folder Helper_Manga derives from the url,
        // holding the bean's toString form.
        FileUtils.instanc().writeString(new File(new Helper_Manga().getMangaFolder(url), UrlContest.jsonName), manga.toString());
    }

    @SuppressWarnings("unchecked")
    Set<String> reported() throws Exception {
        // The server keeps a static map from device id to reported addresses, which is read by
        // reflection.
        Field f = server.MangaServer.class.getDeclaredField("downloads");
        f.setAccessible(true);
        // The copy is taken while holding the lock on the server class, and the returned set is
        // the test's own, so it stays fixed while the test reads it. A device with no entry gives
        // an empty set rather than null.
        synchronized (server.MangaServer.class) {
            Set<String> mine = ((Map<String, Set<String>>) f.get(null)).get(deviceId());
            return mine == null ? new HashSet<String>() : new HashSet<>(mine);
        }
    }

    void restartServer() {
        System.setProperty("http.proxyPort", String.valueOf(server.MangaServer.start()));
    }




}
