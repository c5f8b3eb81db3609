// Stand-in for the xutil library's Logger: writes to android.util.Log when debug is on.
package com.xuexiang.xutil.common.logger;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";
    private static boolean sDebug;
    private static int sPriority;

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /** Lowest android.util.Log level that is written (0 writes all). */
    public static void setPriority(int priority) {
        sPriority = priority;
    }

    public static void e(String msg) {
        if (sDebug && Log.ERROR >= sPriority) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
