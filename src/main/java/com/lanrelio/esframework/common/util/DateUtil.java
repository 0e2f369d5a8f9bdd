/*
 * Parses text into a java.sql.Timestamp with a SimpleDateFormat pattern, and returns null instead
 * of throwing for empty or unparsable text.
 */
package com.lanrelio.esframework.common.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期转换工具类
 */
public class DateUtil {

	/**
	 * 按pattern把文本转换成Timestamp,文本为空或格式不符时返回null
	 */
	public static Timestamp string2Timestamp(String text, String pattern) {
		if (text == null || "".equals(text)) {
			return null;
		}
		try {
			// A new SimpleDateFormat is built on each call because instances of that class are not
			// safe to share between threads.
			return new Timestamp(new SimpleDateFormat(pattern).parse(text).getTime());
		} catch (ParseException e) {
			return null;
		}
	}
}
