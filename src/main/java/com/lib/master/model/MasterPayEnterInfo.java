/*
 * Mutable bean for a pay-confirmation answer, filled through setters and read through getters;
 * nothing is validated, so any field stays null if the answer omits it.
 */
package com.lib.master.model;

/**
 * 确认支付的应答：errorCode 为 "0" 表示支付成功
 */
public class MasterPayEnterInfo {
	private String errorCode;
	private String errorMsg;
	private String tradeId;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
}
