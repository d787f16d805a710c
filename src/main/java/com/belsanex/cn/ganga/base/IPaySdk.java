/*
 * SdkCore's getPaySdk obtains it by casting the single channel object.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * 渠道支付接口：结果回调 PayInfo 中的 listener
 */
public interface IPaySdk {
	void pay(Context context, PayInfo info);

	void charge(Context context, PayInfo info);
}
