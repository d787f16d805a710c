/*
 * Holds payment fields shared by the pay-info subclasses, including a JSON object that Java
 * serialization cannot write directly. The custom writeObject and readObject carry that object as
 * its JSON text after the default fields, so both methods must keep the same order.
 */
package com.master.model.pay;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付信息基类
 */
public class MasterBasePayInfo implements Serializable {

	/** 货币支付实际金额 */
	private String amountInCurrency;
	/** json对象: JSONObject is not Serializable, so it is written as its text */
	private transient JSONObject jsonObject;
	/** 私有成员信息 */
	private String privateInfo;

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

	/**
	 * Writes the default fields first and then the JSON text or null, so a null object comes back
	 * as null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(jsonObject == null ? null : jsonObject.toString());
	}

	/**
	 * Reads in the same order as writeObject. Text that does not parse is rethrown as
	 * InvalidObjectException, so the stream fails to deserialize.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String json = (String) in.readObject();
		try {
			jsonObject = json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			throw new InvalidObjectException(e.getMessage());
		}
	}

}
