/*
 * Serializable bean for one document; because fileContant holds the content as text, binary files
 * travel in Base64 rather than as raw bytes.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 文件:recordid对应的文档内容(Base64)放入fileContant
 */
public class FileInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String fileName;
	/**
	 * The setter setRecordid matches column RECORDID exactly; other spellings rely on
	 * BaseService's case-insensitive fallback.
	 */
	private String recordid;
	private String fileContant;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public String getFileContant() {
		return fileContant;
	}
	public void setFileContant(String fileContant) {
		this.fileContant = fileContant;
	}
}
