/*
 * Receives the channel SDK's init response and records it in MasterSDK's isInit flag, which login
 * and userCenter check. Any result other than "success", compared ignoring case, also sends a
 * failure log that includes the message.
 */
package com.lib.master.sdk;

import android.app.Activity;

import com.master.model.MasterLogTrackInfo;
import com.master.utils.LogUtil;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

class SdkInitListener implements SFOnlineInitListener {
    final MasterSDK sdk;
    final Activity activity;

    SdkInitListener(MasterSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onResponse(String result, String msg) {
        LogUtil.i("初始化:" + result);
        if (result.equalsIgnoreCase("success")) {
            sdk.isInit = true;
        } else {
            sdk.isInit = false;
            MasterLogTrackInfo.getInstance(activity, sdk, "init", "初始化失败:" + result + "\t msg:" + msg, null)
                    .commit();
        }
    }
}
