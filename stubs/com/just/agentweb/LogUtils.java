// Stand-in for the web container library's LogUtils: writes to android.util.Log.
package com.just.agentweb;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
