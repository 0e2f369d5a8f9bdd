/*
 * Checks, by fixed inputs and expected text, how MoneyUtils writes whole numbers and yuan amounts
 * in Chinese capital numerals, including its error messages.
 */
package com.lanrelio.tdsc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MoneyUtilsTest {

	@Test
	void integersWithUnitsAndInnerZeros() {
		assertEquals("壹万贰仟叁佰肆拾伍", MoneyUtils.PositiveIntegerToHanStr("12345"));
		// Zero digits inside a number are read once as 零, and trailing zeros are dropped, as 10050
		// shows.
		assertEquals("壹万零伍拾", MoneyUtils.PositiveIntegerToHanStr("10050"));
		assertEquals("壹亿零伍万", MoneyUtils.PositiveIntegerToHanStr("100050000"));
		assertEquals("壹拾万", MoneyUtils.PositiveIntegerToHanStr("100000"));
		assertEquals("壹仟亿零壹", MoneyUtils.PositiveIntegerToHanStr("100000000001"));
		assertEquals("零", MoneyUtils.PositiveIntegerToHanStr("0"));
		assertEquals("输入含非数字字符!", MoneyUtils.PositiveIntegerToHanStr("12.5"));
		// Errors come back as message text, not as exceptions; twelve digits pass above, but
		// thirteen are too many.
		assertEquals("数值过大!", MoneyUtils.PositiveIntegerToHanStr("1234567890123"));
	}

	@Test
	void amountsInYuanJiaoFen() {
		assertEquals("壹仟零伍元叁角", MoneyUtils.NumToRMBStr(Double.valueOf(1005.3)));
		assertEquals("壹佰元整", MoneyUtils.NumToRMBStr(Double.valueOf(100)));
		assertEquals("壹元零伍分", MoneyUtils.NumToRMBStr(Double.valueOf(1.05)));
		assertEquals("伍角陆分", MoneyUtils.NumToRMBStr(Double.valueOf(0.56)));
		assertEquals("零元整", MoneyUtils.NumToRMBStr(Double.valueOf(0)));
		assertEquals("", MoneyUtils.NumToRMBStr(null));
	}
}
