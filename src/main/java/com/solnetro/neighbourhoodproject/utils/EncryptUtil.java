/*
 * Encrypts a string through Rsa with the public key from system property linli.rsa.publickey, or
 * the built-in key when it is unset.
 */
package com.solnetro.neighbourhoodproject.utils;

/**
 * 加密
 */
public class EncryptUtil {
	
	public static String encrypt(String content){
		return Rsa.encrypt(content, System.getProperty("linli.rsa.publickey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3//sR2tXw0wrC2DySx8vNGlqt3Y7ldU9+LBLI6e1KS5lfc5jlTGF7KBTSkCHBM3ouEHWqp1ZJ85iJe59aF5gIB2klBd6h4wrbbHA2XE1sq21ykja/Gqx7/IRia3zQfxGv/qEkyGOx+XALVoOlZqDwh76o2n1vP1D+tD3amHsK7QIDAQAB"));
	}

}
