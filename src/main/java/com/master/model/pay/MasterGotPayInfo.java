/*
 * Holds the result of a payment as plain string fields: order ids, amount, provider, callback
 * address, status, creation time, error code and message, and pass-through data. Each field has a
 * getter and a setter, and nothing checks what they hold. toString gives a line-per-field text for
 * logs.
 */
package com.master.model.pay;

import java.io.Serializable;

/**
 * 支付结果信息
 */
public class MasterGotPayInfo extends MasterBasePayInfo implements
		Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable while the class layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/** 充值订单号 */
	private String tradeId;
	/** CP游戏内部订单号 */
	private String appgameOrderId;
	/** 支付金额 */
	private String amount;

	private String provider;

	private String callBackUrl;
	/** 支付结果 */
	private String status;
	/** 订单支付创建时间 */
	private String createTime;
	/** 错误码 */
	private String errorCode;
	/** 错误信息 */
	private String errorMsg;
	/** 支付的透传信息 */
	private String extraData;

	public String getAmount() {
		return amount;
	}

	public String getAppgameOrderId() {
		return appgameOrderId;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getProvider() {
		return provider;
	}

	public String getStatus() {
		return status;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppgameOrderId(String appgameOrderId) {
		this.appgameOrderId = appgameOrderId;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	/**
	 * Writes seven name:value lines joined by newlines, with no trailing newline, and leaves out
	 * errorCode, errorMsg and extraData. A null field prints as the text null, so tradeId T1 with
	 * no status gives lines such as tradeId:T1 and status:null.
	 */
	@Override
	public String toString() {
		StringBuilder build = new StringBuilder();
		build.append("tradeId").append(":").append(tradeId).append("\n")
				.append("appgameOrderId").append(":").append(appgameOrderId)
				.append("\n").append("amount").append(":").append(amount)
				.append("\n").append("provider").append(":").append(provider)
				.append("\n").append("callBackUrl").append(":")
				.append(callBackUrl).append("\n").append("status").append(":")
				.append(status).append("\n").append("createTime").append(":")
				.append(createTime);
		return build.toString();
	}
}
