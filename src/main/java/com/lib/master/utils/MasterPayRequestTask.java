/*
 * Builds a card payment request: build turns a MasterCardPayInfo into form fields, and payRequest
 * posts them and hands the raw response text to the callback. Card number, ID card, owner and
 * phone are passed through RSA.encryptByPublic before they are added; the other fields go as
 * given. If building the fields fails, the progress dialog is closed and -100201 is reported
 * without any network call.
 */
package com.lib.master.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.lib.master.constance.Constance;
import com.lib.master.model.MasterCardPayInfo;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.SdkConfigLoader;
import com.master.core.crypto.HashUtil;
import com.master.model.MasterErrorInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MasterPayRequestTask {
	private Context context;
	private MasterCardPayInfo payInfo;

	public MasterPayRequestTask(Context context, MasterCardPayInfo payInfo) {
		this.context = context;
		this.payInfo = payInfo;
	}

	private ProgressDialog showProgress(String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 支付参数列表
	 */
	public ArrayList<NameValuePair> build() throws Exception {
		// 构建list
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("access_token", payInfo
				.getAccessToken()));
		list.add(new BasicNameValuePair("trade_id", payInfo.getTradeId()));
		list.add(new BasicNameValuePair("coupon_code", payInfo.getCouponCode()));
		list.add(new BasicNameValuePair("developerurl", payInfo
				.getDeveloperUrl()));
		// Any exception from RSA.encryptByPublic leaves build and ends in the -100201 failure in
		// payRequest.
		list.add(new BasicNameValuePair("cardno", RSA.encryptByPublic(payInfo
				.getCardNo())));
		list.add(new BasicNameValuePair("idcard", RSA.encryptByPublic(payInfo
				.getIdCard())));
		list.add(new BasicNameValuePair("owner", RSA.encryptByPublic(payInfo
				.getOwner())));
		list.add(new BasicNameValuePair("phone", RSA.encryptByPublic(payInfo
				.getPhone())));
		list.add(new BasicNameValuePair("amount", payInfo.getAmount()));
		list.add(new BasicNameValuePair("product_name", payInfo
				.getProductName()));
		list.add(new BasicNameValuePair("game_server_id", payInfo.getZoneId()));
		list.add(new BasicNameValuePair("terminalid", payInfo.getTerminalId()));
		// sign is md5 of payInfo.buildSign() with the app secret appended; MasterCardPayInfo
		// decides which fields buildSign covers.
		list.add(new BasicNameValuePair("sign", HashUtil.md5(payInfo
				.buildSign() + SdkConfigLoader.getAppSecret(context))));
		list.add(new BasicNameValuePair("extra_data", payInfo.buildExtraData()));
		return list;
	}

	public void payRequest(final MasterCallBack<String> callBack) {
		final ProgressDialog progress = showProgress("正在生成支付信息..");
		ArrayList<NameValuePair> list = null;
		try {
			list = build();
		} catch (Exception e) {
			progress.dismiss();
			callBack.onFailed(new MasterErrorInfo(-100201, "支付失败"));
			return;
		}
		MasterAsyTask task = new MasterAsyTask(MasterAsyTask.TASK.POST);
		task.doPost(Constance.getPayRequestUrl(), list, new MasterHttpCallBack() {

			@Override
			public void onResponse(String response) {
				progress.dismiss();
				// Any reply, null included after failed retries, is given unparsed to onSuccess.
				callBack.onSuccess(response);
			}

			@Override
			public void onCancel() {
				// Cancelling only dismisses the dialog; callBack is never told.
				progress.dismiss();
			}
		});
	}
}
