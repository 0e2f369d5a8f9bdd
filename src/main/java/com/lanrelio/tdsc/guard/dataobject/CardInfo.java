package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 发卡信息
 * */
public class CardInfo {
	/**
	 * Five 4-byte ints, 5 × 4 = 20. Adding a field without raising this makes putInt overflow the
	 * buffer.
	 */
	public static final int CARD_INFO_LENGTH						= 20;
	
	int cardId;		//卡编号
	int meetingId;	//会议ID
	int cardType; 	//卡类型
	int reserved1 = 0;		//保留字段
	int reserved2 = 0;	//保留字段
	
	/**
	 * 构造方法
	 * @param cardId 卡编号
	 * @param meetingId 会议ID
	 * @param cardType 卡类型
	 * */
	public CardInfo(int cardId, int meetingId, int cardType) {
		this.cardId = cardId;
		this.meetingId = meetingId;
		this.cardType = cardType;
	}

	/**
	 * encode方法,将发卡信息编码成字节数据
	 * @return byte[] 编码后的发卡信息的字节数据
	 * */
	public byte[] encode(){
		
		ByteBuffer buffer = ByteBuffer.allocate(CARD_INFO_LENGTH);
		// Little-endian, the same byte order Datagram uses for the whole packet.
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(cardId);
		buffer.putInt(meetingId);
		buffer.putInt(cardType);
		buffer.putInt(reserved1);
		buffer.putInt(reserved2);
		
		return buffer.array();
	}
}
