/*
 * Static helpers that open this app's store page, hide the soft keyboard and test whether an
 * activity is gone.
 */
package com.web.webproject.Tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.web.webproject.utils.Los;

public class Tools {

    /**
     * Opens this app's page in the store app, else in the browser.
     */
    public static void launchAppDetail(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // This flag is needed because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Los.e("Tools", "no store app: " + e.getLocalizedMessage());
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            context.startActivity(intent);
        }
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view so that a window token exists even when no view has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isDestroy(Activity activity) {
        // A null activity also counts as destroyed, so callers can skip work on a missing activity
        // with one check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
