/*
 * Collects card entries in insertion order and serializes them as one little-endian payload: a
 * 4-byte serial number, a 4-byte entry count, then each card's encoded bytes back to back.
 */
package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class UserCardMsg {
	static final int MSG_HEADER_LENGTH = 8;
	
	int serialNumber;
	List cardList;
	
	public UserCardMsg(int serialNumber) {
		cardList = new ArrayList();
		this.serialNumber = serialNumber;
	}
	
	public void addCard(CardInfo card){
		this.cardList.add(card);
	}
	
	public int getCount(){
		return cardList.size();
	}
	
	public byte[] encode(){
		// The buffer is sized for the 8-byte header plus one fixed-size record per card. Each
		// CardInfo.encode() result must fit that record size, or put() overflows the buffer.
		int length = MSG_HEADER_LENGTH + cardList.size() * CardInfo.CARD_INFO_LENGTH;
		ByteBuffer buf = ByteBuffer.allocate(length);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(serialNumber);
		buf.putInt(getCount());
		for(int i=0; i<cardList.size(); i++){
			CardInfo cardinfo = (CardInfo)cardList.get(i);
			buf.put(cardinfo.encode());
		}
		return buf.array();
	}
}
