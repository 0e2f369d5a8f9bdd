/*
 * Holds a publish id and an add/modify flag as plain strings. Neither value is validated or
 * defaulted, so a null from the caller reads back as null.
 */
package com.lanrelio.tdsc.publish.bo;

/**
 * 结果通告页面上需要的发布条件
 */
public class PublishCondition {
	private String publishId;
	private String addModifyFlag;
	
	public String getAddModifyFlag() {
		return addModifyFlag;
	}
	public void setAddModifyFlag(String addModifyFlag) {
		this.addModifyFlag = addModifyFlag;
	}
	public String getPublishId() {
		return publishId;
	}
	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}
	
}
