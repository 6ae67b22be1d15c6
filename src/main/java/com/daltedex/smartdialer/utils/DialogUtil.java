package com.daltedex.smartdialer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.elrobex.night.R;

/** The app's plain confirm dialogs. */
public class DialogUtil {

    /** A title, a question, and a confirm button that runs the listener; cancel only closes. */
    public static AlertDialog showDefaultDialogForFollow(Context context, String title, String message,
                                                         final View.OnClickListener onConfirm) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.onClick(null);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
