/*
 * Drives AdWebActivity under Robolectric by calling its WebView's clients directly rather than
 * loading pages. It checks three things in order. An ad host gets an empty response while a page
 * address passes through. A custom video view replaces the hidden WebView in the frame and
 * switches to landscape; hiding it removes the view, shows the WebView again, fires the callback
 * and restores portrait. An image returned by the started chooser reaches the page's file
 * callback.
 */
package com.web.webproject;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.manga.mangaproject.R;
import com.web.webproject.ClearAd.AdWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ad-free viewer: ad requests answered empty, web video full screen in landscape, a page's file chooser. */
public class AdWebTest extends AppTestBase {

    @Test
    public void viewerBlanksAdsAndShowsVideoFullScreenInLandscape() throws Exception {
        AdWebActivity activity = Robolectric.buildActivity(AdWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // read() returning -1 means an empty body. A null response means the WebView fetches the
        // request itself.
        assertEquals(-1, client.shouldInterceptRequest(web,
                BrowserTest.request("https://ads.doubleclick.net/ad.js")).getData().read());
        assertNull(client.shouldInterceptRequest(web, BrowserTest.request("https://mangakakalot.com/manga/kz920689")));

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ViewGroup frame = activity.findViewById(R.id.frameLayout);
        View video = new View(activity);
        // A one-element array lets the anonymous callback record a value that the test reads
        // afterwards, because captured locals must be effectively final.
        final boolean[] hidden = {false};
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(video, frame.getChildAt(0));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        chrome.onHideCustomView();
        assertEquals(0, frame.getChildCount());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // the image the page asked for reaches it
        final Uri[][] chosen = {null};
        chrome.onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        Uri image = Uri.parse("content://media/images/1");
        // The intent the chooser started is answered with RESULT_OK and the image as its data, as
        // a picker would answer it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, chosen[0]);
    }
}
