/*
 * Gathers meeting entries in insertion order and packs them into a payload with a 4-byte serial
 * number and a 4-byte count, followed by each meeting's encoded record.
 */
package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class UserMeetingMsg {

	static final int MSG_HEADER_LENGTH = 8;
	
	int serialNumber;
	List meetingList;
	
	public UserMeetingMsg(int serialNumber) {
		meetingList = new ArrayList();
		this.serialNumber = serialNumber;
	}
	
	public void addMeeting(MeetingInfo meeting){
		this.meetingList.add(meeting);
	}
	
	public int getCount(){
		return meetingList.size();
	}
	
	public byte[] encode(){
		int length = MSG_HEADER_LENGTH + meetingList.size() * MeetingInfo.MEETING_INFO_LENGTH;
		ByteBuffer buf = ByteBuffer.allocate(length);
		// Little-endian order applies only to the two header ints. The byte arrays from
		// MeetingInfo.encode() are copied as they are.
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(serialNumber);
		buf.putInt(getCount());
		for(int i=0; i<meetingList.size(); i++){
			MeetingInfo meetinginfo = (MeetingInfo)meetingList.get(i);
			buf.put(meetinginfo.encode());
		}
		return buf.array();
	}
}
