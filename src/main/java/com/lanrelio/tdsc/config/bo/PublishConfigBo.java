/*
 * Holds one publish configuration: the mapping XML location, the query to run, the name and
 * charset of the uploaded file, the FTP target, and the flags for timed and one-time publishing.
 * PublishConfigService asks getResultPojoList to build these objects from TDSC_PUBLISH_CONFIG
 * rows. It then finds entries by passing the getter names getPublishId and getTimingPublishId as
 * strings. Every value, flags included, is kept as a String, so callers compare flags with equals
 * against "0" or "1", not as numbers.
 */
package com.lanrelio.tdsc.config.bo;

import java.io.Serializable;

/**
 * 数据转换及公布配置信息类
 * 
 */
public class PublishConfigBo implements Serializable{

	/**
	 * 序列化版本号
	 * */
	private static final long serialVersionUID = -3142884355737116333L;
	//发布配置编号，主键
	private String publishId;
	//是否属于定时公布标志 1：属于定时公布、0：不属于定时公布
	private String timingPublishId;
	//映射XML相对classpath路径
	private String mappingXml;
	//上传文件名
	private String returnXmlName;
	//上传文件编码方式
	private String returnXmlCharset;
	//返回对象类型（类型的完整路径）
	private String returnObjectType;
	//返回对象名
	private String returnObject;
	//查询会议信息SQL
	private String querySql;
	//ftp服务器地址
	private String ftpAddress;
	//ftp用户名
	private String ftpUsername;
	//ftp密码
	private String ftpPassword;
	//ftp 目标目录(data/meeting.xml)
	private String ftpDirectory;
	//是否只公布一次  0：新增和更新都公布、1：仅新增时公布
	private String ifOnlyPublishOnce;
	//changePublish方法的编写步骤
	private String signPublishSyntax;
	//是否有效
	private String validity;
	
	/**
	 * PublishConfigService.getPublishConfig names this getter in a string, so renaming it breaks
	 * id lookups without a compile error.
	 */
	public String getPublishId() {
		return publishId;
	}
	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}
	/**
	 * PublishConfigService.getPublishConfigList names this getter in a string, so it must keep
	 * this name and return the raw "1"/"0" text.
	 */
	public String getTimingPublishId() {
		return timingPublishId;
	}
	public void setTimingPublishId(String timingPublishId) {
		this.timingPublishId = timingPublishId;
	}
	public String getMappingXml() {
		return mappingXml;
	}
	public void setMappingXml(String mappingXml) {
		this.mappingXml = mappingXml;
	}
	public String getReturnXmlName() {
		return returnXmlName;
	}
	public void setReturnXmlName(String returnXmlName) {
		this.returnXmlName = returnXmlName;
	}
	public String getReturnXmlCharset() {
		return returnXmlCharset;
	}
	public void setReturnXmlCharset(String returnXmlCharset) {
		this.returnXmlCharset = returnXmlCharset;
	}
	public String getReturnObjectType() {
		return returnObjectType;
	}
	public void setReturnObjectType(String returnObjectType) {
		this.returnObjectType = returnObjectType;
	}
	public String getReturnObject() {
		return returnObject;
	}
	public void setReturnObject(String returnObject) {
		this.returnObject = returnObject;
	}
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	public String getFtpAddress() {
		return ftpAddress;
	}
	public void setFtpAddress(String ftpAddress) {
		this.ftpAddress = ftpAddress;
	}
	public String getFtpUsername() {
		return ftpUsername;
	}
	public void setFtpUsername(String ftpUsername) {
		this.ftpUsername = ftpUsername;
	}
	public String getFtpPassword() {
		return ftpPassword;
	}
	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}
	public String getFtpDirectory() {
		return ftpDirectory;
	}
	public void setFtpDirectory(String ftpDirectory) {
		this.ftpDirectory = ftpDirectory;
	}
	public String getIfOnlyPublishOnce() {
		return ifOnlyPublishOnce;
	}
	public void setIfOnlyPublishOnce(String ifOnlyPublishOnce) {
		this.ifOnlyPublishOnce = ifOnlyPublishOnce;
	}
	public String getSignPublishSyntax() {
		return signPublishSyntax;
	}
	public void setSignPublishSyntax(String signPublishSyntax) {
		this.signPublishSyntax = signPublishSyntax;
	}
	/**
	 * The service loads only rows where validity is '1', so every cached object holds "1" here.
	 */
	public String getValidity() {
		return validity;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}

}
