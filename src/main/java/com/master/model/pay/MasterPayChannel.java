/*
 * Assembles the signed parameter list for a payment-channel request. Either constructor collects
 * order fields, from a MasterCpPayInfo or from another MasterPayChannel. Each also reads the
 * access token from SdkPreferences and turns the extra map into providerConfig JSON. build() then
 * lists the fields as name-value pairs, adds currency fields for the Ysdk and Msdk providers,
 * signs the pairs collected so far, and appends the extra_data JSON. String fields start as empty
 * strings, so a field that no constructor sets, such as roleId in the copy constructor, is sent
 * empty.
 */
package com.master.model.pay;

import android.content.Context;
import android.text.TextUtils;

import com.master.core.crypto.HashUtil;
import com.master.core.QueryStringBuilder;
import com.master.core.SdkConfigLoader;
import com.master.core.SdkPreferences;
import com.master.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付渠道请求参数的封装
 */
public class MasterPayChannel implements Serializable {
	/** 游戏分区ID */
	private String gameServerId = "";
	private static final long serialVersionUID = 1L;
	/** 会话 */
	private String accessToken = "";
	/** 充值订单号 */
	private String tradeId = "";
	/** 支付渠道 */
	private String provider = "";
	/** 拓展的支付配置 */
	private String providerConfig = "";
	/** 充值通知地址 */
	private String developerUrl = "";
	/** 充值金额 */
	private String amount = "";
	/** 道具名称 */
	private String productName = "";
	/** 角色ID */
	private String roleId = "";
	/** 终端号 */
	private String terminalId = "";
	/** 签名信息 */
	private String sign = "";
	/** 透传参数 */
	private String extraData = "";
	/** 上下文 */
	private Context context;
	/** Master支付的完整对象 */
	private MasterCpPayInfo masterPayInfo;
	/** 其它*/
	private Map<String, Object> map;

	/**
	 * 由已有的支付渠道对象复制数据
	 * 
	 * @param context
	 * @param masterPayChannel
	 *            : 数据来源
	 */
	public MasterPayChannel(Context context, MasterPayChannel masterPayChannel) {
		this.context = context;
		// Shares the source's pay info object by reference rather than copying it.
		this.masterPayInfo = masterPayChannel.getMasterPayInfo();
		// getInstance must run before getAccessToken. The token comes from preferences, not from the
		// source object.
		SdkPreferences.getInstance(context);
		this.accessToken = SdkPreferences.getAccessToken();
		this.tradeId = masterPayChannel.getTradeId();
		this.provider = masterPayChannel.getProvider();
		// Rebuilt from the source's map, which must not be null; the copy keeps that map. roleId
		// is not taken from the source.
		this.map = masterPayChannel.getMap();
		this.providerConfig = buildProviderConfig(map);
		this.developerUrl = masterPayChannel.getDeveloperUrl();
		this.amount = masterPayChannel.getAmount();
		this.productName = masterPayChannel.getProductName();
		this.gameServerId = masterPayChannel.getGameServerId();
		this.terminalId = masterPayChannel.getTerminalId();
		this.extraData = masterPayChannel.getExtraData();
	}

	/**
	 * Takes the order fields from the CP pay info. masterPayInfo, its cpUserInfo and map must be
	 * non-null, since each is dereferenced here; gameServerId comes from the zone id.
	 */
	public MasterPayChannel(Context context, String provider,
			MasterCpPayInfo masterPayInfo, Map<String, Object> map) {
		this.context = context;
		this.map = map;
		this.masterPayInfo = masterPayInfo;
		SdkPreferences.getInstance(context);
		this.accessToken = SdkPreferences.getAccessToken();
		this.tradeId = masterPayInfo.getTradeId();
		this.provider = provider;
		this.providerConfig = buildProviderConfig(map);
		this.developerUrl = masterPayInfo.getDeveloperUrl();
		this.amount = masterPayInfo.getAmount();
		this.productName = masterPayInfo.getProductName();
		this.gameServerId = masterPayInfo.getZoneId();
		this.terminalId = masterPayInfo.getTerminalId();
		this.roleId = masterPayInfo.getCpUserInfo().getRoleId();
		this.extraData = masterPayInfo.getExtraData();
	}

	/**
	 * 构造透传参数的json
	 */
	private String buildExtraData() {
		// Null and empty values both become empty strings, so both keys are always present; e.g.
		// extraData null and roleId r1 give private_info "" and role_id r1. A JSONException keeps
		// whatever keys were put before it.
		JSONObject jsonObj = new JSONObject();
		try {
			if (TextUtils.isEmpty(extraData)) {
				jsonObj.put("private_info", "");
			} else {
				jsonObj.put("private_info", extraData);
			}
			if (TextUtils.isEmpty(roleId)) {
				jsonObj.put("role_id", "");
			} else {
				jsonObj.put("role_id", roleId);
			}
		} catch (JSONException e) {
		}
		LogUtil.d("Sam", "got-pay-extra-json:" + jsonObj.toString());
		return jsonObj.toString();
	}

	/**
	 * 构造签名参数
	 */
	private String buildSign(ArrayList<NameValuePair> pairs) {
		String sign = "";
		try {
			// Sorts the pairs into a query string, hashes it, appends the app secret and hashes
			// again. Any exception leaves the sign empty, and that empty sign is still sent.
			String queryString = QueryStringBuilder.buildSortedQuery(pairs);
			sign = HashUtil.hash(HashUtil.hash(queryString)
					+ SdkConfigLoader.getAppSecret(context));
		} catch (Exception e) {
		}
		return sign;
	}

	/**
	 * 把对象注入至参数列表
	 */
	public ArrayList<NameValuePair> build() {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("access_token", accessToken));
		pairs.add(new BasicNameValuePair("trade_id", tradeId));
		pairs.add(new BasicNameValuePair("provider", provider));
		pairs.add(new BasicNameValuePair("provider_config", providerConfig));
		pairs.add(new BasicNameValuePair("developerurl", developerUrl));
		pairs.add(new BasicNameValuePair("amount", amount));
		pairs.add(new BasicNameValuePair("product_name", productName));
		pairs.add(new BasicNameValuePair("game_server_id", gameServerId));
		pairs.add(new BasicNameValuePair("terminalid", terminalId));
		// Ysdk/Msdk 渠道需附带货币信息
		if ("Ysdk".equalsIgnoreCase(provider)
				|| "Msdk".equalsIgnoreCase(provider)) {
			pairs.add(new BasicNameValuePair("currency", "XYY"));
			// For these providers the map must hold amount_in_currency, and its toString() is
			// sent, so a number 6 becomes the text 6.
			pairs.add(new BasicNameValuePair("amount_in_currency",
					map.get("amount_in_currency").toString()));
		}
		// Signed over every pair added above, including the currency pairs; extra_data is added
		// after signing, so the sign does not cover it.
		pairs.add(new BasicNameValuePair("sign", buildSign(pairs)));
		pairs.add(new BasicNameValuePair("extra_data", buildExtraData()));
		return pairs;
	}

	/**
	 * 建立私有的配置信息
	 * 
	 * @param map
	 * @return json字符串
	 */
	public String buildProviderConfig(Map<String, Object> map) {
		// Copies each map entry into a JSON object, and the map must be non-null. An entry that
		// put rejects is skipped rather than failing the whole call; e.g. {a=1, b=x} gives JSON
		// with a:1 and b:"x".
		JSONObject result = new JSONObject();
		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			try {
				result.put(key, map.get(key));
			} catch (JSONException e) {
			}
		}
		LogUtil.i("Sam", "got-pay-data-json:" + result.toString());
		return result.toString();
	}

	public String getAmount() {
		return amount;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getGameServerId() {
		return gameServerId;
	}

	/**
	 * Returns the live map, so the copy constructor shares it with its source.
	 */
	public Map<String, Object> getMap() {
		return map;
	}

	public MasterCpPayInfo getMasterPayInfo() {
		return masterPayInfo;
	}

	public String getProductName() {
		return productName;
	}

	public String getProvider() {
		return provider;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTradeId() {
		return tradeId;
	}
}
