/*
 * Runnable that logs a resume message and then forwards onResume to the game SDK for the activity.
 * Because the log comes before the call, it appears even when onResume fails. Exceptions are
 * logged with their text and swallowed.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;

final class ResumeTask implements Runnable {

	private final Activity activity;
	private SdkCore manager;

	/**
	 * construct
	 * 
	 * @param activity
	 */
	ResumeTask(SdkCore manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_RESUME));
			SdkCore.getGameSdk(manager, activity).onResume(activity);
		} catch (Exception e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_RESUME)
					+ " e = " + e.toString());
		}
	}
}
