/*
 * Encrypts text for the payment server: encryptByPublic decodes the embedded X.509 public key,
 * encrypts the text's UTF-8 bytes with RSA and PKCS#1 v1.5 padding in one block, and returns
 * single-line Base64. The key is parsed again on every call.
 */
package com.lib.master.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 银行卡信息加密：支付服务器的RSA公钥，密文以Base64传输
 */
public class RSA {
	/** 支付服务器公钥（X.509，Base64） */
	private static final String PAY_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2f+1AN0BpyoTUVSWs0hWUG8oqZIW4rVkBrPKz51fYcSEo1vFf0UCxCu4uzMG4XmauirzpRhXHxWtsNP+hemfxGqqb7/O0q6O8xH0bG4n0sD+pHAwPyWSw9WOh63Pd66CNFok0Z63hEFXK+pKsMqrAqSrc//DNnqHEZ038W9tcMtvVaeEzQ2DR1joneZPWOpoCwoNjLjLevAsI487KeVWt26KTJZhcppNYfT8TCADwfzRANm4GOd3WwKvS5hhdWHa1jYBGDKNQiFaCjEJgsO8RGPSW6aIrOvDsCrXt3X0sfSxPLN9xkByhwvAVmMoGS8Wn8WpxEgaKi0tsJ2vlOz+hwIDAQAB";

	public static String encryptByPublic(String text) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(PAY_PUBLIC_KEY, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// One doFinal handles a single RSA block, so the input can be at most the key length in
		// bytes minus 11 for the padding; longer text makes doFinal throw. NO_WRAP keeps the
		// Base64 on one line.
		return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
