/*
 * Runnable that logs a logout message and asks the user SDK to log out, passing param through
 * unchanged.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;

final class LogoutTask implements Runnable {

	private final Activity activity;
	private final Object param;
	private SdkCore manager;

	/**
	 * construct
	 * 
	 * @param activity
	 * @param param
	 */
	LogoutTask(SdkCore manager, Activity activity, Object param) {
		this.manager = manager;
		this.activity = activity;
		this.param = param;
	}

	@Override
	public final void run() {
		// The log call sits inside the try block with the logout call.
		try {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_LOGOUT));
			SdkCore.getUserSdk(manager, activity).logout(activity, param);
		} catch (Throwable e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_LOGOUT)
					+ " e = " + e.toString());
		}
	}
}
