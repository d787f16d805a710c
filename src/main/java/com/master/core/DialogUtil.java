/*
 * Pairs a show call that returns the dialog with a dismiss call that takes it back, so the caller
 * keeps the dialog between the two calls.
 */
package com.master.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 网络请求时的进度框
 */
public final class DialogUtil {

    /**
     * Shows a cancelable progress dialog; dismissing it by any means calls the listener.
     */
    public static ProgressDialog showProgressDialog(Context context, String message,
                                                    DialogInterface.OnDismissListener onDismissListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Touches outside the dialog do not close it, but back still cancels it, and cancelling
        // also runs the dismiss listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        // A null dialog or one already hidden is skipped, so a second call, or a call before show,
        // does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
