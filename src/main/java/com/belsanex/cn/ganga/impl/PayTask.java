/*
 * Runnable that logs a pay message before any SDK work, then calls pay on the pay SDK for this
 * context with the stored PayInfo. It has the same shape as ChargeTask but calls pay instead of
 * charge. An Exception from the lookup or from pay is logged with the same message and swallowed.
 */
package com.belsanex.cn.ganga.impl;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.common.LogMessages;

final class PayTask implements Runnable {

	private final Context context;
	private final PayInfo info;
	private SdkCore manager;

	/**
	 * construct
	 * 
	 * @param context
	 * @param info
	 */
	PayTask(SdkCore manager, Context context, PayInfo info) {
		this.manager = manager;
		this.context = context;
		this.info = info;
	}

	@Override
	public final void run() {
		Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_PAY));
		try {
			SdkCore.getPaySdk(manager, context).pay(context, info);
		} catch (Exception e) {
			Log.w(manager.TAG, IUtils.bytesToString(LogMessages.MSG_PAY)
					+ " e = " + e.toString());
		}
	}
}
