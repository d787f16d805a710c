/*
 * Collects card-payment form and order fields and derives two request values from them.
 * buildExtraData wraps the pass-through extraData under a private_info JSON key. buildSign joins
 * twelve fields in alphabetical key order into a query-style string and returns its MD5 via
 * HashUtil. Callers must fill the fields through the setters before building, because nothing here
 * validates or defaults them except ratio.
 */
package com.lib.master.model;

import android.text.TextUtils;

import com.master.utils.LogUtil;
import com.master.core.crypto.HashUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterCardPayInfo {
	/**
	 * The card number, ID number, owner name and phone all go into buildSign as plain text before
	 * hashing.
	 */
	private String cardNo;// 银行卡号
	private String idCard;// 身份证
	private String owner;// 姓名
	private String phone;
	private String tradeId;
	private String zoneId;
	private String zoneName;
	private String productId;
	private String amount;// 金额
	private String productName;
	private String couponCode;// 代金券
	/**
	 * Ratio starts at 1 rather than 0, and neither buildExtraData nor buildSign uses it.
	 */
	private int ratio = 1;
	private String terminalId;
	private String extraData;// 透传信息
	private String accessToken;
	private String appName;
	private String developerUrl;

	/**
	 * 用于构建私人参数
	 */
	public String buildExtraData() {
		// A null or empty extraData is written as an empty string, so private_info is always
		// present, e.g. {"private_info":""}. If put threw, the JSONException would be swallowed
		// and the object returned as built so far.
		JSONObject json = new JSONObject();
		try {
			if (TextUtils.isEmpty(getExtraData())) {
				json.put("private_info", "");
			} else {
				json.put("private_info", getExtraData());
			}
		} catch (JSONException e) {
		}
		return json.toString();
	}

	/**
	 * 用于构建加密信息
	 */
	public String buildSign() throws Exception {
		// 参数首字母排序：access_token,amount,cardno,coupon_code,developerurl,
		// game_server_id,idcard,owner,phone,product_name,terminalid,trade_id
		String sign = "access_token=" + accessToken + "&amount="
				+ getAmount() + "&cardno=" + cardNo + "&coupon_code="
				+ couponCode + "&developerurl=" + getDeveloperUrl()
				+ "&game_server_id=" + getZoneId() + "&idcard=" + idCard
				+ "&owner=" + owner + "&phone=" + phone + "&product_name="
				+ getProductName() + "&terminalid=" + getTerminalId()
				+ "&trade_id=" + getTradeId();
		// Unset fields are concatenated as the text null, so a missing couponCode yields
		// coupon_code=null inside the hashed string. Reordering keys or adding fields changes the
		// digest.
		LogUtil.d("tag", "sign built");
		// The digest covers only the joined string, so productId, zoneName, appName, ratio and
		// extraData have no effect on the sign.
		return HashUtil.md5(sign);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAmount() {
		return amount;
	}

	public String getAppName() {
		return appName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getOwner() {
		return owner;
	}

	public String getPhone() {
		return phone;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getRatio() {
		return ratio;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setDeveloperUrl(String developerUrl) {
		this.developerUrl = developerUrl;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
