/*
 * Result of one guard request: an overall success flag and message, plus MeetingData and CardData
 * entries appended one by one.
 */
package com.lanrelio.tdsc.guard.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次门禁请求的结果:是否成功、错误信息,以及逐条的会议或卡结果
 */
public class MessageData {
	private boolean isSuccess;
	private String errorMsg;
	/**
	 * Both lists start empty and are never null, so they can be iterated at once; the getters
	 * return these live lists, not copies.
	 */
	private List meetingList = new ArrayList();
	private List cardList = new ArrayList();
	
	public boolean getIsSuccess(){
		return this.isSuccess;
	}
	
	public void setIsSuccess(boolean isSuccess){
		this.isSuccess = isSuccess;
	}
	
	public String getErrorMsg(){
		return this.errorMsg;
	}
	
	public void setErrorMsg(String errorMsg){
		this.errorMsg = errorMsg;
	}
	
	public void addMeetingInfo(MeetingData meeting){
		this.meetingList.add(meeting);
	}
	
	public List getMeetingList(){
		return this.meetingList;
	}
	
	public void addCardInfo(CardData card){
		this.cardList.add(card);
	}
	
	public List getCardList(){
		return this.cardList;
	}
}
