package com.soltarix.collect.api;

import android.content.Context;
import android.os.Bundle;

import com.soltarix.collect.constant.AppgameCollectAction;
import com.soltarix.collect.exception.AppgameException;
import com.soltarix.collect.model.AppgameCollectSDKConfig;

/**
 * 这里定义了的约定是SDK提供全和数据采集相关的方法
 * 
 */
public interface CollectApi {
	/**
	 * 初始化SDK，通过参数传递配置信息
	 */
	public void initSDK(Context context, AppgameCollectSDKConfig sdkConfig);
	
	/**
	 * 采集数据
	 * @param action 要采集的方法名称
	 * @param data 参数封装
	 */
	public void collectData(Context context, AppgameCollectAction action, Bundle data) throws AppgameException;
}
