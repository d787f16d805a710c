/*
 * MD5 signing helpers. computeSign builds the same field string as SignedRecord.buildSignedJson
 * and hashes it. toHex turns digest bytes into lowercase hex, and buildSignedJson uses it to
 * produce its signature.
 */
package com.soltarix.collect.util;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 参数签名
 * 
 */
public final class Signer {
	
	/**
	 * 计算md5签名值
	 */
	private static String computeSign(JSONObject jsonObj, String signKey) throws Exception {
		// Concatenates the fields in this fixed order with no separators, using "-" for absent
		// keys and 0 for an absent timestamp, then appends the sign-key suffix. buildSignedJson
		// repeats this sequence, so the two must stay in step.
		StringBuilder builder = new StringBuilder();
		builder.append("");
		builder.append(jsonObj.opt("appkey") != null ? jsonObj.getString("appkey") : "-");
		builder.append(jsonObj.opt("appver") != null ? jsonObj.getString("appver") : "-");
		builder.append(jsonObj.opt("channel") != null ? jsonObj.getString("channel") : "-");
		builder.append(jsonObj.opt("os") != null ? jsonObj.getString("os").toLowerCase() : "-");
		builder.append(jsonObj.opt("osver") != null ? jsonObj.getString("osver") : "-");
		builder.append(jsonObj.opt("idfa") != null ? jsonObj.getString("idfa") : "-");
		builder.append(jsonObj.opt("device") != null ? jsonObj.getString("device") : "-");
		builder.append(jsonObj.opt("serial") != null ? jsonObj.getString("serial") : "-");
		builder.append(jsonObj.opt("server") != null ? jsonObj.getString("server") : "-");
		builder.append(jsonObj.opt("account") != null ? jsonObj.getString("account") : "-");
		builder.append(jsonObj.opt("uid") != null ? jsonObj.getString("uid") : "-");
		builder.append(jsonObj.opt("method") != null ? jsonObj.getString("method") : "-");
		builder.append(jsonObj.opt("sdkver") != null ? jsonObj.getString("sdkver") : "-");
		// getLong parses a string timestamp such as "100" into 100. A missing key contributes 0.
		builder.append(jsonObj.opt("timestamp") != null ? jsonObj.getLong("timestamp") : 0);
		// A null signKey is formatted as "null", giving "@null-analytics-game-hbase".
		builder.append(String.format("@%s-analytics-game-hbase", signKey));
		MessageDigest digest = MessageDigest.getInstance("MD5");
		return toHex(digest.digest(builder.toString().getBytes()));
	}
	
	/**
	 * Blob类型数据转换成十六进制字符串
	 */
	public static String toHex( byte[] buf ){
		StringBuilder builder = new StringBuilder( "" );
		
		for ( int i = 0; i < buf.length; i ++ ){
			// Masking turns a signed byte into 0 to 255: for example, byte -1 becomes 255, which
			// is "ff".
			int n = buf[i] & 0x000000FF;
			String tempstr = Integer.toHexString( n );
			if ( tempstr.length() < 2 ){
				// Pads single hex digits: for example, byte 10 gives "a", which becomes "0a". A
				// 16-byte MD5 digest therefore always yields 32 characters.
				builder.append( 0 );
			}
			builder.append( tempstr );
		}
		
		return builder.toString();
	}
}
