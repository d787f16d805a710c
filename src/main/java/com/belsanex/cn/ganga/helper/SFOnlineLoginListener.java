/*
 * SdkCore invokes it on the UI thread of the activity bound through initSdkUi.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 渠道登录结果与登出通知；arg 是发起登录或登出时传入的参数
 */
public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object arg);

	void onLoginFailed(String errMsg, Object arg);

	void onLogout(Object arg);
}
