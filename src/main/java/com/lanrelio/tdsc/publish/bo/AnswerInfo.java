/*
 * Serializable string bean for one Q&A record of a block notice; BaseService can fill its
 * properties reflectively from matching column names.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 答疑纪要:recordid对应的htm文件内容放入answerFileContant
 */
public class AnswerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String blockNoticeNo;
	private String blockName;
	/**
	 * The setter is setRecordid, so column RECORDID matches directly, while RECORD_ID (built as
	 * RecordId) only matches through BaseService's case-insensitive fallback.
	 */
	private String recordid;
	private String answerTitle;
	/**
	 * Contant is spelled as declared, so only a column that reduces to AnswerFileContant, such as
	 * ANSWER_FILE_CONTANT, reaches this setter by reflection.
	 */
	private String answerFileContant;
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
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public String getAnswerTitle() {
		return answerTitle;
	}
	public void setAnswerTitle(String answerTitle) {
		this.answerTitle = answerTitle;
	}
	public String getAnswerFileContant() {
		return answerFileContant;
	}
	public void setAnswerFileContant(String answerFileContant) {
		this.answerFileContant = answerFileContant;
	}
}
