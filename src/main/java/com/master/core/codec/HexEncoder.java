/*
 * Converts between bytes and lowercase hex text; decode reads pairs of hex digits back into bytes
 * and turns them into UTF-8 text.
 */
package com.master.core.codec;

import java.nio.charset.StandardCharsets;

/**
 * 十六进制编码：sdk.properties 中的值以UTF-8字节的十六进制文本保存
 */
public final class HexEncoder {

    /**
     * "616263" gives "abc"; an empty text gives "".
     */
    public static String decode(String hex) {
        // An odd length drops the last digit, because length / 2 rounds down; a pair that is not
        // hex makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Lowercase, two characters a byte.
     */
    public static String encode(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble is written first, and masking with 0xF removes sign extension, so
            // the byte -1 gives "ff".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16));
            builder.append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
