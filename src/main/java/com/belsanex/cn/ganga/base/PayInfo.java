/*
 * Immutable value that carries one pay or charge request from SFOnlineHelper through SdkCore to
 * the channel's IPaySdk. Every field is final and set only in the constructor, so the object
 * passes unchanged to a task run later on the UI thread. Nothing is checked: nulls, zero or
 * negative amounts reach the channel as given.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * 一次渠道支付：单价（分）、道具名、数量、游戏订单号、服务器回调地址与结果回调
 */
public final class PayInfo {
	private final int unitPrice;
	private final String itemName;
	private final int count;
	private final String cpOrderId;
	private final String callBackUrl;
	private final SFOnlinePayResultListener listener;

	public PayInfo(int unitPrice, String itemName, int count, String cpOrderId, String callBackUrl,
			SFOnlinePayResultListener listener) {
		this.unitPrice = unitPrice;
		this.itemName = itemName;
		this.count = count;
		this.cpOrderId = cpOrderId;
		this.callBackUrl = callBackUrl;
		this.listener = listener;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public String getItemName() {
		return itemName;
	}

	public int getCount() {
		return count;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public SFOnlinePayResultListener getListener() {
		return listener;
	}
}
