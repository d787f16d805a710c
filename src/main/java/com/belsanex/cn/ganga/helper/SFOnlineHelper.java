/*
 * Static facade the game calls; every method fetches the SdkCore singleton and forwards its
 * arguments, with pay and charge first packing theirs into a new PayInfo. Most calls become task
 * objects that SdkCore dispatches to the UI thread, while onRestart, setRoleData and setData reach
 * the channel at once on the caller's thread. setLoginListener should come before login, because
 * SdkCore drops login results, with only a warning, while no listener is set.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.impl.SdkCore;

/**
 * 游戏调用渠道的统一入口；每个调用交给 SdkCore，在界面线程上执行
 */
public final class SFOnlineHelper {

	/** 初始化渠道，结果回调 listener */
	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		// With a listener the init result is reported; the overload below runs a create task with
		// no result.
		SdkCore.getInstance().init(activity, listener);
	}

	/** 初始化渠道，不需要结果 */
	public static void onCreate(Activity activity) {
		SdkCore.getInstance().create(activity);
	}

	/**
	 * The activity argument is ignored; the listener is stored on SdkCore and replaces any earlier
	 * one.
	 */
	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		SdkCore.getInstance().setLoginListener(listener);
	}

	public static void login(Activity activity, Object param) {
		SdkCore.getInstance().login(activity, param);
	}

	public static void logout(Activity activity, Object param) {
		SdkCore.getInstance().logout(activity, param);
	}

	/**
	 * @param unitPrice 单价，单位分
	 */
	public static void pay(Context context, int unitPrice, String itemName, int count, String cpOrderId,
			String callBackUrl, SFOnlinePayResultListener listener) {
		// A fresh PayInfo is built per call; a non-Activity context makes SdkCore run the task
		// inline on the main thread or post it there.
		SdkCore.getInstance().pay(context,
				new PayInfo(unitPrice, itemName, count, cpOrderId, callBackUrl, listener));
	}

	/**
	 * 定额计费，参数同 pay
	 */
	public static void charge(Context context, int unitPrice, String itemName, int count, String cpOrderId,
			String callBackUrl, SFOnlinePayResultListener listener) {
		SdkCore.getInstance().charge(context,
				new PayInfo(unitPrice, itemName, count, cpOrderId, callBackUrl, listener));
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		SdkCore.getInstance().exit(activity, listener);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		// Runs on the caller's thread, and loads the channel first if SdkInitializer has not yet
		// done so.
		SdkCore.getInstance().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void setData(Context context, String key, String value) {
		SdkCore.getInstance().setData(context, key, value);
	}

	public static void onPause(Activity activity) {
		SdkCore.getInstance().onPause(activity);
	}

	public static void onResume(Activity activity) {
		SdkCore.getInstance().onResume(activity);
	}

	public static void onStop(Activity activity) {
		SdkCore.getInstance().onStop(activity);
	}

	/**
	 * Unlike the other lifecycle calls, this one is not wrapped in a task and runs on the calling
	 * thread.
	 */
	public static void onRestart(Activity activity) {
		SdkCore.getInstance().onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		SdkCore.getInstance().onDestroy(activity);
	}
}
