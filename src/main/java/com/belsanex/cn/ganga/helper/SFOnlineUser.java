/*
 * Immutable result of a channel login, handed from the channel through SdkCore to the game's
 * SFOnlineLoginListener.onLoginSuccess. All four values are final and set once in the constructor;
 * none is checked for null.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 渠道登录成功后的用户：渠道id、产品码、渠道用户id与会话token，供服务器校验
 */
public class SFOnlineUser {
	private final String channelId;
	private final String productCode;
	private final String channelUserId;
	private final String token;

	public SFOnlineUser(String channelId, String productCode, String channelUserId, String token) {
		this.channelId = channelId;
		this.productCode = productCode;
		this.channelUserId = channelUserId;
		this.token = token;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}
}
