package com.zalrolix.easyfxcontrols.database;

import org.jasypt.util.text.AES256TextEncryptor;

/**
 * Symmetric AES-256 encryption of texts for MySQL. Failures reach callers as a RuntimeException
 * whose cause is a CryptoException.
 */
class Crypto {
	/**
	 * The library's own password; a text encrypted under any other password does not decrypt here.
	 */
	private static final String PASSWORD = "EasyFXControls";
	private static final AES256TextEncryptor encryptor = new AES256TextEncryptor();

	static {
		encryptor.setPassword(PASSWORD);
	}

	static String encrypt(String text) {
		try {
			return encryptor.encrypt(text);
		} catch (RuntimeException e) {
			throw new RuntimeException(new CryptoException("Could not encrypt the text", e));
		}
	}

	static String decrypt(String text) {
		try {
			return encryptor.decrypt(text);
		} catch (RuntimeException e) {
			throw new RuntimeException(new CryptoException("Could not decrypt the text", e));
		}
	}
}
