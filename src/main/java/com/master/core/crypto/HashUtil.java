/*
 * Hashes the UTF-8 bytes of the text with the named MessageDigest and returns the digest as hex:
 * 32 characters for md5 and 40 for hash.
 */
package com.master.core.crypto;

import com.master.core.codec.HexEncoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名用的摘要：md5 与 hash（SHA-1），都是小写十六进制
 */
public final class HashUtil {

    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String hash(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return HexEncoder.encode(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
