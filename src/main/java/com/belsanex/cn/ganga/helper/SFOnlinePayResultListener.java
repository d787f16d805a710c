/*
 * Travels inside PayInfo to the channel, which reports through these methods.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 渠道支付结果
 */
public interface SFOnlinePayResultListener {
	void onFailed(String msg);

	void onOderNo(String orderNo);

	void onSuccess(String msg);
}
