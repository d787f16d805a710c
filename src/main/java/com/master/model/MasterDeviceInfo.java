/*
 * Collects the device values only when buildDeviceInfo is called; until then every getter returns
 * null.
 */
package com.master.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息：ANDROID_ID、机型、系统与系统版本
 */
public class MasterDeviceInfo {
    private final Context context;
    private String deviceId;
    private String device;
    private String os;
    private String osVersion;

    private MasterDeviceInfo(Context context) {
        this.context = context;
    }

    public static MasterDeviceInfo getInstance(Context context) {
        // Only the application context is kept, so this object does not hold on to the activity
        // that created it.
        return new MasterDeviceInfo(context.getApplicationContext());
    }

    public MasterDeviceInfo buildDeviceInfo() {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device = Build.MODEL;
        // os is fixed text, while the other three values are read from the system each time
        // buildDeviceInfo runs.
        os = "android";
        osVersion = Build.VERSION.RELEASE;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice() {
        return device;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
