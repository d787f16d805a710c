/*
 * Holds six device values, all fixed in the constructor and read only through the getters.
 */
package com.soltarix.collect.model;

/**
 * 设备信息，由 DeviceUtil.getDeviceInfo 生成
 */
public class DeviceInfo {
	private final String osName;
	private final String osVersion;
	private final String uniqueId;
	private final String deviceId;
	private final String carrier;
	private final String networkType;

	/**
	 * The arguments are taken by position and all are Strings, so swapping uniqueId and deviceId
	 * at a call site would still compile and go unnoticed.
	 */
	public DeviceInfo(String osName, String osVersion, String uniqueId, String deviceId, String carrier,
			String networkType) {
		this.osName = osName;
		this.osVersion = osVersion;
		this.uniqueId = uniqueId;
		this.deviceId = deviceId;
		this.carrier = carrier;
		this.networkType = networkType;
	}

	public String getOsName() {
		return osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getNetworkType() {
		return networkType;
	}
}
