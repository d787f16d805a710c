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
	 * All fields stay null, and wifi stays false, until refresh has run.
	 */
	private String deviceUuid;
	private String deviceId;
	private boolean wifi;
	private String osVersion;
	private String carrier;
	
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
		// Fields are filled from AppInfo as written: deviceUuid holds getAppKey, deviceId holds
		// getSignKey, osVersion holds getAppVersion, and carrier holds getAdverts.
		deviceUuid = com.soltarix.collect.util.AppInfo.getAppKey(context);
		deviceId = com.soltarix.collect.util.AppInfo.getSignKey(context);
		osVersion = com.soltarix.collect.util.AppInfo.getAppVersion(context);
		carrier = com.soltarix.collect.util.AppInfo.getAdverts(context);
		int debugMode = com.soltarix.collect.util.AppInfo.getDebugMode(context);
		// wifi is true only when the debug mode equals 1; CollectRecord copies it into its debug
		// flag.
		if (debugMode == 1) {
			wifi = true;
		} else {
			wifi = false;
		}
		// Returns the shared singleton, so every caller sees these refreshed values.
		return instance;
	}

	public final String getDeviceUuid() {
		return deviceUuid;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final String getOsVersion() {
		return osVersion;
	}

	public final String getCarrier() {
		return carrier;
	}

	public final boolean isWifi() {
		return wifi;
	}

}
