/*
 * One dialog builder for error messages; the two-argument form calls the full one with a null
 * title, which then leaves the title out.
 */
package com.renrovo.ott.solution.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.renrovo.ott.solution.android.R;

/**
 * Dialogs shared by the screens.
 */
public class UiUtils {

    public static void showErrorDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title leaves the dialog without a title area.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The only button just dismisses the dialog; nothing is reported back to the caller.
        builder.setPositiveButton(R.string.error_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void showErrorDialog(Context context, String message) {
        showErrorDialog(context, null, message);
    }
}
