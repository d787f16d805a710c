/*
 * Runnable that logs a charge message, then calls charge on the pay SDK that SdkCore returns for
 * this context, passing the stored PayInfo. Any Exception from the SDK lookup or from charge is
 * caught and logged with the same message and the exception text, so it never reaches the code
 * that runs the task.
 */
package com.belsanex.cn.ganga.impl;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.common.LogMessages;

final class ChargeTask implements Runnable {

	private final Context context;
	private final PayInfo info;

	private SdkCore manager;

	/**
	 * construct
	 * 
	 * @param context
	 * @param info
	 */
	ChargeTask(SdkCore manager, Context context, PayInfo info) {
		this.manager = manager;
		this.context = context;
		this.info = info;
	}

	@Override
	public final void run() {
		Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_CHARGE));
		try {
			SdkCore.getPaySdk(manager, context).charge(context, info);
		} catch (Exception e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_CHARGE)
					+ " e = " + e.toString());
		}
	}
}
