/*
 * Serializable bean for a published trading result. The same string fields are reused for card
 * data, so what a field holds depends on the query that filled it, as the class comment shows for
 * queryYkt4Wjw.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 交易结果公示;queryYkt4Wjw中id存卡号,noitceNo存一卡通账号
 */
public class ResultNotice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Spelled noitceNo, with setter setNoitceNo, so the column must be NOITCE_NO. A column named
	 * NOTICE_NO builds NoticeNo, which matches no setter here and is skipped.
	 */
	private String noitceNo;
	private String blockNoticeNo;
	private String blockName;
	private String resultName;
	/**
	 * Stored as text, so the number format from the source is kept unchanged.
	 */
	private String resultPrice;
	/**
	 * ggjgTitle and ggjgContents are filled from columns GGJG_TITLE and GGJG_CONTENTS through
	 * findSetter's camel-casing.
	 */
	private String ggjgTitle;
	private String ggjgContents;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNoitceNo() {
		return noitceNo;
	}
	public void setNoitceNo(String noitceNo) {
		this.noitceNo = noitceNo;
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
	public String getResultName() {
		return resultName;
	}
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	public String getResultPrice() {
		return resultPrice;
	}
	public void setResultPrice(String resultPrice) {
		this.resultPrice = resultPrice;
	}
	public String getGgjgTitle() {
		return ggjgTitle;
	}
	public void setGgjgTitle(String ggjgTitle) {
		this.ggjgTitle = ggjgTitle;
	}
	public String getGgjgContents() {
		return ggjgContents;
	}
	public void setGgjgContents(String ggjgContents) {
		this.ggjgContents = ggjgContents;
	}
}
