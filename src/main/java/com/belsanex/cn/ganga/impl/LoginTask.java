/*
 * Runnable that logs a login message and calls login on the user SDK for the activity. The opaque
 * param is passed through unchanged, and exceptions propagate to the caller.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;

final class LoginTask implements Runnable {

	private final Activity activity;
	private final Object param;
	/**
	 * Only holder.core is read here, both for the log tag and for the user SDK lookup.
	 */
	private SdkHolder holder;

	/**
	 * construct
	 * 
	 * @param activity
	 * @param param
	 */
	LoginTask(SdkHolder holder, Activity activity, Object param) {
		this.holder = holder;
		this.activity = activity;
		this.param = param;
	}

	@Override
	public final void run() {
		Log.w(holder.core.TAG, IUtils.bytesToString(LogMessages.MSG_LOGIN));
		SdkCore.getUserSdk(holder.core, activity).login(activity, param);
	}
}
