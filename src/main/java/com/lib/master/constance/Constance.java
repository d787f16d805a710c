/*
 * Returns the passport and payment endpoints for login, user info, pay request and pay
 * confirmation. Each getter picks either the test-server set or the production set from the debug
 * flag on the MasterSDK singleton's masterConfig. Because the flag is read on every call,
 * MasterSDK and its config must exist before any getter runs. Flipping the flag later changes what
 * the next calls return.
 */
package com.lib.master.constance;

import com.lib.master.sdk.MasterSDK;

public class Constance {
	/******************************** 以下是正式服务器-开始 *******************************************/
	private static final String URL_LOGIN = "https://passport.vendor.example/oauth/access_token?";
	private static final String URL_USER_INFO = "https://passport.vendor.example/resource/userinfo?access_token=";
	private static final String URL_PAY_REQUEST = "https://pay.vendor.example/api/yeepay/debitPayRequest";
	private static final String URL_PAY_ENTER = "https://pay.vendor.example/api/yeepay/confirmPay";
	/******************************** 以下是正式服务器-结束 *******************************************/

	/******************************** 以下是测试服务器1-开始 *******************************************/
	private static final String URL_LOGIN_DEBUG = "https://passport.test.vendor.example/oauth/access_token?";
	private static final String URL_USER_INFO_DEBUG = "https://passport.test.vendor.example/resource/userinfo?access_token=";
	private static final String URL_PAY_REQUEST_DEBUG = "https://pay.test.vendor.example/api/yeepay/debitPayRequest";
	private static final String URL_PAY_ENTER_DEBUG = "https://pay.test.vendor.example/api/yeepay/confirmPay";
	/******************************** 以下是测试服务器1-结束 *******************************************/


	/******************************** 以下是资源包的固定信息-开始 *******************************************/
	public static final String RES_APK_PACKAGE_NAME = "com.master.test.res.plugin";
	/**
	 * The fixed package name and file name of the resource plugin APK are public and, unlike the
	 * endpoints, do not depend on the debug flag.
	 */
	public static final String RES_APK_NAME = "master_plugin.apk";
	/******************************** 以下是资源包的固定信息-结束 *******************************************/

	public static String getLoginUrl() {
		return MasterSDK.getInstance().masterConfig.isDebug() ? URL_LOGIN_DEBUG
				: URL_LOGIN;
	}

	public static String getUserInfoUrl() {
		return MasterSDK.getInstance().masterConfig.isDebug() ? URL_USER_INFO_DEBUG
				: URL_USER_INFO;
	}

	public static String getPayRequestUrl() {
		return MasterSDK.getInstance().masterConfig.isDebug() ? URL_PAY_REQUEST_DEBUG
				: URL_PAY_REQUEST;
	}

	public static String getPayEnterUrl() {
		return MasterSDK.getInstance().masterConfig.isDebug() ? URL_PAY_ENTER_DEBUG
				: URL_PAY_ENTER;
	}
}
