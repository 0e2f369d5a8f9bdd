/*
 * Holds a notice record for one block: id, block number and name, two java.sql.Timestamp deadlines
 * and the notice text. Every accessor passes its value through unchanged.
 */
package com.lanrelio.tdsc.publish.bo;

import java.sql.Timestamp;

public class TqjzgpNotice {
	private String id;
	private String blockNoticeNo;
	private String blockName;
	
	/**
	 * Timestamp extends java.util.Date and is mutable, and both deadlines are stored and returned
	 * by reference. No order between the two deadlines is enforced.
	 */
	private Timestamp accAppEndDate;
	private Timestamp listEndDate;
	/**
	 * Free text returned as set, null included.
	 */
	private String tqjzgpContents; 
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBlockNoticeNo() {
		return blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public String getTqjzgpContents() {
		return tqjzgpContents;
	}
	public void setTqjzgpContents(String tqjzgpContents) {
		this.tqjzgpContents = tqjzgpContents;
	}
	public String getBlockName() {
		return blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
	public Timestamp getAccAppEndDate() {
		return accAppEndDate;
	}
	public void setAccAppEndDate(Timestamp accAppEndDate) {
		this.accAppEndDate = accAppEndDate;
	}
	public Timestamp getListEndDate() {
		return listEndDate;
	}
	public void setListEndDate(Timestamp listEndDate) {
		this.listEndDate = listEndDate;
	}
	 
	
}
