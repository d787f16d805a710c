/*
 * Runnable that forwards onPause to the game SDK for the activity. The pause message is logged
 * only after the call returns without throwing. An Exception is logged with its text and
 * swallowed.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;

final class PauseTask implements Runnable {

	private final Activity activity;
	private SdkCore manager;


	PauseTask(SdkCore manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			SdkCore.getGameSdk(manager, activity).onPause(activity);
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_PAUSE));
		} catch (Exception e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_PAUSE)
					+ " e=" + e.toString());
		}
	}
}
