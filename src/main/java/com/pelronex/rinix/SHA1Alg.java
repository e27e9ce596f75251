package com.pelronex.rinix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a text, for the security code and the command hashes.
 */
public class SHA1Alg {

	private String text;

	public SHA1Alg(String text) {
		this.text = text;
	}

	/**
	 * Returns the SHA-1 of the text's UTF-8 bytes as 40 lowercase hex digits.
	 */
	public String SHA1() {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
