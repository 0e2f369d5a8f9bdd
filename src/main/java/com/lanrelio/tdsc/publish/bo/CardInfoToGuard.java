/*
 * Serializable bean for one message to the guard system, naming the card, the block notice and a
 * time window.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 发送给门禁系统的消息:操作类型1加卡,2改会议,3删会议,4删卡
 */
public class CardInfoToGuard implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A string code, not an int, so it must be compared with equals against "1" to "4".
	 */
	private String operateType;
	private String cardId;
	private String blockNoticeNo;
	/**
	 * Both times are kept as strings, and their format is not checked here.
	 */
	private String beginTime;
	private String endTime;
	public String getOperateType() {
		return operateType;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getBlockNoticeNo() {
		return blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
