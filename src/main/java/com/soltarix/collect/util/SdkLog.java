/*
 * Wraps android.util.Log under the tag "CollectSDK". The enabled flag is private and never
 * changed, so each call logs.
 */
package com.soltarix.collect.util;

import android.util.Log;

/**
 * SDK日志打印
 * 
 */
public final class SdkLog {
	private static final String TAG = "CollectSDK";
	private static boolean enabled = true;

	private static void info(String info) {
		if (SdkLog.enabled) {
			Log.i(TAG, info);
		}
	}
	
	public static void debug(String info) {
		if (SdkLog.enabled) {
			Log.d(TAG, info);
		}
	}
	
	public static void error(String info) {
		if (SdkLog.enabled) {
			Log.e(TAG, info);
		}
	}
}
