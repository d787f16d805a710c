/*
 * Account side of a channel: setUserListener registers where login results go (SdkCore is such a
 * listener), and SdkCore calls setRoleData and setData directly on the caller's thread.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Context;

/**
 * 渠道账号接口
 */
public interface IUserSdk {
	void setUserListener(Activity activity, IUserListener listener);

	void login(Activity activity, Object param);

	void logout(Activity activity, Object param);

	void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName);

	void setData(Context context, String key, String value);
}
