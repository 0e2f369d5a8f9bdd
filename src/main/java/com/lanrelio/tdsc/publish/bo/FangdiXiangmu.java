/*
 * Carries one project record through public fields with matching accessors: applicant name, code
 * and org id, project name, site, entry time, two licence numbers with their approval dates, and
 * the identifiers id and jdbm. All accessors pass values straight through, so null stays null. The
 * Date getters return the stored object itself, so changing a returned Date changes the record. No
 * serialVersionUID is declared, so the serialization runtime derives one from the class structure,
 * and adding or removing a field changes it.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;
import java.util.Date;

public class FangdiXiangmu implements Serializable{
	public String jsdwOrgid;//----建设单位address
	/**
	 * jdbm also appears in KfPrjConstructLicence; this class keeps no link to that class.
	 */
	public String jdbm;
	public String jsdw;//----申请人名 招标人  申请拿地人
	public String jsdwCode;//----申请人号 招标人  申请拿地证号
	public String name;//----项目名称
	public String gcdd;//----工程地点
	/**
	 * A mutable java.util.Date held by reference; setters store the caller's object without
	 * copying it.
	 */
	public Date entertime;//----申请拿地时间
	public String ydghLicenseNo;//----建设用地规划许可证--编号
	public Date ydghLicenseDate;//----建设用地规划许可证---批准日期
	public String gcghLicenseNo;//----建设工程规划许可证--编号
	public Date gcghLicenseDate;//----建设工程规划许可证---批准日期
	/**
	 * A separate identifier from jdbm. Neither is generated or checked here.
	 */
	public String id;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Returns the stored Date reference, so calling setTime on the result alters this object's
	 * approval date.
	 */
	public Date getGcghLicenseDate() {
		return gcghLicenseDate;
	}
	public void setGcghLicenseDate(Date gcghLicenseDate) {
		this.gcghLicenseDate = gcghLicenseDate;
	}
	public String getGcghLicenseNo() {
		return gcghLicenseNo;
	}
	public void setGcghLicenseNo(String gcghLicenseNo) {
		this.gcghLicenseNo = gcghLicenseNo;
	}
	public Date getYdghLicenseDate() {
		return ydghLicenseDate;
	}
	public void setYdghLicenseDate(Date ydghLicenseDate) {
		this.ydghLicenseDate = ydghLicenseDate;
	}
	public String getYdghLicenseNo() {
		return ydghLicenseNo;
	}
	public void setYdghLicenseNo(String ydghLicenseNo) {
		this.ydghLicenseNo = ydghLicenseNo;
	}
	public Date getEntertime() {
		return entertime;
	}
	public void setEntertime(Date entertime) {
		this.entertime = entertime;
	}
	public String getGcdd() {
		return gcdd;
	}
	public void setGcdd(String gcdd) {
		this.gcdd = gcdd;
	}
	public String getJdbm() {
		return jdbm;
	}
	public void setJdbm(String jdbm) {
		this.jdbm = jdbm;
	}
	public String getJsdw() {
		return jsdw;
	}
	public void setJsdw(String jsdw) {
		this.jsdw = jsdw;
	}
	public String getJsdwCode() {
		return jsdwCode;
	}
	public void setJsdwCode(String jsdwCode) {
		this.jsdwCode = jsdwCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getJsdwOrgid() {
		return jsdwOrgid;
	}
	public void setJsdwOrgid(String jsdwOrgid) {
		this.jsdwOrgid = jsdwOrgid;
	}
	
	
	
}
