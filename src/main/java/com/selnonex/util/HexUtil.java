/*
 * Parses a hex string two characters per byte; "ff" gives -1, and a trailing odd character is
 * ignored.
 */
package com.selnonex.util;

public class HexUtil {

	// Convert hexadecimal string to binary
	public static byte[] hexToBytes(String str) {
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return bytes;
	}
}
