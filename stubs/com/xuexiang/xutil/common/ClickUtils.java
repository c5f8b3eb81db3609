// Stand-in for the xutil library's ClickUtils: tells a second click on the same view within a second.
package com.xuexiang.xutil.common;

import android.os.SystemClock;
import android.view.View;

public final class ClickUtils {

    private static final long INTERVAL = 1000;
    private static long sLastTime = -INTERVAL;
    private static int sLastId;

    private ClickUtils() {
    }

    public static boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = view.getId() == sLastId && now - sLastTime < INTERVAL;
        sLastId = view.getId();
        sLastTime = now;
        return fast;
    }
}
