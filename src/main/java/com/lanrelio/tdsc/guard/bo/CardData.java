/*
 * Holds the result of one card operation with no logic of its own: a success flag, an error code,
 * and the card id, meeting id and card type it refers to.
 */
package com.lanrelio.tdsc.guard.bo;

public class CardData {
	private boolean isSuccess;
	private int errorCode;
	private int cardId;
	private int meetingId;
	private int cardType;
	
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
	
	public int getCardId(){
		return this.cardId;
	}
	
	public void setCardId(int cardId){
		this.cardId = cardId;
	}
	
	public int getMeetingId(){
		return this.meetingId;
	}
	
	public void setMeetingId(int meetingId){
		this.meetingId = meetingId;
	}
	
	public int getCardType(){
		return this.cardType;
	}
	
	public void setCardType(int cardType){
		this.cardType = cardType;
	}
}
