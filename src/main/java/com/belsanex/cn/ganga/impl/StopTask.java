/*
 * Runnable that logs a stop message and then forwards onStop to the game SDK for the activity. An
 * Exception from the lookup or from onStop is logged with its text and swallowed.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;

final class StopTask implements Runnable {

	private final Activity activity;
	private SdkCore manager;

	StopTask(SdkCore manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_STOP));
			SdkCore.getGameSdk(manager, activity).onStop(activity);
		} catch (Exception e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_STOP)
					+ " e = " + e.toString());
		}
	}
}
