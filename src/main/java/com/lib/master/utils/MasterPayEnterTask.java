/*
 * Sends the confirmation step of a payment: the access token, trade id and validateCode are posted
 * with a signature, and the raw response text goes to the caller. The signature is computed once
 * in the constructor from these three fields.
 */
package com.lib.master.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.lib.master.constance.Constance;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.SdkConfigLoader;
import com.master.core.crypto.HashUtil;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MasterPayEnterTask {
	private Context context;
	private String validateCode;
	private String accessToken;
	private String tradeId;
	private String sign;

	public MasterPayEnterTask(Context context, String accessToken,
			String tradeId, String validateCode) {
		this.context = context;
		this.accessToken = accessToken;
		this.tradeId = tradeId;
		this.validateCode = validateCode;
		// Any exception from buildSign leaves sign null.
		try {
			sign = buildSign();
		} catch (Exception e) {
		}
	}

	/**
	 * 创建参数列表
	 */

	private ArrayList<NameValuePair> buildList() {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("access_token", accessToken));
		list.add(new BasicNameValuePair("trade_id", tradeId));
		list.add(new BasicNameValuePair("validatecode", validateCode));
		list.add(new BasicNameValuePair("sign", sign));
		return list;
	}

	/**
	 * 签名
	 */
	private String buildSign() throws Exception {
		// The value is md5(md5("access_token=..&trade_id=..&validatecode=..") + app secret), with
		// the keys in this fixed order.
		String md5 = "access_token=" + accessToken + "&trade_id=" + tradeId
				+ "&validatecode=" + validateCode;
		md5 = HashUtil.md5(md5);
		return HashUtil.md5(md5
				+ SdkConfigLoader.getAppSecret(context));
	}

	/**
	 * 创建进度条
	 */
	private ProgressDialog showProgress(String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public void pay(final MasterCallBack<String> masterPayCallback) {
		final ProgressDialog progress = showProgress("支付中..");
		LogUtil.d("tag", Constance.getPayEnterUrl());
		MasterAsyTask asyTask = new MasterAsyTask(MasterAsyTask.TASK.POST);
		asyTask.doPost(Constance.getPayEnterUrl(), buildList(),
				new MasterHttpCallBack() {

					@Override
					public void onResponse(String response) {
						progress.dismiss();
						// Every reply, including null after failed retries, is passed unparsed to
						// onSuccess.
						masterPayCallback.onSuccess(response);
					}

					@Override
					public void onCancel() {
						// Cancellation only closes the dialog; the caller's callback gets no call.
						progress.dismiss();
					}
				});
	}
}
