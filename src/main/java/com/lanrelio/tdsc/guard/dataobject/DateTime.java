/*
 * Builds the 8-byte date-time field of guard packets. The long constructor splits epoch
 * milliseconds into local calendar fields, and encode writes them in little-endian order. The
 * no-argument form encodes as eight zero bytes.
 */
package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

/**
 * 门禁报文中的时间:年(2字节,小端)、月、日、时、分、秒、保留各1字节,共8字节
 * */
public class DateTime {
	public static final int DATE_TIME_LENGTH = 8;

	short year;
	byte month;
	byte day;
	byte hour;
	byte minute;
	byte second;
	byte reserved = 0;

	/**
	 * 空时间,各字段为0
	 * */
	public DateTime() {
	}

	/**
	 * 按本地时区取毫秒数对应的时间
	 * */
	public DateTime(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		year = (short) cal.get(Calendar.YEAR);
		// Calendar months run from 0 to 11, so 1 is added to get 1 to 12.
		month = (byte) (cal.get(Calendar.MONTH) + 1);
		day = (byte) cal.get(Calendar.DAY_OF_MONTH);
		hour = (byte) cal.get(Calendar.HOUR_OF_DAY);
		minute = (byte) cal.get(Calendar.MINUTE);
		second = (byte) cal.get(Calendar.SECOND);
	}

	/**
	 * encode方法,将时间编码成8字节数据
	 * */
	public byte[] encode() {
		ByteBuffer buffer = ByteBuffer.allocate(DATE_TIME_LENGTH);
		// Little-endian order puts the low byte of year first; the single-byte fields are not
		// affected by byte order.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort(year);
		buffer.put(month);
		buffer.put(day);
		buffer.put(hour);
		buffer.put(minute);
		buffer.put(second);
		buffer.put(reserved);
		// Returns the buffer's backing array, exactly the 8 bytes allocated above.
		return buffer.array();
	}
}
