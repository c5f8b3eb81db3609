/*
 * Logs a handled error message, sends it to crash reporting and shows it as a toast, all through
 * one lazily created instance.
 */
package com.web.webproject.Tools;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.web.webproject.utils.Los;
import com.xuexiang.xutil.tip.ToastUtils;

/**
 * Reports a handled error to crash reporting and tells the user.
 */
public class ErrorUtils {
    private static ErrorUtils instance;

    public static synchronized ErrorUtils instant() {
        if (instance == null) {
            instance = new ErrorUtils();
        }
        return instance;
    }

    public void reportErrorAndToast(Context context, String message) {
        Los.e("ErrorUtils", message);
        // Wraps the text in a new Exception so that the report carries the stack trace of this
        // call.
        CrashReport.postCatchedException(new Exception(message));
        ToastUtils.toast(message);
    }
}
