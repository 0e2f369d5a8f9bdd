/*
 * Holds one block's result line for a price notice: deadline, number, name, result and price, all
 * as strings. Every getter returns "" for a null field, so a value can be printed without a null
 * check. Because the fields are public, reading them directly skips that substitution and may
 * still see null.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 成交价格通告用 地块结果信息{最小颗粒}
 */
public class EndBlockListing implements Serializable {
	public String listEndDate;//缴费截至日期(年月日)
	public String blockNoticeNo;//地块编号
	public String blockName;//地块名称
	public String resultCert;//成交结果
	public String resultPrice;//成交价格
	
	public String getListEndDate() {
		return listEndDate==null?"":listEndDate;
	}
	public void setListEndDate(String listEndDate) {
		this.listEndDate = listEndDate;
	}
	public String getBlockName() {
		return blockName==null?"":blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
	public String getBlockNoticeNo() {
		return blockNoticeNo==null?"":blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public String getResultCert() {
		return resultCert==null?"":resultCert;
	}
	public void setResultCert(String resultCert) {
		this.resultCert = resultCert;
	}
	public String getResultPrice() {
		return resultPrice==null?"":resultPrice;
	}
	public void setResultPrice(String resultPrice) {
		this.resultPrice = resultPrice;
	}
	
}
