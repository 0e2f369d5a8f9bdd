/*
 * Groups result rows under one deadline and one id, with the rows kept in an untyped List.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 成交价格通告用  地块结果信息{最小颗粒}列表 
 */
public class EndBlockListingList implements Serializable {
	public String listEndDate;//缴费截至日期(年月日)
	public String appId;//证号
	public List listingResultList;

	public String getListEndDate() {
		return listEndDate;
	}
	public void setListEndDate(String listEndDate) {
		// Null becomes "" on write, not on read. A field that was never set, or was assigned
		// directly, still reads back as null.
		this.listEndDate = listEndDate==null?"":listEndDate;
	}
	public List getListingResultList() {
		return listingResultList;
	}
	public void setListingResultList(List listingResultList) {
		this.listingResultList = listingResultList;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	
	
			
}
