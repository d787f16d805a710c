/*
 * Runnable that runs online initialization with the caller's listener, then the same startup steps
 * as CreateTask: game SDK onCreate, user listener registration and UI setup. The boolean from
 * initOnline decides whether this task reports success itself. Nothing is caught, so a failure in
 * any step skips the rest, including the listener call.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;
import com.belsanex.cn.ganga.common.SdkInitializer;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

final class InitTask implements Runnable {

	private final Activity activity;

	private final SFOnlineInitListener listener;

	private SdkCore manager;

	/**
	 * construct
	 * 
	 * @param activity
	 */
	InitTask(SdkCore manager, Activity activity, SFOnlineInitListener listener) {
		this.manager = manager;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void run() {
		SdkInitializer.init(activity.getApplicationContext());
		// Online initialization runs before the game SDK's onCreate.
		boolean init = manager.initOnline(activity, listener);
		SdkCore.getGameSdk(manager, activity).onCreate(activity);
		SdkCore.getUserSdk(manager, activity).setUserListener(activity, manager);
		manager.initSdkUi(activity);
		// Example: if initOnline returns false, the listener gets onResponse("success", "") after
		// the UI is built. If it returns true, this task sends nothing to the listener. On the
		// false path the listener must be non-null.
		if (!init) {
			listener.onResponse("success", "");
		}
		Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_INIT_DONE));
	}
}
