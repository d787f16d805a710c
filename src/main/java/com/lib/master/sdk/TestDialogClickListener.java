/*
 * Opens a TestDialog for the given user info on the activity held by the SdkInitListener when
 * clicked. It attaches a DialogDismissListener so that the floating view is shown again once the
 * dialog closes.
 */
package com.lib.master.sdk;

import android.view.View;

import com.lib.master.ui.TestDialog;
import com.master.model.user.MasterGotUserInfo;

class TestDialogClickListener implements View.OnClickListener {
    final SdkInitListener initListener;
    final MasterGotUserInfo userInfo;

    TestDialogClickListener(SdkInitListener initListener, MasterGotUserInfo userInfo) {
        this.initListener = initListener;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        TestDialog.createDialog(initListener.activity, userInfo)
                .setOnDismissListener2(new DialogDismissListener(TestDialogClickListener.this))
                .show();
    }
}
