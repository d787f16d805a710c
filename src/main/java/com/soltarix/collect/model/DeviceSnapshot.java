package com.soltarix.collect.model;

import android.content.Context;

/**
 * 采集所需的基础配置信息
 * 
 */
public final class DeviceSnapshot {
	
	private static volatile DeviceSnapshot instance;
	private static Object[] lock = new Object[0];
	
	/**
	 * All fields stay null, and debug stays false, until refresh has run.
	 */
	private String appKey;
	private String signKey;
	private boolean debug;
	private String appVersion;
	private String adverts;
	
	private DeviceSnapshot() {
	}
	
	/**
	 * This class uses lazy-loading singleton pattern
	 * @return DeviceSnapshot
	 */
	public static DeviceSnapshot getInstance() {
		if (instance == null) {
			synchronized(lock) {
				if (instance == null) {
					instance = new DeviceSnapshot();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 重新读取配置信息并返回单例
	 */
	public final DeviceSnapshot refresh(Context context) {
		appKey = com.soltarix.collect.util.AppInfo.getAppKey(context);
		signKey = com.soltarix.collect.util.AppInfo.getSignKey(context);
		appVersion = com.soltarix.collect.util.AppInfo.getAppVersion(context);
		adverts = com.soltarix.collect.util.AppInfo.getAdverts(context);
		int debugMode = com.soltarix.collect.util.AppInfo.getDebugMode(context);
		// debug is true only when the debug mode equals 1; CollectRecord copies it into its debug
		// flag.
		if (debugMode == 1) {
			debug = true;
		} else {
			debug = false;
		}
		// Returns the shared singleton, so every caller sees these refreshed values.
		return instance;
	}

	public final String getAppKey() {
		return appKey;
	}

	public final String getSignKey() {
		return signKey;
	}

	public final String getAppVersion() {
		return appVersion;
	}

	public final String getAdverts() {
		return adverts;
	}

	public final boolean isDebug() {
		return debug;
	}

}
