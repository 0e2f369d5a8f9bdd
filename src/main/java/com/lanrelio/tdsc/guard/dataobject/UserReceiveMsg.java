/*
 * Parses a reply payload into its serial number, declared count and a list of receive entries. The
 * layout is an 8-byte header (serial, count) followed by count records of 12 bytes, each holding
 * three ints.
 */
package com.lanrelio.tdsc.guard.dataobject;

import com.lanrelio.tdsc.guard.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class UserReceiveMsg {
	static final int MSG_HEADER_LENGTH = 8;
	
	int serialNumber;
	int count;
	List receiveList;
	
	public static short getHeaderLength(){
		return MSG_HEADER_LENGTH;
	}
	
	/**
	 * Each receive entry is 12 bytes, so a count of 3 gives 8 + 36 = 44 bytes.
	 */
	public static int getTotalLength(int count){
		return MSG_HEADER_LENGTH + count * 12;
	}
	
	/**
	 * Leaves receiveList null. Callers use this instance only to call decode, which builds and
	 * returns a separate object.
	 */
	public UserReceiveMsg() {
	}

	public UserReceiveMsg(int serialNumber, int count) {
		receiveList = new ArrayList();
		this.serialNumber = serialNumber;
		this.count = count;
	}
	
	public void addReceive(ReceiveInfo receive){
		this.receiveList.add(receive);
	}
	
	/**
	 * This method ignores the fields of the instance it is called on. The result is a new
	 * UserReceiveMsg whose list holds exactly count entries, in payload order.
	 */
	public UserReceiveMsg decode(byte[] userData) throws Exception{
		// The header must be present before bytes 0 to 7 are read for the serial number and the
		// count.
		if(userData.length < MSG_HEADER_LENGTH)
			throw new Exception("Error returnMessage Format");
		
		int serialNumber = 0;
		int count = 0;
		{
			byte[] temp1 = new byte[4];
			byte[] temp2 = new byte[4];
			for(int i=0; i<4; i++){
				temp1[i]=userData[i];
				temp2[i]=userData[i+4];
			}
			serialNumber = ByteArrayUtil.byteArrayToInt(temp1);	
			count = ByteArrayUtil.byteArrayToInt(temp2);
		}
		
		UserReceiveMsg receiveMsg = new UserReceiveMsg(serialNumber, count);
		
		// each receive entry is 12 bytes: message id, result, reserved
		if(userData.length < getTotalLength(count))
			throw new Exception("Error message length");
		
		// Entry i starts at byte 8 + i*12. For example, entry 1 occupies bytes 20 to 31, with its
		// message id at 20, result at 24 and reserved at 28.
		for(int i=0; i<count; i++){
			int messageId = 0;
			int result = 0;
			int reserved = 0;
			
			{
				byte[] temp1 = new byte[4];
				byte[] temp2 = new byte[4];
				byte[] temp3 = new byte[4];
				for(int j=0; j<4; j++){
					temp1[j]=userData[MSG_HEADER_LENGTH + i*12 + j];
					temp2[j]=userData[MSG_HEADER_LENGTH + i*12 + j + 4];
					temp3[j]=userData[MSG_HEADER_LENGTH + i*12 + j + 8];
				}
				messageId = ByteArrayUtil.byteArrayToInt(temp1);	
				result = ByteArrayUtil.byteArrayToInt(temp2);
				reserved = ByteArrayUtil.byteArrayToInt(temp3);
			}
			
			ReceiveInfo receiveInfo = new ReceiveInfo(messageId, result, reserved);
			receiveMsg.addReceive(receiveInfo);
		}
		return receiveMsg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public List getReceiveList() {
		return receiveList;
	}

	public void setReceiveList(List receiveList) {
		this.receiveList = receiveList;
	}
	
	
}
