/*
 * Loads a host list once into a shared set, then decides for each request url whether its host
 * matches; createEmptyResource gives the empty reply to serve in its place. init must run before
 * isAd, which finds nothing while the set is empty.
 */
package com.web.webproject.ClearAd;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.manga.mangaproject.R;
import com.web.webproject.utils.Los;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Ad host list (res/raw/adhosts.txt); a request is an ad when its host or a parent domain is listed.
 */
public class AdBlocker {

    private static final Set<String> AD_HOSTS = new HashSet<>();

    public static void init(Context context) {
        // Locking the set keeps a load and lookups apart; a filled set is not reloaded, while an
        // empty one, after a failed or empty load, is tried again.
        synchronized (AD_HOSTS) {
            if (!AD_HOSTS.isEmpty()) return;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.adhosts), "utf-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim().toLowerCase();
                    if (!line.isEmpty() && !line.startsWith("#")) AD_HOSTS.add(line);
                }
            } catch (IOException e) {
                Los.e("AdBlocker", "load ad hosts: " + e.getMessage());
            }
        }
    }

    public static boolean isAd(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        synchronized (AD_HOSTS) {
            // Example: x.ads.example is checked as x.ads.example, then ads.example, then example,
            // and the loop ends when no dot is left.
            while (true) {
                if (AD_HOSTS.contains(host)) return true;
                int dot = host.indexOf('.');
                if (dot < 0) return false;
                host = host.substring(dot + 1);
            }
        }
    }

    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
