/*
 * Serializable bean for one bidder application, with three string properties. Its setter names
 * follow the pattern BaseService.findSetter builds, so columns such as BIDDER_PERSON_ID and
 * ACCEPT_NO map straight onto setBidderPersonId and setAcceptNo.
 */
package com.lanrelio.tdsc.publish;

import java.io.Serializable;

/**
 * 竞买人申请
 */
public class TdscBidderPersonApp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bidderPersonId;
	private String acceptNo;
	private String bidderName;
	public String getBidderPersonId() {
		return bidderPersonId;
	}
	public void setBidderPersonId(String bidderPersonId) {
		this.bidderPersonId = bidderPersonId;
	}
	public String getAcceptNo() {
		return acceptNo;
	}
	public void setAcceptNo(String acceptNo) {
		this.acceptNo = acceptNo;
	}
	public String getBidderName() {
		return bidderName;
	}
	public void setBidderName(String bidderName) {
		this.bidderName = bidderName;
	}
}
