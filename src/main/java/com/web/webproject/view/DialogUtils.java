/*
 * Keeps one lazily created shared instance. It shows a delete confirmation whose delete button
 * reports true through ICallBack, while cancel just closes the dialog with no callback.
 */
package com.web.webproject.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.manga.mangaproject.R;
import com.web.webproject.CallBack.ICallBack;

/** Shared dialogs. */
public class DialogUtils {
    private static DialogUtils dialogUtils;

    public static DialogUtils instance() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    /** Asks to confirm a delete; callBack is called only when the user confirms. message null = default text. */
    public void showDeleteDialog(Context context, String message, final ICallBack callBack) {
        // A null message falls back to the string resource. Any non-null message, even an empty
        // one, is shown as given.
        new AlertDialog.Builder(context)
                .setMessage(message == null ? context.getString(R.string.delete_confirm) : message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.result(true, "");
                        }
                    }
                })
                .show();
    }
}
