package com.master.model.pay;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付信息基类
 */
public class MasterBasePayInfo implements Serializable {

	/** 货币支付实际金额 */
	private String amountInCurrency;
	/** json对象 */
	private JSONObject jsonObject;
	/** 私有成员信息 */
	private String privateInfo;

	/**
	 * Plain holder with no validation or conversion. amountInCurrency stays the text it was given,
	 * so any formatting or rounding belongs to the caller.
	 */
	public String getAmountInCurrency() {
		return amountInCurrency;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getPrivateInfo() {
		return privateInfo;
	}

	public void setAmountInCurrency(String amountInCurrency) {
		this.amountInCurrency = amountInCurrency;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void setPrivateInfo(String privateInfo) {
		this.privateInfo = privateInfo;
	}

}
