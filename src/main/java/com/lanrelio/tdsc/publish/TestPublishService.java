/*
 * main only prints a fixed elapsed-time line. tidy4AnyTimestamp keeps a timestamp's date and
 * reparses it at 16:0:0 through DateUtil, and returns null input unchanged.
 */
package com.lanrelio.tdsc.publish;

import com.lanrelio.esframework.common.util.DateUtil;

import java.io.IOException;
import java.sql.Timestamp;

public class TestPublishService{

	public static void main(String[] args) throws IOException{
		
		System.out.println("计算共花费："+(166-3) +"毫秒");
	}
	
	private Timestamp tidy4AnyTimestamp(Timestamp timestamp,int hh,int mm,int ss){
		
		// Timestamp.toString begins with the 10-character yyyy-MM-dd date, which is the part
		// substring(0,10) keeps.
		if(timestamp != null && timestamp.toString().length() > 10){
			//yyyy-MM-dd
			String dateStr = timestamp.toString().substring(0,10) + " " + 16 + ":" + 0 +":" +0;
			timestamp = DateUtil.string2Timestamp(dateStr, "yyyy-MM-dd HH:mm:ss");
		}
		return timestamp;
	}
	
	private static void test(){
		
		int a = 16;
	}
}
