/*
 * Serializable bean for a transfer notice: its number and title, the record id of its body, and
 * the loaded body text.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 出让公告正文:recordid对应的htm文件内容放入fileUrlContant
 */
public class NoticeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String noticeNo;
	private String noticeTitle;
	/**
	 * Uses the same setRecordid naming as AnswerInfo and FileInfo, so a RECORDID column fills it
	 * directly.
	 */
	private String recordid;
	/**
	 * Contant is spelled as declared, so the matching column must reduce to FileUrlContant.
	 */
	private String fileUrlContant;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNoticeNo() {
		return noticeNo;
	}
	public void setNoticeNo(String noticeNo) {
		this.noticeNo = noticeNo;
	}
	public String getNoticeTitle() {
		return noticeTitle;
	}
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public String getFileUrlContant() {
		return fileUrlContant;
	}
	public void setFileUrlContant(String fileUrlContant) {
		this.fileUrlContant = fileUrlContant;
	}
}
