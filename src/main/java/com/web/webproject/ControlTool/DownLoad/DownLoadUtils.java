package com.web.webproject.ControlTool.DownLoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.web.webproject.CallBack.CallBack_Object;
import com.web.webproject.ControlTool.DownLoad.manga.Manga_zuki_DownLoad;
import com.web.webproject.ControlTool.File.FileUtils;
import com.web.webproject.ControlTool.UrlTool;
import com.web.webproject.UrlContest;

import java.io.File;

/** Which pages can be downloaded or favourited, page parsing for download, and image saving. */
public class DownLoadUtils {
    private static DownLoadUtils downLoadUtils;
    private static final String[] FAVORITE_URLS = {UrlContest.favoriteUrl_manganelo, UrlContest.favoriteUrl_mangadog,
            UrlContest.favoriteUrl_kakalot, UrlContest.favoriteUrl_mangakakalot, UrlContest.favoriteUrl_mangakakalot2,
            UrlContest.favoriteUrl_mangadex, UrlContest.favoriteUrl_kamik, UrlContest.favoriteUrl_bat,
            UrlContest.favoriteUrl_info, UrlContest.favoriteUrl_zuki, UrlContest.favoriteUrl_ore};
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownLoadUtils instance() {
        if (downLoadUtils == null) {
            downLoadUtils = new DownLoadUtils();
        }
        return downLoadUtils;
    }

    /** 0: no parser reads the page; 1: a mangazuki series page; 2: a mangazuki chapter page. */
    public int getURLState(String url) {
        if (!UrlTool.checkURL(url) || !url.contains(UrlContest.downloadUrl_zuki)) {
            return 0;
        }
        String rest = url.substring(url.indexOf(UrlContest.downloadUrl_zuki) + UrlContest.downloadUrl_zuki.length());
        if (rest.replace("/", "").length() < 2) {
            return 0;
        }
        return Manga_zuki_DownLoad.iszukiUrl(url) + 1;
    }

    /** Non-zero when a favoriteUrl_ prefix matches, in http or https form. */
    public int getURLFavoriteState(String url) {
        if (!UrlTool.checkURL(url)) {
            return 0;
        }
        String page = withoutScheme(url);
        for (int i = 0; i < FAVORITE_URLS.length; i++) {
            String prefix = FAVORITE_URLS[i];
            if (prefix.startsWith("http") ? page.startsWith(withoutScheme(prefix)) : page.contains(prefix)) {
                return i + 1;
            }
        }
        return 0;
    }

    private String withoutScheme(String url) {
        return url.replaceFirst("^https?://(www\\.)?", "");
    }

    /** Parses the page off the main thread; the DownLoadBean comes back on the main thread. */
    public void startDownLoad(Context context, String url, final CallBack_Object callBack) {
        CallBack_Object onMain = new CallBack_Object() {
            @Override
            public void result(final boolean success, final Object result, final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.result(success, result, message);
                        }
                    }
                });
            }
        };
        int state = getURLState(url);
        if (state == 0) {
            onMain.result(false, null, "unsupported page");
            return;
        }
        // The parser cuts the address at its fifth "/", so a series address needs its trailing one.
        if (state == 1 && !url.endsWith("/")) {
            url = url + "/";
        }
        Manga_zuki_DownLoad.getInstanse().DownLoadFromURL(url, UrlTool.instance().getDomain(url), onMain);
    }

    public String getManagerBaseDirectory() {
        return FileUtils.instanc().getSDKDirectory() + File.separator + UrlContest.downLoadPath;
    }

    /** Saves the image at url into folder path under its url name; blocking. */
    public void downLoadImage(String url, String path, ImageDownLoadCallBack callBack) {
        new DownLoadImageService(url, new File(path, UrlTool.getImageNameFramUrl(url)), callBack).run();
    }
}
