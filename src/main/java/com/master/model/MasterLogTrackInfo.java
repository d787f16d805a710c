/*
 * Builds one analytics event as a JSON object when getInstance runs and posts it with commit
 * through MasterLogTrackTask, only logging the reply. Every value, the timestamp included, is
 * captured at construction, so a later commit sends the same data and calling commit twice sends
 * the event twice. The app id comes from SdkConfigLoader, the channel, version and platform id
 * from the SDK passed in, and the device fields from the shared MasterBaseSDK.deviceInfo.
 */
package com.master.model;

import android.content.Context;

import com.master.api.MasterBaseSDK;
import com.master.callback.MasterHttpCallBack;
import com.master.core.SdkConfigLoader;
import com.master.net.ServerUrls;
import com.master.task.MasterLogTrackTask;
import com.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志追踪：把一条事件（类型、内容、渠道与设备信息）提交到统计服务器
 */
public class MasterLogTrackInfo {
    private final JSONObject json = new JSONObject();

    private MasterLogTrackInfo(Context context, MasterBaseSDK sdk, String type, String msg, String extra) {
        // A JSONException is swallowed, so the event keeps whatever keys were put before the
        // failure.
        try {
            json.put("type", type);
            json.put("msg", msg);
            json.put("extra", extra);
            json.put("channel", sdk.getChannelName());
            json.put("platform_version", sdk.getPlatformVersion());
            json.put("client_id", SdkConfigLoader.getAppId(context));
            json.put("platform_id", sdk.getPlatformId(context));
            // Device fields are added only once MasterBaseSDK.deviceInfo has been set; otherwise
            // the event is sent without them.
            if (MasterBaseSDK.deviceInfo != null) {
                json.put("device_id", MasterBaseSDK.deviceInfo.getDeviceId());
                json.put("device", MasterBaseSDK.deviceInfo.getDevice());
                json.put("os", MasterBaseSDK.deviceInfo.getOs());
                json.put("osver", MasterBaseSDK.deviceInfo.getOsVersion());
            }
            // Whole seconds sent as text, so 12345678 ms gives "12345".
            json.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
        }
    }

    public static MasterLogTrackInfo getInstance(Context context, MasterBaseSDK sdk, String type, String msg, String extra) {
        return new MasterLogTrackInfo(context, sdk, type, msg, extra);
    }

    public void commit() {
        MasterLogTrackTask.newInstance().doRequest(ServerUrls.GAME_ANALYTICS_URL, json.toString(), new MasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                LogUtil.d("Dana", "task", "log track:" + response);
            }

            // A cancelled request is ignored.
            @Override
            public void onCancel() {
            }
        });
    }
}
