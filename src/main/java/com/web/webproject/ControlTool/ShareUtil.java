package com.web.webproject.ControlTool;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a link as text through the system chooser.
 */
public class ShareUtil {

    private final Activity activity;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * packageName/className, when both given, send straight to that app instead of the chooser.
     */
    public void shareUrl(String packageName, String className, String url, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        String body = text == null ? "" : text.trim();
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(body) ? url : body + " " + url);
        if (packageName != null && className != null) {
            intent.setClassName(packageName, className);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, title));
        }
    }
}
