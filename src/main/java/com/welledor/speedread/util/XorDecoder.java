/*
 * Turns text into a reversible string. encode XORs each byte of the text with the key bytes,
 * repeating the key as needed, and writes each result byte as hex followed by ":". decode reads
 * the hex back into bytes and XORs them with the same key to restore the text.
 */
package com.welledor.speedread.util;

public class XorDecoder {

	private static final String HEX_SEP = ":";

	public static String encode(String data, String key) {
		return toHexString(xorWithKey(data.getBytes(), key.getBytes()));
	}

	public static String decode(String data, String key) {
		byte[] ba = toByteArray(data);
		return new String(xorWithKey(ba, key.getBytes()));
	}

	private static byte[] xorWithKey(byte[] a, byte[] key) {
		byte[] ret = new byte[a.length];
		for (int i = 0; i < a.length; i++) {
			// The key repeats: with a 4-byte key, data byte 5 uses key byte 1.
			ret[i] = (byte) (a[i] ^ key[i % key.length]);
		}
		return ret;
	}

	private static String toHexString(byte[] ba) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < ba.length; i++) {
			// Every byte gets a trailing separator, including the last; for example, byte 0x6f
			// becomes "6f:".
			ret.append(Integer.toHexString(ba[i])).append(HEX_SEP);
		}
		return ret.toString();
	}

	// hexadecimal 0-7f means that top bit is not set
	private static byte[] toByteArray(String value) {
		String ret = "";
		// Only values followed by a separator are parsed, so the trailing ":" from toHexString is
		// what lets the last byte be read.
		while (value.indexOf(HEX_SEP) > -1) {
			byte[] ba = new byte[1];
			ba[0] = Byte.parseByte(value.substring(0, value.indexOf(HEX_SEP)),
					16);
			ret += new String(ba);
			value = value.substring(value.indexOf(HEX_SEP) + 1);
		}
		return ret.getBytes();
	}

	public static void main(String[] args) {
	}

}
