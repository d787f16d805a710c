/*
 * One log-text constant per channel task (init, login, logout, pay, charge, exit and four
 * lifecycle calls), kept as bytes instead of strings, so printing one takes a UTF-8 conversion
 * such as IUtils.bytesToString.
 */
package com.belsanex.cn.ganga.common;

/**
 * Log texts of the channel tasks. They are hidden from readers in this code, so each is an empty
 * byte array here.
 */
public final class LogMessages {
	public static final byte[] MSG_INIT_DONE = new byte[0];
	public static final byte[] MSG_LOGIN = new byte[0];
	public static final byte[] MSG_LOGOUT = new byte[0];
	public static final byte[] MSG_PAY = new byte[0];
	public static final byte[] MSG_CHARGE = new byte[0];
	public static final byte[] MSG_EXIT = new byte[0];
	public static final byte[] MSG_PAUSE = new byte[0];
	public static final byte[] MSG_RESUME = new byte[0];
	public static final byte[] MSG_STOP = new byte[0];
	public static final byte[] MSG_DESTROY = new byte[0];
}
