/*
 * Gathers the fields of an activation request as name/value pairs: the app id read from the SDK
 * config, the channel passed in and four device values.
 */
package com.master.model;

import android.content.Context;

import com.master.core.SdkConfigLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 激活请求参数
 */
public class MasterActivationInfo {
    private final Context context;
    private final String channel;
    private final MasterDeviceInfo deviceInfo;

    public MasterActivationInfo(Context context, String channel, MasterDeviceInfo deviceInfo) {
        this.context = context;
        this.channel = channel;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Each call builds a new list in a fixed order, and deviceInfo must already be filled by
     * buildDeviceInfo, or the four device values are null.
     */
    public ArrayList<NameValuePair> build() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_id", SdkConfigLoader.getAppId(context)));
        params.add(new BasicNameValuePair("channel", channel));
        params.add(new BasicNameValuePair("device_id", deviceInfo.getDeviceId()));
        params.add(new BasicNameValuePair("device", deviceInfo.getDevice()));
        params.add(new BasicNameValuePair("os", deviceInfo.getOs()));
        params.add(new BasicNameValuePair("osver", deviceInfo.getOsVersion()));
        return params;
    }
}
