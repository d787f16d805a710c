/*
 * Reads the channel class name from the manifest meta-data, creates that class once through its
 * no-argument constructor and caches it; later calls return the cached object whatever context
 * they pass. SdkCore casts this one object to each channel interface.
 */
package com.belsanex.cn.ganga.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 找到清单 meta-data 中 SFONLINE_CHANNEL 指定的渠道实现，只创建一个实例
 */
public final class SdkInitializer {
	public static final String META_CHANNEL = "SFONLINE_CHANNEL";

	/**
	 * Stays null after a failed attempt, so the next init call tries the lookup again.
	 */
	private static Object channel;

	/**
	 * Returns the one channel instance; a missing or unloadable entry throws
	 * IllegalStateException.
	 */
	public static synchronized Object init(Context context) {
		if (channel == null) {
			String name = null;
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				name = info.metaData == null ? null : info.metaData.getString(META_CHANNEL);
				channel = Class.forName(name).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("channel not found: " + name, e);
			}
		}
		return channel;
	}
}
