/*
 * Mutable bean for one guard meeting. The caller fills in the position, the start and end times
 * and a temporary id before sending, and the success flag, error code and meeting id are read from
 * the reply's entries.
 */
package com.lanrelio.tdsc.guard.bo;

/**
 * 会议信息及其发送结果;时间为毫秒数
 */
public class MeetingData {
	private boolean isSuccess;
	private int errorCode;
	/**
	 * Set by the caller before sending (in ServiceExample from generateTempMeetingId); meetingId
	 * is a separate value read back from the reply.
	 */
	private int tempMeetingId;
	private int meetingId;
	private int positionId;
	/**
	 * Epoch milliseconds; DateTime(long) can turn such a value into the local calendar fields used
	 * in packets.
	 */
	private long startTime;
	private long endTime;
	private int modifyType;
	
	public boolean getIsSuccess(){
		return this.isSuccess;
	}
	
	public void setIsSuccess(boolean isSuccess){
		this.isSuccess = isSuccess;
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}
	
	public void setErrorCode(int errorCode){
		this.errorCode = errorCode;
	}
	
	public int getTempMeetingId(){
		return this.tempMeetingId;
	}
	
	public void setTempMeetingId(int tempMeetingId){
		this.tempMeetingId = tempMeetingId;
	}
	
	public int getMeetingId(){
		return this.meetingId;
	}
	
	public void setMeetingId(int meetingId){
		this.meetingId = meetingId;
	}
	
	public int getPositionId(){
		return this.positionId;
	}
	
	public void setPositionId(int positionId){
		this.positionId = positionId;
	}
	
	public long getStartTime(){
		return this.startTime;
	}
	
	public void setStartTime(long startTime){
		this.startTime = startTime;
	}
	
	public long getEndTime(){
		return this.endTime;
	}
	
	public void setEndTime(long endTime){
		this.endTime = endTime;
	}
	
	public int getModifyType(){
		return this.modifyType;
	}
	
	public void setModifyType(int modifyType){
		this.modifyType = modifyType;
	}
}
