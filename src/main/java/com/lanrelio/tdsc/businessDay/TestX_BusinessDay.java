/*
 * Command-line entry that calls reinitBusinessDay on X_BusinessDayService's shared instance, then
 * builds a small sample list.
 */
package com.lanrelio.tdsc.businessDay;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TestX_BusinessDay {
	/**
	 * @param args
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 * @throws ParseException
	 */
	public static void main(String[] args) throws SQLException,
			ClassNotFoundException, ParseException {
		/* 重新初始化工作日 */
		X_BusinessDayService.getBusinessDayInstance().reinitBusinessDay();
		// The sample entries use the form "yyyy-mm-dd/n": a date, a slash, then a number.
		List tempList = new ArrayList();
		String tempStr0 = "2009-04-23/1";
		String tempStr1 = "2009-04-24/2";
		String tempStr2 = "2009-04-25/3";
		String tempStr3 = "2009-04-26/4";
		tempList.add(tempStr0);
		tempList.add(tempStr1);
		tempList.add(tempStr2);
		tempList.add(tempStr3);
	}
}
