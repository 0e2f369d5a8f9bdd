package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 会议信息
 * */
public class MeetingInfo {
	/**
	 * 4 + 4 + 2 + 4 + 4 = 18, so the two encoded DateTime values must fill the other 16 bytes.
	 * Otherwise put overflows or leaves a gap.
	 */
	public static final int MEETING_INFO_LENGTH						= 34;
	
	int meetingId;		//会议编号
	int positionId;		//会议位置编号
	DateTime startTime;	//会议开始时间
	DateTime endTime; 	//会议结束时间
	short modifyType; 	//修改标识
	int reserved1 = 0;		//保留字段
	int reserved2 = 0;	//保留字段
	
	/**
	 * 构造方法
	 * @param meetingId 会议编号
	 * @param positionId 会议位置编号
	 * @param startTime 会议开始时间
	 * @param endTime 会议结束时间
	 * @param modifyType 修改标识
	 * */
	public MeetingInfo(int meetingId, int positionId, DateTime startTime, DateTime endTime, int modifyType) {
		this.meetingId = meetingId;
		this.positionId = positionId;
		this.startTime = startTime;
		this.endTime = endTime;
		// Only the low 16 bits are kept. The MEETING_MODIFY_TAG_* values fit.
		this.modifyType = (short)modifyType;
	}
	

	/**
	 * encode方法,将会议信息编码成字节数据
	 * @return byte[] 编码后的会议信息的字节数据
	 * */
	public byte[] encode(){
		
		ByteBuffer buffer = ByteBuffer.allocate(MEETING_INFO_LENGTH);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(meetingId);
		buffer.putInt(positionId);
		buffer.put(startTime.encode());
		buffer.put(endTime.encode());
		buffer.putShort(modifyType);
		buffer.putInt(reserved1);
		buffer.putInt(reserved2);
		
		return buffer.array();
	}
}
