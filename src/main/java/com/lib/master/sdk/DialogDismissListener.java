/*
 * Shows the floating view again for the activity held by the click listener's SdkInitListener when
 * the test dialog opened by TestDialogClickListener is dismissed.
 */
package com.lib.master.sdk;

import android.content.DialogInterface;

import com.lib.master.ui.FloatView;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final TestDialogClickListener clickListener;

    DialogDismissListener(TestDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FloatView.getInstance(clickListener.initListener.activity).showFloat();
    }
}
