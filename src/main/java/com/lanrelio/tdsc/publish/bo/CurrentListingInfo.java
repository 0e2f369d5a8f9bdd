/*
 * Serializable bean for one block whose listing has ended: an id plus the notice number and block
 * name, all strings, which BaseService can fill by column name.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 挂牌结束的地块
 */
public class CurrentListingInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String blockNoticeNo;
	private String blockName;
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
	public String getBlockName() {
		return blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
}
