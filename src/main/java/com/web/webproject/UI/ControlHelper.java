/*
 * Routes clicks from the browser's toolbar buttons and control panel to one CallBack, and also
 * shows the about dialog. The constructor registers this object on each listed view that exists in
 * the activity. onClick toggles the panel for btnControl; for any other click it hides the panel,
 * then dispatches by view id. setCallBack may come after construction, because clicks before it
 * only change the panel.
 */
package com.web.webproject.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.manga.mangaproject.R;
import com.web.webproject.utils.Los;

/**
 * Wires the browser's bottom bar and control panel (bg_control) to a CallBack; also the about dialog.
 */
public class ControlHelper implements View.OnClickListener {

    public interface CallBack {
        void clickBack();

        void clickForward();

        void clickHome();

        void refresh();

        void share();

        void collectPage();
    }

    private final View bgControl;
    private CallBack callBack;

    public ControlHelper(Activity activity) {
        bgControl = activity.findViewById(R.id.bg_control);
        // Any id missing from the layout is skipped by the null check below.
        int[] ids = {R.id.btnBack1, R.id.btnForward1, R.id.btnHome1, R.id.btnControl, R.id.bg_fragment,
                R.id.refresh, R.id.sharePage, R.id.collectPage};
        for (int id : ids) {
            View view = activity.findViewById(id);
            if (view != null) view.setOnClickListener(this);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnControl) {
            if (bgControl != null) {
                bgControl.setVisibility(bgControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            // Returning here keeps the toggle from being undone by the hide step below.
            return;
        }
        // Any other tap hides the panel, including a tap on bg_fragment, which has no action of
        // its own.
        if (bgControl != null) {
            bgControl.setVisibility(View.GONE);
        }
        // Without a CallBack, only the panel reacts to clicks.
        if (callBack == null) return;
        if (id == R.id.btnBack1) {
            callBack.clickBack();
        } else if (id == R.id.btnForward1) {
            callBack.clickForward();
        } else if (id == R.id.btnHome1) {
            callBack.clickHome();
        } else if (id == R.id.refresh) {
            callBack.refresh();
        } else if (id == R.id.sharePage) {
            callBack.share();
        } else if (id == R.id.collectPage) {
            callBack.collectPage();
        }
    }

    public void showAboutMe(Context context) {
        // Stays null when the package lookup fails, and the dialog then shows an empty version.
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Los.e("ControlHelper", "version: " + e.getMessage());
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.about_title)
                .setMessage(context.getString(R.string.app_name) + "\n" + context.getString(R.string.about_version, version == null ? "" : version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
