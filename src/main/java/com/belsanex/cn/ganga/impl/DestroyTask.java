/*
 * Runnable that forwards onDestroy to the game SDK for the activity and logs the call. An
 * Exception is logged with its text and not rethrown. After that the manager releases the
 * activity.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;

final class DestroyTask implements Runnable {

	private final Activity activity;
	private SdkCore manager;

	DestroyTask(SdkCore manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// The SDK lookup and the callback share one try block, so a failed lookup is logged
			// the same way as a failing onDestroy.
			SdkCore.getGameSdk(manager, activity).onDestroy(activity);
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_DESTROY));
		} catch (Exception e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_DESTROY)
					+ " e=" + e.toString());
		} finally {
			// Released also when onDestroy throws.
			manager.release(activity);
		}
	}
}
