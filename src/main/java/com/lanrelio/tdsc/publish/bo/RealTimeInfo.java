/*
 * Holds a snapshot of one block's live trading state: ids, block name and number, start and
 * current price as Double, result certificate, listing date, round as a String, and two counts as
 * Integer. The boxed types let any numeric field be null when a value is unknown. All accessors
 * pass values through unchanged.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

public class RealTimeInfo implements Serializable{
	/**
	 * A fixed version id, so serialized snapshots stay readable after recompiling while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -2093024679866389722L;
	private String appId;
	private String nodeId;
	private String blockName;
	private String blockNoticeNo;
	/**
	 * Boxed Double: arithmetic such as getCurrPrice() - getInitPrice() unboxes both values and
	 * throws NullPointerException if either was never set.
	 */
	private Double initPrice;
	private String resultCert;
	private Double currPrice;
	private String listDate;
	/**
	 * The round is a String, while provideNum and bidderNumber are Integer, so only the two counts
	 * can be compared numerically without parsing.
	 */
	private String currRound;
	private Integer provideNum;
	/**
	 * Comparing two Integer counts with == checks object identity outside the small cached range;
	 * equals or intValue compares the values.
	 */
	private Integer bidderNumber;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public String getBlockName() {
		return blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
	public String getBlockNoticeNo() {
		return blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public Double getInitPrice() {
		return initPrice;
	}
	public void setInitPrice(Double initPrice) {
		this.initPrice = initPrice;
	}
	public String getResultCert() {
		return resultCert;
	}
	public void setResultCert(String resultCert) {
		this.resultCert = resultCert;
	}
	public Double getCurrPrice() {
		return currPrice;
	}
	public void setCurrPrice(Double currPrice) {
		this.currPrice = currPrice;
	}
	public String getListDate() {
		return listDate;
	}
	public void setListDate(String listDate) {
		this.listDate = listDate;
	}
	public String getCurrRound() {
		return currRound;
	}
	public void setCurrRound(String currRound) {
		this.currRound = currRound;
	}
	public Integer getProvideNum() {
		return provideNum;
	}
	public void setProvideNum(Integer provideNum) {
		this.provideNum = provideNum;
	}
	public Integer getBidderNumber() {
		return bidderNumber;
	}
	public void setBidderNumber(Integer bidderNumber) {
		this.bidderNumber = bidderNumber;
	}
	
}
