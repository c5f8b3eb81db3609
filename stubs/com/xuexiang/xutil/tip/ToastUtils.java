// Stand-in for the xutil library's ToastUtils: shows a short Toast on the main thread.
package com.xuexiang.xutil.tip;

import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void toast(final CharSequence text) {
        XUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(XUtil.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
