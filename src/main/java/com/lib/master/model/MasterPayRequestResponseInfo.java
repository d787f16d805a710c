/*
 * Three plain string fields with getters and setters and no parsing. It implements Serializable
 * without declaring serialVersionUID, so the runtime derives one from the class shape, and adding
 * or renaming a field alters it.
 */
package com.lib.master.model;

import java.io.Serializable;

/**
 * 用于保存支付请求后从服务器返回的数据
 */
public class MasterPayRequestResponseInfo implements Serializable {
	private String smsConfirm;
	private String tradeId;
	private String otherParamsNeed;

	public String getOtherParamsNeed() {
		return otherParamsNeed;
	}

	public String getSmsConfirm() {
		return smsConfirm;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setOtherParamsNeed(String otherParamsNeed) {
		this.otherParamsNeed = otherParamsNeed;
	}

	public void setSmsConfirm(String smsConfirm) {
		this.smsConfirm = smsConfirm;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
}
