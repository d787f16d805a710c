/*
 * Exit hook of a channel; SdkCore obtains it by casting the single channel object.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * 渠道退出接口
 */
public interface IExitSdk {
	void exit(Activity activity, SFOnlineExitListener listener);
}
