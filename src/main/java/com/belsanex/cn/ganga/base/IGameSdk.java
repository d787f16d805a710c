/*
 * Activity lifecycle hooks that SdkCore forwards to the channel object, which it casts to this
 * type.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

/**
 * 游戏Activity生命周期转给渠道
 */
public interface IGameSdk {
	void onCreate(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);
}
