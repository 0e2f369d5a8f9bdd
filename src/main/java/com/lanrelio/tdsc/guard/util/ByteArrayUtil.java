/*
 * Little-endian helpers for guard packet bytes: one joins four bytes into an int, and the other
 * prints bytes as hex.
 */
package com.lanrelio.tdsc.guard.util;

/**
 * 字节数组转换工具,与报文一致采用小端字节序
 */
public class ByteArrayUtil {

	/**
	 * 四个字节按小端顺序组成int,如{44,13,-74,0}为11930924
	 */
	public static int byteArrayToInt(byte[] b) {
		// Masking with 0xff stops sign extension: -74 would otherwise widen to 0xFFFFFFB6 and
		// overwrite the higher bytes. Only b[0] to b[3] are read.
		return (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
	}

	/**
	 * 按数组顺序输出每个字节的两位大写十六进制,如{44,13,-74,0}为"2C0DB600"
	 */
	public static String bytesToHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xff).toUpperCase();
			// toHexString drops leading zeros, so 13 becomes D and is padded to 0D.
			if (hex.length() == 1) {
				sb.append("0");
			}
			sb.append(hex);
		}
		return sb.toString();
	}
}
