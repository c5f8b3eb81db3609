// Stand-in for the immersive status bar library's ImmersionBar: sets the status bar colour when one is given.
package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ImmersionBar {

    private final Activity mActivity;
    private int mStatusBarColorRes;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Accepted; the stand-in leaves the title bar where the layout puts it. */
    public ImmersionBar titleBar(View view) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColorRes = colorRes;
        return this;
    }

    public void init() {
        if (mStatusBarColorRes != 0 && Build.VERSION.SDK_INT >= 21) {
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColorRes));
        }
    }
}
