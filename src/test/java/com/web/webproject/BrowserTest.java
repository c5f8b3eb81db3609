/*
 * Tests Main2Activity, the in-app browser, started from the intent that PageControl builds. Each
 * test drives the WebView by calling its client callbacks by hand and then reads what the shadow
 * recorded as loaded. The tests cover address versus search text, history written from a page
 * load, ad requests answered empty, the back and forward bar, the control panel, sharing, a new
 * intent reusing the open activity, and host matching in AdBlocker. They also cover bookmarking
 * through AddCollectActivity and reopening from bookmarks and history, and favourites added,
 * listed and removed over the API, which keeps them per device id.
 */
package com.web.webproject;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.manga.mangaproject.R;
import com.web.webproject.Bean.CollectBean;
import com.web.webproject.Bean.HistoryBean;
import com.web.webproject.Bean.HistoryControler;
import com.web.webproject.ClearAd.AdBlocker;
import com.web.webproject.UI.Activity_History;
import com.web.webproject.UI.AddCollectActivity;
import com.web.webproject.UI.Home_RecommendActivity;
import com.web.webproject.UI.Main2Activity;
import com.web.webproject.UI.MyFavoriteActivity;
import com.web.webproject.UI.PageControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browser, bookmarks, history and favourites. */
public class BrowserTest extends AppTestBase {

    /**
     * SERIES is a series page and SITE is its site root. A page started at SITE hides the
     * favourite button, as the last test checks.
     */
    static final String SERIES = "http://www.mangazuki.online/mangas/lantern-tide/";
    static final String SITE = "http://www.mangazuki.online/";

    /** Main2Activity started with the intent the app builds for an address or a search text. */
    ActivityController<Main2Activity> open(String text) {
        // toWebActivity only starts an activity on app. The test takes the started intent from the
        // shadow and runs it through setup, which creates, starts and resumes the activity.
        PageControl.getInstance().toWebActivity(app, text);
        return Robolectric.buildActivity(Main2Activity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The page's WebView, inside the AgentWeb frame in R.id.layout. */
    static WebView web(Activity a) {
        // Index path: the first child of R.id.layout holds the WebView as its own first child. Any
        // change to that nesting breaks every test that uses this helper.
        return (WebView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.layout)).getChildAt(0)).getChildAt(0);
    }

    static String loaded(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A request as the WebView passes it to shouldInterceptRequest. */
    static WebResourceRequest request(final String url) {
        // Only the methods the clients call are given values. Every request is a GET with no
        // headers and isForMainFrame false.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }


    @Test
    public void browserLoadsSearchesRecordsHistoryAndBlocksAds() throws Exception {
        Main2Activity main = open(SERIES).get();
        assertEquals(SERIES, loaded(main));
        // Text that is not an address becomes a search URL, with spaces turned into underscores:
        // "lantern tide" gives q=lantern_tide.
        assertEquals("https://www.google.com/search?q=lantern_tide", loaded(open("lantern tide").get()));

        WebView wv = web(main);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // Start, title and finish are fired in the order a real load fires them. The first history
        // row is then expected to hold SITE and the received title.
        client.onPageStarted(wv, SITE, null);
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "Mangazuki");
        client.onPageFinished(wv, SITE);
        HistoryBean h = HistoryControler.single().getAll().get(0);
        assertEquals(SITE, h.getUrl());
        assertEquals("Mangazuki", h.getTitle());

        WebResourceResponse ad = client.shouldInterceptRequest(wv, request("https://pagead2.googlesyndication.com/pagead/show_ads.js"));
        assertEquals(-1, ad.getData().read());
        // An ordinary chapter address on the series host must return null, so the WebView loads it
        // normally.
        assertNull(client.shouldInterceptRequest(wv, request(SERIES + "1/")));
    }

    @Test
    public void barPanelShareAndNewIntentDriveThePage() throws Exception {
        ActivityController<Main2Activity> controller = open(SERIES);
        Main2Activity main = controller.get();
        WebView wv = web(main);
        // Two history entries give back and forward somewhere to go; getOriginalUrl shows which
        // entry is current after each click.
        shadowOf(wv).pushEntryToHistory(SITE);
        shadowOf(wv).pushEntryToHistory(SERIES);
        main.findViewById(R.id.btnBack1).performClick();
        assertEquals(SITE, wv.getOriginalUrl());
        main.findViewById(R.id.btnForward1).performClick();
        assertEquals(SERIES, wv.getOriginalUrl());

        View panel = main.findViewById(R.id.bg_control);
        View control = main.findViewById(R.id.btnControl);
        // btnControl toggles the panel. The third click opens it again so the next step can check
        // that refresh closes it.
        control.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        control.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        control.performClick();
        // After onPageStarted with SITE, refresh must reload SITE, not the series the activity
        // opened with.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, SITE, null);
        main.findViewById(R.id.refresh).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(SITE, loaded(main));
        main.findViewById(R.id.btnHome1).performClick();
        assertEquals(Home_RecommendActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Share puts an ACTION_SEND intent inside a chooser; the text sent is the current page
        // address.
        main.findViewById(R.id.sharePage).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SITE, send.getStringExtra(Intent.EXTRA_TEXT));

        PageControl.getInstance().toWebActivity(main, SERIES + "2/");
        // newIntent hands the second intent to the same activity, which must load the new address
        // in its existing WebView.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(SERIES + "2/", loaded(main));
    }

    @Test
    public void adBlockerMatchesListedHostsAndTheirSubdomainsOnly() {
        // Matching is by host, case-insensitive, for a listed host or any of its subdomains. A
        // host that only contains the name or starts with it, a non-http address, and null all
        // give false.
        assertTrue(AdBlocker.isAd("https://doubleclick.net/x"));
        assertTrue(AdBlocker.isAd("https://stats.g.DoubleClick.net/x?y=1"));
        assertFalse(AdBlocker.isAd("https://notdoubleclick.net/x"));
        assertFalse(AdBlocker.isAd("https://doubleclick.net.example.com/x"));
        assertFalse(AdBlocker.isAd(SERIES));
        assertFalse(AdBlocker.isAd("about:blank"));
        assertFalse(AdBlocker.isAd(null));
    }

    @Test
    public void bookmarkAPageThenOpenItFromBookmarksAndHistory() throws Exception {
        final Main2Activity main = open(SERIES).get();
        TextView collect = main.findViewById(R.id.collectPage);
        collect.performClick();
        // The bookmark screen is started after the click returns, not during it, so the test
        // waits. peek leaves the intent queued for next to take.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent ask = shadowOf(main).peekNextStartedActivity();
        // The icon address is the page host's root plus /favicon.ico.
        assertEquals("http://www.mangazuki.online/favicon.ico", CollectBean.getBean(ask.getStringExtra("data")).getImage());
        AddCollectActivity add = next(main, AddCollectActivity.class);
        assertEquals("Lantern Tide - Mangazuki", text(add.getWindow().getDecorView(), R.id.add_collect_title));
        assertEquals(SERIES, text(add.getWindow().getDecorView(), R.id.add_collect_url));
        add.findViewById(R.id.add_collect_ok).performClick();
        assertTrue(add.isFinishing());
        // The test hands the result of AddCollectActivity back by hand, because Robolectric does
        // not route results between activities. After that, the collect button shows the added
        // text.
        shadowOf(main).receiveResult(ask, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(main.getString(R.string.btn_collect_added), collect.getText().toString());

        main.findViewById(R.id.btn_bookmarks).performClick();
        Activity_History marks = next(main, Activity_History.class);
        // btn_bookmarks opens Activity_History with type 0.
        assertEquals(0, marks.getIntent().getIntExtra("type", -1));
        ListView list = marks.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lantern Tide - Mangazuki", text(row, R.id.item_history_title));
        list.performItemClick(row, 0, 0);
        assertEquals(SERIES, loaded(next(marks, Main2Activity.class)));

        // Firing a title on the open page should leave the history list with one row, for SERIES.
        shadowOf(web(main)).getWebChromeClient().onReceivedTitle(web(main), "Lantern Tide");
        // btn_rateus opens the same Activity_History screen with type 1.
        main.findViewById(R.id.btn_rateus).performClick();
        Activity_History history = next(main, Activity_History.class);
        assertEquals(1, history.getIntent().getIntExtra("type", -1));
        list = history.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(SERIES, text(list.getAdapter().getView(0, null, list), R.id.item_history_url));
        // Waits until API calls started by these screens have finished and been handled, so none
        // is still running when the test ends.
        quiet();
    }

    @Test
    public void favouriteAddsListsOpensAndRemovesOnTheApi() throws Exception {
        final String page = "http://mangasite.example/detail/iron-petal-academy/";
        Main2Activity main = open(page).get();
        WebView wv = web(main);
        shadowOf(wv).getWebViewClient().onPageStarted(wv, page, null);
        View button = main.findViewById(R.id.btn_Favorite_flow);
        final View image = main.findViewById(R.id.image_Favorite);
        assertEquals(View.VISIBLE, button.getVisibility());
        // After the status request returns, the image tag is 0 for not a favourite; after adding
        // it becomes 1.
        quiet();
        assertEquals(0, image.getTag());
        button.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return image.getTag().equals(1);
            }
        });

        PageControl.getInstance().toFavoritePage(main);
        MyFavoriteActivity favourites = next(main, MyFavoriteActivity.class);
        final ListView list = favourites.findViewById(R.id.history_list);
        // The favourites list is filled from the API reply, so the test waits for the row count
        // before reading rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Iron Petal Academy", text(row, R.id.item_history_title));
        list.performItemClick(row, 0, 0);
        assertEquals(page, loaded(next(favourites, Main2Activity.class)));

        // The same button now removes the favourite, and the tag goes back to 0.
        button.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return image.getTag().equals(0);
            }
        });
        // At SITE the favourite button is hidden.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, SITE, null);
        assertEquals(View.GONE, button.getVisibility());
    }
}
