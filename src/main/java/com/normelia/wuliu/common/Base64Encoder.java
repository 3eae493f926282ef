/*
 * Encodes a byte array as standard Base64 text, with '=' padding and a space after every 60 output
 * characters. Full 3-byte groups are handled first, and then any one or two leftover bytes.
 */
package com.normelia.wuliu.common;

public class Base64Encoder {
	private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/** 4字符 3字节 */
	public static String encode(byte[] block) {
		int ncount = block.length;
		StringBuffer strbuffer = new StringBuffer((block.length * 3) / 2);
		int idx = 0;
		int nline = 0;
		// nmax is the last index at which a full 3-byte group still starts; for 7 bytes it is 4,
		// so groups start at 0 and 3 and idx ends at 6. Empty input gives -3, so nothing is
		// appended and "" is returned.
		int nmax = ncount - 3;
		while (idx <= nmax) {
			int high = (block[idx++] & 0xFF) << 16;
			int middle = (block[idx++] & 0xFF) << 8;
			int low = block[idx++] & 0xFF;
			int ret = high | middle | low;

			// The 24-bit group splits into four 6-bit alphabet indexes, highest bits first.
			strbuffer.append(alphabet[ret >> 18 & 0x3F]);
			strbuffer.append(alphabet[ret >> 12 & 0x3F]);
			strbuffer.append(alphabet[ret >> 6 & 0x3F]);
			strbuffer.append(alphabet[ret & 0x3F]);

			// 每15组（60个字符）后插入一个空格
			nline++;
			if (nline >= 15) {
				strbuffer.append(" ");
				nline = 0;
			}
		}

		// Two leftover bytes give three characters plus "="; a single leftover byte gives two
		// characters plus "=="; no leftover adds nothing.
		if (idx == ncount - 2) {
			int high = (block[idx++] & 0xFF) << 16;
			int middle = (block[idx++] & 0xFF) << 8;
			int ret = high | middle;
			strbuffer.append(alphabet[ret >> 18 & 0x3F]);
			strbuffer.append(alphabet[ret >> 12 & 0x3F]);
			strbuffer.append(alphabet[ret >> 6 & 0x3F]);
			strbuffer.append("=");
		} else if (idx == ncount - 1) {
			int ret = (block[idx++] & 0xFF) << 16;
			strbuffer.append(alphabet[ret >> 18 & 0x3F]);
			strbuffer.append(alphabet[ret >> 12 & 0x3F]);
			strbuffer.append("==");
		}
		return strbuffer.toString();
	}
}
