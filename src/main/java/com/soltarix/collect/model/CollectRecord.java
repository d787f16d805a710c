/*
 * Builds one analytics record in three stages. The constructor copies app, device and config
 * values and a seconds timestamp. loadFromBundle then adds the cached account and the fields for
 * the given action. toJsonString writes a flat JSON object whose keys depend on the action.
 * loadFromBundle must run before toJsonString; otherwise the account and action fields are null.
 * Any null field is left out of the JSON, because org.json put with a null value removes the key.
 * REGISTER and LOGIN also write the account data back to PrefStore, so later records pick it up.
 */
package com.soltarix.collect.model;

import android.content.Context;
import android.os.Bundle;

import com.soltarix.collect.constant.AppgameCollectAction;
import com.soltarix.collect.constant.AppgameCollectKEY;
import com.soltarix.collect.constant.AppgameConstant;
import com.soltarix.collect.util.PrefStore;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据采集的封装类
 * 
 */
public class CollectRecord implements Serializable {
	
	// 基础字段
	@SuppressWarnings("unused")
	private String signature;	// 签名
	/**
	 * Set only through setExData. While it is null, "ExData" is missing from the JSON.
	 */
	@SuppressWarnings("unused")
	private JSONObject exData; // 扩展字段

	// 账号信息
	private String uid;
	/**
	 * server and account are loaded from PrefStore, or from the bundle for REGISTER and LOGIN.
	 * They are written for every action except REPORT, LAUNCH and INSTALL.
	 */
	private String server; // 服务器ID
	private String account; // 账号信息（用户账号）
	
	// 等级信息
	private String ulevel;								// 玩家等级
	
	// 标记
	private String action;
	private String tag2;
	private String tag1;

	// 货币
	@SuppressWarnings("unused")
	private String coinType;

	/**
	 * Counts and balances are kept as the caller's strings, with no numeric parsing or checking.
	 */
	private String coinCount;
	private String coinBalance;

	// 资金流向点
	private String reason;
	private String point;

	// 道具
	@SuppressWarnings("unused")
	private String itemType;
	@SuppressWarnings("unused")
	private String itemId;
	private String itemCount;
	private String itemBalance;

	// 现金
	private String currencyAmount;
	/**
	 * These defaults remain when a PAY bundle lacks the key or maps it to null, because getString
	 * with a default returns the default in both cases.
	 */
	private String currencyType = "CNY"; // 货币类型,默认RMB
	private String paymentAgent = "-"; // 充值代理
	private String paymentMethod = "-"; // 支付方式

	// 副本
	@SuppressWarnings("unused")
	private String dungeonType;
	@SuppressWarnings("unused")
	private String dungeonId;
	@SuppressWarnings("unused")
	private String auto;
	@SuppressWarnings("unused")
	private String maiden;
	@SuppressWarnings("unused")
	private String sweep;
	@SuppressWarnings("unused")
	private String result;
	private String duration;

	// 任务
	@SuppressWarnings("unused")
	private String taskType;
	@SuppressWarnings("unused")
	private String taskId;

	// 事件
	@SuppressWarnings("unused")
	private String eventType;
	@SuppressWarnings("unused")
	private String eventId;

	// 订单号
	private String orderId;

	// 错误反馈
	private String summary;
	private String message;
	
	// 字段trunk基本信息
	private String appKey;
	private String appVersion;
	private String channel;
	private String osName;
	private String osVersion;
	private String device;
	private String serial;
	private String adverts;
	private String carrier;
	private String network;
	private String sdkVersion;
	private String timestamp;
	private String method;
	private String idfa;
	/**
	 * Copied from DeviceSnapshot. Only a true value adds a "debug" key.
	 */
	private boolean debug;

	/**
	 * 构造函数
	 */
	public CollectRecord(DeviceInfo deviceInfo, DeviceSnapshot deviceSnapshot, AppgameCollectAction action, AppgameCollectSDKConfig sdkConfig) {
		// If the snapshot has not been refreshed, appKey, appVersion and adverts are null and drop
		// out of the JSON, and debug stays false.
		this.appKey = deviceSnapshot.getAppKey();
		this.appVersion = deviceSnapshot.getAppVersion();
		// 依赖于平台信息的来源
		this.channel = sdkConfig.getPlatformName();
		this.osName = deviceInfo.getOsName();
		this.osVersion = deviceInfo.getOsVersion();
		this.device = deviceInfo.getUniqueId();
		this.serial = deviceInfo.getDeviceId();
		this.adverts = deviceSnapshot.getAdverts();
		this.carrier = deviceInfo.getCarrier();
		this.network = deviceInfo.getNetworkType();
		this.sdkVersion = AppgameConstant.SDK_VERSION;
		long timeStampMillis = System.currentTimeMillis();
		// Integer division truncates to whole seconds: for example, 12345 ms becomes "12".
		long timeStampSeconds = timeStampMillis / 1000;
		this.timestamp = String.valueOf(timeStampSeconds);
		// toJsonString writes "method" from its own action argument, not from this field.
		this.method = action.getActionString();
		this.debug = deviceSnapshot.isDebug();
	}
	
	/**
	 * 导入bundle参数
	 */
	public final void loadFromBundle(Context context, AppgameCollectAction action, Bundle data) {
		// Binds PrefStore's static preferences. The getters below and the setters in
		// restoreAccount would fail on unbound preferences without this call.
		PrefStore.getInstance(context);
		this.server = PrefStore.getServerId();
		this.account = PrefStore.getAccount();
		this.uid = PrefStore.getUid();
		// LAUNCH and INSTALL fall to default and read nothing from the bundle.
		switch (action) {
			case REGISTER : restoreAccount(data); break;
			case LOGIN : restoreAccount(data); break;
			case LEVEL_UP :
				// Bundle.getString returns null when the key is missing or holds a non-String
				// value, such as one stored with putInt. The field is then omitted from the JSON.
				this.ulevel = data.getString(AppgameCollectKEY.ULEVEL);
				break;
			case MARK :
				this.action = data.getString(AppgameCollectKEY.ACTION);
				this.tag1 = data.getString(AppgameCollectKEY.TAG1);
				this.tag2 = data.getString(AppgameCollectKEY.TAG2);
				break;
			case PAY :
				this.orderId = data.getString(AppgameCollectKEY.ORDER_ID);
				this.reason = data.getString(AppgameCollectKEY.REASON);
				this.point = data.getString(AppgameCollectKEY.POINT);
				this.currencyAmount = data.getString(AppgameCollectKEY.CURRENT_AMOUNT);
				this.currencyType = data.getString(AppgameCollectKEY.CURRENT_TYPE, currencyType);
				this.paymentAgent = data.getString(AppgameCollectKEY.PAYMENT_AGENT, paymentAgent);
				this.paymentMethod = data.getString(AppgameCollectKEY.PAYMENT_METHOD, paymentMethod);
				break;
			case COIN :
				this.action = data.getString(AppgameCollectKEY.ACTION);
				this.reason = data.getString(AppgameCollectKEY.REASON);
				this.point = data.getString(AppgameCollectKEY.POINT);
				this.coinType = data.getString(AppgameCollectKEY.COIN_TYPE);
				this.coinCount = data.getString(AppgameCollectKEY.COIN_COUNT);
				this.coinBalance = data.getString(AppgameCollectKEY.COIN_BALANCE);
				break; 
			case ITEM : 
				this.reason = data.getString(AppgameCollectKEY.REASON);
				this.point = data.getString(AppgameCollectKEY.POINT);
				this.action = data.getString(AppgameCollectKEY.ACTION);
				this.itemType = data.getString(AppgameCollectKEY.ITEM_TYPE);;
				this.itemId = data.getString(AppgameCollectKEY.ITEM_ID);
				this.itemCount = data.getString(AppgameCollectKEY.ITEM_COUNT);
				this.itemBalance = data.getString(AppgameCollectKEY.ITEM_BALANCE);
				break;
			case DUNGEON :
				this.dungeonType = data.getString(AppgameCollectKEY.DUNGEON_TYPE);
				this.dungeonId = data.getString(AppgameCollectKEY.DUNGEON_ID);
				this.auto = data.getString(AppgameCollectKEY.AUTO);
				this.maiden = data.getString(AppgameCollectKEY.MAIDEN);
				this.sweep = data.getString(AppgameCollectKEY.SWEEP);
				this.result = data.getString(AppgameCollectKEY.RESULT);
				this.reason = data.getString(AppgameCollectKEY.REASON);
				this.duration = data.getString(AppgameCollectKEY.DURATION);
				break;
			case TASK :
				this.taskType = data.getString(AppgameCollectKEY.TASK_TYPE);
				this.taskId = data.getString(AppgameCollectKEY.TASK_ID);
				this.action = data.getString(AppgameCollectKEY.ACTION);
				this.reason = data.getString(AppgameCollectKEY.REASON);
				this.duration = data.getString(AppgameCollectKEY.DURATION);
				break;
			case EVENT :
				this.eventType = data.getString(AppgameCollectKEY.EVENT_TYPE);
				this.eventId = data.getString(AppgameCollectKEY.EVENT_ID);
				this.action = data.getString(AppgameCollectKEY.ACTION);
				this.duration = data.getString(AppgameCollectKEY.DURATION);
				break;
			case REPORT : 
				this.summary = data.getString(AppgameCollectKEY.SUMMARY);
				this.message = data.getString(AppgameCollectKEY.MESSAGE);
				break;
			default :
				break;
		}
	}

	/**
	 * 设置扩展字段
	 */
	public final void setExData(JSONObject data) {
		this.exData = data;
	}
	
	/**
	 * Serialize record into a JSON string
	 */
	public final String toJsonString(AppgameCollectAction action) {
		JSONObject data = new JSONObject();
		// Returned unchanged when a JSONException interrupts serialization.
		String jsonString = "";
		try {
			data.put("method", action.getActionString());
			data.put("appkey", appKey);
			data.put("appver", appVersion);
			data.put("channel", channel);
			data.put("os", osName);
			data.put("osver", osVersion);
			data.put("device", device);
			data.put("serial", serial);
			data.put("adverts", adverts);
			data.put("carrier", carrier);
			// The network type goes out under the key "netword". The signature input does not
			// include this key.
			data.put("netword", network);
			data.put("sdkver", sdkVersion);
			data.put("timestamp", timestamp);
			// signature is never assigned in this class, so it stays null and the key is left out.
			// SignedRecord adds the real one later.
			data.put("signature", signature);
			data.put("ExData", exData);
			if (debug) {
				data.put("debug", true);
			}
            // 以下方法存在可能没有account信息，需要过滤一下
			if (!AppgameCollectAction.REPORT.equals(action) 
					&& !AppgameCollectAction.LAUNCH.equals(action)
					&& !AppgameCollectAction.INSTALL.equals(action)) {
				// For REPORT, LAUNCH and INSTALL these keys are absent, so buildSignedJson uses
				// "-" for server, account and uid.
				data.put("server", server);
				data.put("account", account);
				data.put("uid", uid);
			}
			// Mirrors the switch in loadFromBundle: each key written here must match a field
			// loaded there. REGISTER and LOGIN add nothing beyond the account keys.
			switch (action) {
				case REGISTER : break;
				case LOGIN : break;
				case LEVEL_UP :
                    data.put("ulevel", ulevel);
                    break;
				case MARK :
                    data.put("action", this.action);
                    data.put("tag1", tag1);
                    data.put("tag2", tag2);
                    break;
				case PAY :
                    data.put("order_id", orderId);
                    data.put("reason", reason);
                    data.put("point", point);
                    data.put("currency_amount", currencyAmount);
                    // currencyType, paymentAgent and paymentMethod keep their defaults when the
                    // bundle lacks those keys.
                    data.put("currency_type", currencyType);
                    data.put("payment_agent", paymentAgent);
                    data.put("payment_method", paymentMethod); 
                    break;
				case COIN :
					data.put("action", this.action);
	                data.put("reason", reason);
	                data.put("point", point);
	                data.put("coin_type", coinType);
	                data.put("coin_count", coinCount);
	                data.put("coin_balance", coinBalance);
	                break;
				case ITEM : 
					data.put("action", this.action);
					data.put("reason", reason);
					data.put("point", point);
					data.put("item_type", itemType);
					data.put("item_id", itemId);
					data.put("item_count", itemCount);
					data.put("item_balance", itemBalance);					
					break;
				case DUNGEON :
					data.put("dungeon_type", dungeonType);
					data.put("dungeon_id", dungeonId);
					data.put("auto", auto);
					data.put("maiden", maiden);
					data.put("sweep", sweep);
					data.put("result", this.result);
					data.put("reason", reason);
					data.put("duration", duration);
					break;
				case TASK :
					data.put("task_type", taskType);
					data.put("task_id", taskId);
					data.put("action", this.action);
					data.put("reason", reason);
					data.put("duration", duration);
					break;
				case EVENT :
					data.put("event_type", eventType);
					data.put("event_id", eventId);
					data.put("action", this.action);
					data.put("duration", duration);
					break;				
				case REPORT : 
					data.put("summary", summary);
					data.put("message", message);
					break;
				default :
					break;
	        }
		} catch (JSONException e) {
			// An empty string here makes SignedRecord.buildSignedJson return an empty string as
			// well.
			return jsonString;
		}
		jsonString = data.toString();
		return jsonString;
	}

    /**
     * 从bundle读取账号信息并缓存
     */
	private void restoreAccount(Bundle data) {
		// Missing keys give null, and that null is passed on to PrefStore. This method relies on
		// loadFromBundle having already called PrefStore.getInstance.
		account = data.getString(AppgameCollectKEY.ACCOUNT);
		server = data.getString(AppgameCollectKEY.SERVERID);
		uid = data.getString(AppgameCollectKEY.UID);
        // 将帐号暂时存储起来
        PrefStore.setAccount(this.account);
        PrefStore.setUid(this.uid);
        PrefStore.setServerId(this.server);
	}
}
