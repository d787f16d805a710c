/*
 * onSDKExit reports the channel's own decision as a boolean.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 渠道退出：没有退出界面时回调 onNoExiterProvide，由游戏自己确认
 */
public interface SFOnlineExitListener {
	void onNoExiterProvide();

	void onSDKExit(boolean exit);
}
