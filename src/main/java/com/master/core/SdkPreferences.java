/*
 * Keeps SDK state in the private 'masterSDK' SharedPreferences: tokens and expiry times, platform
 * id, user name, account details, activation and other-device flags, and a pending crash report.
 * Every accessor is static and works on one shared preferences handle that getInstance sets.
 * getInstance(context) must therefore be called before any getter or setter, which is why callers
 * write SdkPreferences.getInstance(context).someMethod(). Each write commits synchronously.
 */
package com.master.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 内部用的SharedPreferences
 *
 *
 */
public final class SdkPreferences {

	private static final String PREFS_NAME = "masterSDK";

	private static final String KEY_ACCESS_TOKEN = "accessToken";
	private static final String KEY_USER_NAME = "userName";
	/**
	 * These key names are persisted strings; renaming one loses values already saved under the old
	 * name.
	 */
	private static final String KEY_ACCESS_TOKEN_REFLASH = "accessTokenReflash";
	private static final String KEY_TOKEN_EXPIRES = "tokenExpires";
	private static final String KEY_TOKEN_EXPIRES_IN = "tokenExpiresIn";
	private static final String KEY_LOGIN_SYSTEM_TIME = "loginSystemTime";
	private static final String KEY_REFLASH_TOKEN_EXPIRES = "reflashTokenExpires";
	private static final String KEY_REFLASH_TOKEN_EXPIRES_IN = "reflashTokenExpiresIn";
	private static final String KEY_PLATFORM_ID = "platformId";
	private static final String KEY_NEED_ACTIVATION = "needActivation";
	private static final String KEY_CRASH_REPORT = "crashHandler";

	private static final String KEY_SERVER_ID = "serverId";

	private static final String KEY_LOGIN_OTHER_DEVICE = "loginOtherDevice";
	
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_UID = "uid";

	private static SdkPreferences instance = null;
	private static SharedPreferences preferences = null;
	private static Object[] lock = new Object[0];

	/**
	 * Each call rebinds the shared preferences handle from the given context, even when the
	 * instance already exists.
	 */
	public static SdkPreferences getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				instance = new SdkPreferences();
			}
		}

		preferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return instance;
	}

	public static String getAccessToken() {
		return getString(KEY_ACCESS_TOKEN, "");
	}

	public static void setAccessToken(String accessToken) {
		putString(KEY_ACCESS_TOKEN, accessToken);
	}

	public static String getAccessTokenReflash() {
		return getString(KEY_ACCESS_TOKEN_REFLASH, "");
	}

	public static void setAccessTokenReflash(String refreshToken) {
		putString(KEY_ACCESS_TOKEN_REFLASH, refreshToken);
	}

	private static long getTokenExpires() {
		return getLong(KEY_TOKEN_EXPIRES);
	}

	public static void setTokenExpires(long refreshTime) {
		putLong(KEY_TOKEN_EXPIRES, refreshTime);
	}

	public static long getTokenExpiresIn() {
		return getLong(KEY_TOKEN_EXPIRES_IN);
	}

	public static void setTokenExpiresIn(long refreshTime) {
		putLong(KEY_TOKEN_EXPIRES_IN, refreshTime);
	}

	private static long getReflashTokenExpires() {
		return getLong(KEY_REFLASH_TOKEN_EXPIRES);
	}

	public static void setReflashTokenExpires(long refreshTime) {
		putLong(KEY_REFLASH_TOKEN_EXPIRES, refreshTime);
	}

	public static long getReflashTokenExpiresIn() {
		return getLong(KEY_REFLASH_TOKEN_EXPIRES_IN);
	}

	public static void setReflashTokenExpiresIn(long refreshTime) {
		putLong(KEY_REFLASH_TOKEN_EXPIRES_IN, refreshTime);
	}

	public static long getLoginSystemTime() {
		return getLong(KEY_LOGIN_SYSTEM_TIME);
	}

	public static void setLoginSystemTime(long refreshTime) {
		putLong(KEY_LOGIN_SYSTEM_TIME, refreshTime);
	}

	private static void putLong(String key, long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Unset long values read as 0.
	 */
	private static long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	/**
	 * commit writes synchronously before returning, so a crash report stored just before the
	 * process exits is already persisted.
	 */
	private static void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private static String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	private static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	private static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Uid, server id and account read '-' when unset, while the other string getters default to
	 * ''.
	 */
	private static String getUid() {
		return getString(KEY_UID, "-");
	}

	public static void setUid(String uid) {
		putString(KEY_UID, uid);
	}
	
	private static String getServerId() {
        return getString(KEY_SERVER_ID, "-");
    }

    private static void setServerId(String serverId) {
        putString(KEY_SERVER_ID, serverId);
    }
	
	/**
	 * Only ever stores true; this class has no method that stores false.
	 */
	public static void setLoginOtherDevice(){
		putBoolean(KEY_LOGIN_OTHER_DEVICE, true);
	}
	
	private static boolean isLoginOtherDevice(){
		return getBoolean(KEY_LOGIN_OTHER_DEVICE, false);
	}

	private static String getAccount() {
        return getString(KEY_ACCOUNT, "-");
    }

	public static void setAccount(String account) {
		putString(KEY_ACCOUNT, account);
	}

	public static String getPlatformId() {
		return getString(KEY_PLATFORM_ID,"");
	}

	public static void setPlatformId(String platformId) {
		putString(KEY_PLATFORM_ID,platformId);
	}

	public static String getUserName() {
		return getString(KEY_USER_NAME,"");
	}

	public static void setUserName(String userName) {
		putString(KEY_USER_NAME,userName);
	}

	/**
	 * Defaults to true, so a fresh install needs activation until clearNeedActivation stores
	 * false.
	 */
	public static boolean isNeedActivation() {
		return getBoolean(KEY_NEED_ACTIVATION, true);
	}

	public static void clearNeedActivation() {
		putBoolean(KEY_NEED_ACTIVATION, false);
	}

	/**
	 * Holds at most one report: setCrashReport overwrites it, and an empty string marks it as
	 * sent.
	 */
	public static String getCrashReport() {
		return getString(KEY_CRASH_REPORT, "");
	}

	public static void setCrashReport(String crashReport) {
		putString(KEY_CRASH_REPORT, crashReport);
	}
}
