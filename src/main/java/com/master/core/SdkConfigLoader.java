/*
 * Reads SDK settings from two sources. loadSdkConfig turns sdk.properties in the app assets into a
 * MasterSDKConfigInfo, and the static getters read manifest meta-data and package info on each
 * call. loadSdkConfig reports a missing or unreadable file only through error code 1, leaving the
 * values unset, so callers check that code before using the result.
 */
package com.master.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.master.core.codec.HexEncoder;
import com.master.model.MasterSDKConfigInfo;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 从sdk.properties文件中提取各渠道SDK所需的appkey等信息
 *
 */
public final class SdkConfigLoader {

    private static final String CONFIG_FILE_NAME = "sdk.properties";

    public static MasterSDKConfigInfo loadSdkConfig(Context context,
                                                   String[] keys) {
        MasterSDKConfigInfo configInfo = new MasterSDKConfigInfo();

        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE_NAME);
            try {
                // The stream is closed in finally so it is released even when parsing fails; an
                // IOException from opening, loading or closing leads to error code 1.
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            configInfo.setErrorCode(1);
            return configInfo;
        }

        configInfo.setErrorCode(0);

        for (String key : keys) {
            // A missing key becomes an empty string before trimming and HexEncoder decoding, so
            // put is called for every requested key.
            configInfo.put(key, HexEncoder.decode(properties.getProperty(key, "").trim()));
        }

        configInfo.setGameName(properties.getProperty("game", ""));

        // Any debug value other than '0' (ignoring case), such as '1' or 'true', turns on pro
        // logging; an absent key counts as '0'.
        if (!"0".equalsIgnoreCase(properties.getProperty("debug", "0"))) {
            LogUtil.setProLog(true);
            configInfo.setProDebug(true);
        } else {
            configInfo.setProDebug(false);
        }

        return configInfo;
    }

    /** gets the appgame platform appid */
    public static String getAppId(Context context){
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (appInfo == null)? "-1":appInfo.metaData.getString("APPGAME_APPID");
    }

    /** gets the appgame platform appsecret */
    public static String getAppSecret(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (appInfo == null)? "-1":appInfo.metaData.getString("APPGAME_SECRET");
    }

    /** 获取推广码 */
    public static String getCpsId(Context context){
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing CPS_ID yields ''. Reading it with get plus toString also returns a numeric
            // meta-data value as text, which getString would not.
            if (appInfo.metaData.get("CPS_ID") == null) {
                return "";
            }
            return appInfo.metaData.get("CPS_ID").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 获取版本名 */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** 获取版本号 */
    private static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Any failure is printed and null is returned in place of the package info.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

}
