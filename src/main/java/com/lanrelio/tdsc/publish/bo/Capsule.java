/*
 * Pairs a list of ids with one payment-deadline string. getListEndDate turns null into "", while
 * the list is returned as set and may be null.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 成交价格通告用 缴费截止时间  {胶囊}
 */
public class Capsule implements Serializable {
	/**
	 * Raw List, so the compiler does not check element types.
	 */
	public List list;//标的物Id字符串列表
	public String listEndDate;//缴费截至日期(年月日)

	public List getList() {
		return list;
	}
	public void setList(List list) {
		this.list = list;
	}
	public String getListEndDate() {
		return listEndDate==null?"":listEndDate;
	}
	public void setListEndDate(String listEndDate) {
		this.listEndDate = listEndDate;
	};
	
		
}
