/*
 * Reads app settings from the manifest meta-data and the package info, returning null instead of
 * throwing when they are missing.
 */
package com.soltarix.collect.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息：清单 meta-data 中的应用key（APPGAME_APPID）、签名key（APPGAME_SECRET）、推广码（CPS_ID），
 * 以及包信息中的版本名与是否可调试
 */
public final class AppInfo {

	public static String getAppKey(Context context) {
		return getMetaData(context, "APPGAME_APPID");
	}

	public static String getSignKey(Context context) {
		return getMetaData(context, "APPGAME_SECRET");
	}

	public static String getAdverts(Context context) {
		return getMetaData(context, "CPS_ID");
	}

	/** Returns null when the package cannot be read. */
	public static String getAppVersion(Context context) {
		try {
			// versionName is itself null when the manifest sets none.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 1 for a debuggable build, else 0. */
	public static int getDebugMode(Context context) {
		// Only the debuggable bit decides the result; any other flags set with it do not matter.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
	}

	/** A missing entry gives null; a numeric one its text. */
	private static String getMetaData(Context context, String key) {
		try {
			// The meta-data is read from the package manager on every call, and nothing is cached.
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// An application without any meta-data has a null bundle, which is treated the same as
			// a missing key.
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
