/*
 * Turns the parts of a yyyy-MM-dd date into Chinese numerals: main splits a sample date on "-",
 * prints the part count, then converts and prints each part.
 */
package com.lanrelio.tdsc.publish;

public class TestDateFormat {

	private static String[] HanDigiStr = new String[] { "0", "一", "二", "三",
			"四", "五", "六", "七", "八", "九", "十" };

	public static void main(String[] args) {
		
		String d = "2008-10-02";
		if(d!=null && !"".equals(d)){
			String [] tempDate=d.split("-");
			System.out.println(tempDate.length);
			if(tempDate!=null){
				for(int i=0;i<tempDate.length;i++){
					System.out.println(PositiveIntegerToHanStr(tempDate[i]));
				}
			}
		}
	}

	/**
	 * Four-digit input maps digit by digit, so "2008" gives 二00八 because index 0 of HanDigiStr
	 * holds a plain 0. Lengths other than 2 and 4 give an empty string, and more than 4 gives an
	 * error message instead of throwing.
	 */
	public static String PositiveIntegerToHanStr(String NumStr) {

		String DateStr = "";
		int len = NumStr.length();
		// 判断是否超过四位
		if (len > 4) {
			return "数值过大!";
		}else if(len==4){
			// 逐个读出阿拉伯数字转换成中文数字
			for (int i = len - 1; i >= 0; i--) {
				int n = NumStr.charAt(len - i - 1) - 48;
				if (n < 0 || n > 9) {
					return "输入含非数字字符!";
				}
				DateStr += HanDigiStr[n];
			}

			// 结果为空时返回零
				if (DateStr.length() == 0) {
					DateStr = HanDigiStr[0];
				}
		}else if(len==2){
			// 逐个读出阿拉伯数字转换成中文数字
			for (int i = len - 1; i >= 0; i--) {
				int n = NumStr.charAt(len - i - 1) - 48;
				if (n < 0 || n > 9) {
					return "输入含非数字字符!";
				}
				// The first of two digits is the tens place: "10" gives 十, "25" gives 二十五, and
				// "02" drops the zero to give 二.
				if (n == 1 && i == len - 1) {
					DateStr += HanDigiStr[10];
				} else if (i == len - 1 && n != 0) {
					DateStr += HanDigiStr[n];
					DateStr += HanDigiStr[10];
				} else if (n != 0) {
					DateStr += HanDigiStr[n];
				}
			}
		}
		return DateStr;
	}
	

}
