/*
 * Strips ad elements from a WebView page by injecting a script over and over on the main thread.
 * removeAd binds one WebView and restarts the runs; stopJS cancels them after one final pass.
 * There is one shared instance, so binding a new view replaces the old one.
 */
package com.web.webproject.Tools;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Removes ad elements from the loading page: a short script runs every half second (at most 20 times) until stopJS.
 */
public class AdUtils {

    /**
     * Removes from its parent every element that matches any selector in a fixed list of CSS
     * selectors.
     */
    static final String JS = "(function(){var s=['.adsbygoogle','ins.adsbygoogle','.advertisement',"
            + "'.ad-banner','.ad-container','.ads-box','[id^=\"div-gpt-ad\"]','[id^=\"google_ads\"]',"
            + "'iframe[src*=\"doubleclick.net\"]','iframe[src*=\"googlesyndication.com\"]','a[href*=\"doubleclick.net\"]'];"
            + "for(var i=0;i<s.length;i++){var e=document.querySelectorAll(s[i]);"
            + "for(var j=0;j<e.length;j++){if(e[j].parentNode)e[j].parentNode.removeChild(e[j]);}}})()";

    private static AdUtils adUtils;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private int runs;

    public static AdUtils getInstance() {
        if (adUtils == null) {
            adUtils = new AdUtils();
        }
        return adUtils;
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            runJS();
            // Because removeAd resets runs to 0, the script runs at 0, 500 and so on up to 9500
            // ms, twenty times in all.
            if (++runs < 20) handler.postDelayed(this, 500);
        }
    };

    public void removeAd(WebView view, String url) {
        // Cancels any runs left from a previous page before the count restarts.
        handler.removeCallbacks(task);
        webView = view;
        runs = 0;
        handler.post(task);
    }

    public void stopJS() {
        handler.removeCallbacks(task);
        runJS();
        webView = null;
    }

    private void runJS() {
        if (webView != null) {
            webView.evaluateJavascript(JS, null);
        }
    }
}
