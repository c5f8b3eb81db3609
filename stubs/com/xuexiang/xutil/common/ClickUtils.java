// Stand-in for the xutil library's ClickUtils: tells a second click on the same view within a second.
package com.xuexiang.xutil.common;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ClickUtils {

    private static final long INTERVAL = 1000;
    private static long sLastTime;
    private static WeakReference<View> sLastView = new WeakReference<>(null);

    private ClickUtils() {
    }

    public static boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastView.get() == view && now - sLastTime < INTERVAL;
        sLastView = new WeakReference<>(view);
        sLastTime = now;
        return fast;
    }
}
