/*
 * SdkCore answers "fail" itself when no network is connected.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 初始化结果：result 为 "success" 表示成功
 */
public interface SFOnlineInitListener {
	void onResponse(String result, String msg);
}
