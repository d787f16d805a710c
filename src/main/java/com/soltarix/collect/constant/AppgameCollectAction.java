package com.soltarix.collect.constant;

import java.io.Serializable;

/**
 * 数据采集的方法列表
 * 
 */
public enum AppgameCollectAction implements Serializable  {
	LAUNCH("launch"),									// 启动
	INSTALL("install"),									// 安装
	REGISTER("register"),								// 注册
	LOGIN("login"),										// 登录
	LOGOUT("logout"),									// 登出
	PAY("pay"),											// 充值
	LEVEL_UP("levelup"),								// 升级
	MARK("mark"),										// 标记
	COIN("coin"),										// 货币
	ITEM("item"),										// 道具
	DUNGEON("dungeon"),									// 副本
	TASK("task"),										// 任务
	EVENT("event"),										// 事件
	REPORT("report");									// 错误报告
	/**
	 * This string is the wire value sent as "method" and fed into the signature. Renaming a
	 * constant is harmless, but changing the string changes both.
	 */
	private String name ;
	AppgameCollectAction( String name ){
		this.name = name ;
	}
	public final String getActionString() {
		return name;
	}	
}
