/*
 * Records one construction licence: jdbm, the licence code, the start date fadate, an entry time
 * and an id.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;
import java.util.Date;

public class KfPrjConstructLicence implements Serializable{
	/**
	 * Shares the jdbm field name with FangdiXiangmu; nothing in this class joins the two.
	 */
	public String jdbm;//----项目编号
	public String cnstructioncode;//----施工许可证编号
	public Date fadate;//----施工开始时间
	public Date entertime;//录入时间
	public String id;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCnstructioncode() {
		return cnstructioncode;
	}
	public void setCnstructioncode(String cnstructioncode) {
		this.cnstructioncode = cnstructioncode;
	}
	public Date getEntertime() {
		return entertime;
	}
	public void setEntertime(Date entertime) {
		this.entertime = entertime;
	}
	/**
	 * Both Date getters return the stored mutable objects, not copies.
	 */
	public Date getFadate() {
		return fadate;
	}
	public void setFadate(Date fadate) {
		this.fadate = fadate;
	}
	public String getJdbm() {
		return jdbm;
	}
	public void setJdbm(String jdbm) {
		this.jdbm = jdbm;
	}
	
	
}
