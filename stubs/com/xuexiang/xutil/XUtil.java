// Stand-in for the xutil library's XUtil: keeps the app context and the activity in front.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xutil.common.logger.Logger;

public final class XUtil {

    private static Context sContext;
    private static Activity sTopActivity;

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTopActivity == activity) {
                    sTopActivity = null;
                }
            }
        });
    }

    /**
     * Returns null before init in this stub, whereas the library's XUtil throws an
     * ExceptionInInitializerError when it has not been initialised.
     */
    public static Context getContext() {
        return sContext;
    }

    /** The activity created or resumed last and not yet destroyed, or null. */
    public static Activity getTopActivity() {
        return sTopActivity;
    }

    public static void debug(boolean isDebug) {
        Logger.setDebug(isDebug);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
