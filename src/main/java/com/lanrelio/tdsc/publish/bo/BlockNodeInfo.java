/*
 * Holds one schedule node of a block as plain strings: notice number, name, type, transfer mode,
 * node name, planned start and end, place and a current flag. Fields are read and set through
 * getters and setters with no checks between them, and the two plan dates are the only values
 * whose getters turn null into an empty string.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

public class BlockNodeInfo implements Serializable{
	/**
	 * Fixed at 1L so serialized instances stay readable after recompiling, as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String blockNoticeNo;
	private String blockName;
	private String blockType;
	private String transferMode;
	private String nodeName;
	private String planStartDate;
	private String planEndDate;
	private String place;
	/**
	 * Kept as a string; no allowed values are checked here.
	 */
	private String iscurr;
	public String getBlockNoticeNo() {
		return blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public String getBlockName() {
		return blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
	public String getBlockType() {
		return blockType;
	}
	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}
	public String getTransferMode() {
		return transferMode;
	}
	public void setTransferMode(String transferMode) {
		this.transferMode = transferMode;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getPlanStartDate() {
		// Returns "" instead of null so callers can print or concatenate without a null check,
		// while the stored field may still be null.
		return planStartDate==null?"":planStartDate;
	}
	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}
	public String getPlanEndDate() {
		return planEndDate==null?"":planEndDate;
	}
	public void setPlanEndDate(String planEndDate) {
		this.planEndDate = planEndDate;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getIscurr() {
		return iscurr;
	}
	public void setIscurr(String iscurr) {
		this.iscurr = iscurr;
	}
	
}
