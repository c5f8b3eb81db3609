package com.web.webproject.utils;

import android.util.Log;

/**
 * 日志工具: every log line of the app goes through here under one tag.
 */
public class Los {
    static String TAG = "mangadog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
