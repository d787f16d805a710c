/*
 * Decodes a byte array as UTF-8 text with one static, stateless helper.
 */
package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

public final class IUtils {

	/** UTF-8 bytes to text */
	public static String bytesToString(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
