/*
 * Runnable that runs the startup sequence for an activity. It initializes SdkInitializer, forwards
 * onCreate to the game SDK, registers the SdkCore as the user SDK's listener, builds the SDK UI,
 * and then logs that initialization is done. Nothing is caught, so if one step throws, the later
 * steps are skipped and the exception reaches the caller of run.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.common.LogMessages;
import com.belsanex.cn.ganga.common.SdkInitializer;

final class CreateTask implements Runnable {

	private final Activity activity;

	private SdkCore manager;

	/**
	 * construct
	 * 
	 * @param activity
	 */
	CreateTask(SdkCore manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Passing the application context gives the initializer a context that is not tied to this
		// activity's lifetime.
		SdkInitializer.init(activity.getApplicationContext());
		SdkCore.getGameSdk(manager, activity).onCreate(activity);
		SdkCore.getUserSdk(manager, activity).setUserListener(activity, manager);
		manager.initSdkUi(activity);
		Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_INIT_DONE));
	}
}
