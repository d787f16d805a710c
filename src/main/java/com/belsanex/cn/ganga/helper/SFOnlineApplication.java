/*
 * Application base that loads the channel in onCreate, so a bad manifest entry throws at process
 * start rather than at the first SDK call.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Application;

import com.belsanex.cn.ganga.common.SdkInitializer;

/**
 * 游戏的Application基类：启动时加载清单中配置的渠道
 */
public class SFOnlineApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SdkInitializer.init(this);
	}
}
