/*
 * Implemented by SdkCore, which relays each call to the game's SFOnlineLoginListener on the bound
 * activity's UI thread.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * 渠道回调登录结果与登出
 */
public interface IUserListener {
	void onLoginSuccess(SFOnlineUser user, Object param);

	void onLoginFailed(String msg, Object param);

	void onLogout(Object param);
}
