/*
 * Runnable that asks the exit SDK from SdkCore to run its exit flow for the activity. The caller's
 * SFOnlineExitListener is handed on unchanged. The exit message is logged only after exit returns.
 * An Exception is logged with its text instead of propagating.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitTask implements Runnable {

	private final Activity activity;
	/**
	 * This task never calls the listener itself; it only passes it to the exit SDK's exit method.
	 */
	private final SFOnlineExitListener listener;

	private SdkCore manager;

	/**
	 * construct
	 * 
	 * @param activity
	 */
	ExitTask(SdkCore manager, Activity activity, SFOnlineExitListener listener) {
		this.manager = manager;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			SdkCore.getExitSdk(manager, activity).exit(activity, listener);
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_EXIT));
		} catch (Exception e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_EXIT)
					+ " e=" + e.toString());
		}
	}
}
