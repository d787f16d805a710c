/*
 * Carries the one setting the collector needs; platformName stays null until setPlatformName is
 * called.
 */
package com.soltarix.collect.model;

/**
 * SDK配置：平台（渠道）名称，作为记录的 channel 字段
 */
public class AppgameCollectSDKConfig {
	private String platformName;

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
}
