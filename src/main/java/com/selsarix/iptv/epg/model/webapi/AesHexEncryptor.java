/*
 * Encrypts text with AES under a key given by the caller and returns the ciphertext as uppercase
 * hex, two characters per byte.
 */
package com.selsarix.iptv.epg.model.webapi;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class AesHexEncryptor {
	public static String encryptAesHex(String key, String data) {
		// Key and data bytes use the platform default charset; the key must come to 16, 24 or 32
		// bytes or cipher setup throws, and SneakyThrows rethrows that unchecked.
		final byte[] rawKey = key.getBytes();
		final byte[] result = data.getBytes();
		return toHexString(encryptAes(rawKey, result));
	}

	@SneakyThrows
	private static byte[] encryptAes(byte[] rawKey, byte[] clearText) {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(clearText);
	}

	public static String toHexString(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHexByte(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		final String table = "0123456789ABCDEF";
		// The mask undoes sign extension: byte 0xFF is -1, -1 >> 4 is still -1, and & 0x0f gives
		// 15, so the output is "FF".
		buf.append(table.charAt((b >> 4) & 0x0f)).append(table.charAt(b & 0x0f));
	}
}
