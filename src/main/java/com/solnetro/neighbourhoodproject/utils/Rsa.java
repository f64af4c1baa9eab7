/*
 * Encrypts text with a Base64 X.509 RSA public key and returns single-line Base64 ciphertext, or
 * null after logging any failure.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class Rsa {

	/** content 用 Base64 的 X.509 公钥加密，返回 Base64 密文，失败返回 null */
	public static String encrypt(String content, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// With PKCS#1 padding the input must fit one block, at most the key size in bytes
			// minus 11; longer content fails and yields null.
			return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			MessageUtil.showLog("Rsa", "encrypt: " + e);
			return null;
		}
	}
}
