/*
 * Bundle keys that callers use when passing data with a collect action.
 * CollectRecord.loadFromBundle reads a different subset of keys for each action, and SignedRecord
 * reads EXDATA for extension data. toJsonString writes the values it reads under JSON names with
 * the same text, so renaming a value here changes only what is read, not what is sent.
 */
package com.soltarix.collect.constant;

/**
 * 数据采集字段列表
 * 
 */
public class AppgameCollectKEY {
	public static final String UID = "uid";								// 用户ID
	/**
	 * ACCOUNT, SERVERID and UID are read from the bundle only for REGISTER and LOGIN. Those values
	 * are then cached in PrefStore and reused by later actions.
	 */
	public static final String SERVERID = "server";						// 区服ID
	public static final String AUTO = "auto";							// 自动
	public static final String ACCOUNT = "account";						// 账号信息（用户账号）
	public static final String ULEVEL = "ulevel";						// 玩家等级
	public static final String ACTION = "action";						// 标记动作
	public static final String TAG2 = "tag2";							// 标记自动扩展字段2
	public static final String TAG1 = "tag1";							// 标记自动扩展字段1
	public static final String COIN_TYPE = "coin_type";					// 货币类型
	public static final String COIN_COUNT = "coin_count";				// 货币增量
	public static final String COIN_BALANCE = "coin_balance";			// 货币总量
	public static final String MESSAGE = "message";						// message
	public static final String SUMMARY = "summary";						// summary
	public static final String TASK_ID = "task_id";						// 任务ID
	public static final String TASK_TYPE = "task_type";					// 任务类型
	/**
	 * REASON is read for PAY, COIN, ITEM, DUNGEON and TASK.
	 */
	public static final String REASON = "reason";						// 发生原因
	public static final String POINT = "point";							// 发生地点
	public static final String ORDER_ID = "order_id";					// 订单号
	/**
	 * The value text is "currency_amount". CURRENT_TYPE, PAYMENT_AGENT and PAYMENT_METHOD are
	 * optional for PAY: when they are absent, CollectRecord sends "CNY", "-" and "-".
	 */
	public static final String CURRENT_AMOUNT = "currency_amount";		// 货币金额
	public static final String CURRENT_TYPE = "currency_type";			// 货币类型
	public static final String PAYMENT_AGENT = "payment_agent";			// 支付方式
	public static final String PAYMENT_METHOD = "payment_method";		// 支付方法
	public static final String DUNGEON_ID = "dungeon_id";				// 副本Id
	public static final String DUNGEON_TYPE = "dungeon_type";			// 副本类型
	public static final String MAIDEN = "maiden";						// 首通标记
	public static final String RESULT = "result";						// 副本结果
	/**
	 * DURATION is read by DUNGEON, TASK and EVENT.
	 */
	public static final String DURATION = "duration";					// 持续时间
	public static final String SWEEP = "sweep";							// 是否扫荡
	public static final String ITEM_TYPE = "item_type";					// 道具类型
	public static final String ITEM_ID = "item_id";						// 道具id
	public static final String ITEM_BALANCE = "item_balance";			// 道具总量
	public static final String ITEM_COUNT = "item_count";				// 道具增量
	public static final String EVENT_ID = "event_id";					// 事件ID
	public static final String EVENT_TYPE = "event_type";				// 事件类型
	/**
	 * SignedRecord first casts this value to AppgameCollectExtraDataMap. If the cast fails, it
	 * wraps the string under "old_version".
	 */
	public static final String EXDATA = "ExData";						// 扩展字段
}
