/*
 * Writes amounts in Chinese capital numerals. NumToRMBStr rounds to whole fen, renders the yuan
 * part through PositiveIntegerToHanStr and then appends jiao and fen, or 整 when both are zero.
 * PositiveIntegerToHanStr walks the digits from left to right, using 拾佰仟 inside each four-digit
 * group and 万 or 亿 at group ends.
 */
package com.lanrelio.tdsc.utils;

/**
 * 金额与整数的中文大写转换
 */
public class MoneyUtils {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };

	// 组内单位:个、拾、佰、仟
	private static final String[] UNITS = { "", "拾", "佰", "仟" };

	// 每四位一组:万、亿
	private static final String[] GROUPS = { "", "万", "亿" };

	/**
	 * 金额转换为人民币大写,精确到分,如1005.3为"壹仟零伍元叁角",100为"壹佰元整"
	 */
	public static String NumToRMBStr(Double money) {
		if (money == null) {
			return "";
		}
		// 1005.3 * 100 rounds to 100530 fen, giving yuan 1005, jiao 3 and fen 0. The sign is
		// dropped here and added back below only if the rounded value is not zero.
		long fen = Math.round(Math.abs(money.doubleValue()) * 100);
		long yuan = fen / 100;
		int jiao = (int) (fen / 10 % 10);
		int cent = (int) (fen % 10);
		StringBuffer sb = new StringBuffer(money.doubleValue() < 0 && fen > 0 ? "负" : "");
		if (yuan > 0) {
			sb.append(PositiveIntegerToHanStr(String.valueOf(yuan))).append("元");
		}
		if (jiao == 0 && cent == 0) {
			if (yuan == 0) {
				sb.append("零元");
			}
			return sb.append("整").toString();
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		} else if (yuan > 0) {
			sb.append("零");
		}
		if (cent > 0) {
			sb.append(DIGITS[cent]).append("分");
		}
		return sb.toString();
	}

	/**
	 * 正整数转换为中文大写(最多12位),如"10050"为"壹万零伍拾",中间的零只读一次
	 */
	public static String PositiveIntegerToHanStr(String NumStr) {
		int len = NumStr.length();
		// More than 12 digits returns this message text in place of numerals, and NumToRMBStr
		// would embed that text before 元.
		if (len > 12) {
			return "数值过大!";
		}
		StringBuffer sb = new StringBuffer();
		boolean zero = false;
		boolean groupHasDigit = false;
		for (int i = 0; i < len; i++) {
			int n = NumStr.charAt(i) - '0';
			if (n < 0 || n > 9) {
				return "输入含非数字字符!";
			}
			int pos = len - 1 - i;
			if (n == 0) {
				zero = true;
			} else {
				// A run of zeros produces one 零, written only before the next non-zero digit and
				// never at the start, so 10050 reads 壹万零伍拾.
				if (zero && sb.length() > 0) {
					sb.append(DIGITS[0]);
				}
				zero = false;
				sb.append(DIGITS[n]).append(UNITS[pos % 4]);
				groupHasDigit = true;
			}
			// Closes a group: in 10050 the 1 sits at position 4, so 万 follows it. An all-zero
			// group adds nothing, so 100000000 reads 壹亿 with no 万.
			if (pos % 4 == 0 && pos > 0) {
				if (groupHasDigit) {
					sb.append(GROUPS[pos / 4]);
				}
				groupHasDigit = false;
			}
		}
		// An input made only of zeros leaves the buffer empty and returns 零.
		return sb.length() == 0 ? DIGITS[0] : sb.toString();
	}
}
