/*
 * Serializable bean for an application material number provided by the external platform, together
 * with its notice number, bid type and provide time.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 外网平台提供的申请材料编号
 */
public class TdscBidderProvideOut implements Serializable {
	private static final long serialVersionUID = 1L;
	private String provideBm;
	private String blockNoticeNo;
	private String bidType;
	/**
	 * BaseService fills this field through getTimestamp; a date string can be turned into a
	 * Timestamp with DateUtil.string2Timestamp, which returns null for empty or unparsable text.
	 */
	private Timestamp provideDate;
	public String getProvideBm() {
		return provideBm;
	}
	public void setProvideBm(String provideBm) {
		this.provideBm = provideBm;
	}
	public String getBlockNoticeNo() {
		return blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public String getBidType() {
		return bidType;
	}
	public void setBidType(String bidType) {
		this.bidType = bidType;
	}
	public Timestamp getProvideDate() {
		return provideDate;
	}
	public void setProvideDate(Timestamp provideDate) {
		this.provideDate = provideDate;
	}
}
