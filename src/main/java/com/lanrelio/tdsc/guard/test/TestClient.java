/*
 * Drives the guard controller protocol in two ways. The first way hands MeetingData or CardData
 * lists to GuardService. The second builds a UserMeetingMsg or UserCardMsg by hand, wraps its
 * encoded bytes in a Datagram frame and sends it over a blocking SocketChannel to the static
 * server and port. That path then decodes the reply as a Datagram and then a UserReceiveMsg, and
 * prints the serial number, the count and the fields of each ReceiveInfo. The test methods are
 * private and main calls none of them; main only prints a fixed four-byte buffer through
 * ByteArrayUtil.
 */
package com.lanrelio.tdsc.guard.test;

import com.lanrelio.tdsc.guard.GuardConstants;
import com.lanrelio.tdsc.guard.bo.CardData;
import com.lanrelio.tdsc.guard.bo.MeetingData;
import com.lanrelio.tdsc.guard.bo.MessageData;
import com.lanrelio.tdsc.guard.dataobject.CardInfo;
import com.lanrelio.tdsc.guard.dataobject.Datagram;
import com.lanrelio.tdsc.guard.dataobject.DateTime;
import com.lanrelio.tdsc.guard.dataobject.MeetingInfo;
import com.lanrelio.tdsc.guard.dataobject.ReceiveInfo;
import com.lanrelio.tdsc.guard.dataobject.UserCardMsg;
import com.lanrelio.tdsc.guard.dataobject.UserMeetingMsg;
import com.lanrelio.tdsc.guard.dataobject.UserReceiveMsg;
import com.lanrelio.tdsc.guard.service.GuardService;
import com.lanrelio.tdsc.guard.util.ByteArrayUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TestClient{

	/**
	 * Shared by the three socket-level methods; the GuardService-based methods do not read these
	 * fields.
	 */
	static String server = "192.168.10.251";
	static int  port = 9000 ;
	
	// 会议
	int positionId1 = 1;
	int positionId2 = 2;
	int positionId3 = 3;
	
	/**
	 * Adds one meeting through GuardService with a temporary id taken from the service. Its window
	 * runs from 09:00 today to 09:00 tomorrow in the default time zone.
	 */
	private void TestSendMeeting1() {
		GuardService service = new GuardService();
		List meetingList = new ArrayList();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Zeroing minutes, seconds and milliseconds puts start exactly on the hour. If the call is
		// made at 14:37:12.345, start becomes 09:00:00.000 of the same day.
		cal.set(Calendar.HOUR_OF_DAY, 9);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long start = cal.getTime().getTime();
		// Calendar.add on DATE keeps the wall-clock time, so end is 09:00 on the following day.
		cal.add(Calendar.DATE, 1);
		long end = cal.getTime().getTime();
		
		MeetingData meeting1 = new MeetingData();
		meeting1.setTempMeetingId(service.generateTempMeetingId());
		meeting1.setPositionId(positionId1);
		meeting1.setStartTime(start);
		meeting1.setEndTime(end);
		meetingList.add(meeting1);
		
		service.addMeeting(meetingList);
	}
	
	/**
	 * Sends one meeting with a fixed meeting id of 50 and a 10:00-to-10:00-next-day window. Its
	 * modify type is the delete tag, and the error text from the returned MessageData is printed.
	 */
	private void TestModifyMeeting1() {
		GuardService service = new GuardService();
		List meetingList = new ArrayList();
		
				
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 10);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long start = cal.getTime().getTime();
		cal.add(Calendar.DATE, 1);
		long end = cal.getTime().getTime();
		
		MeetingData meeting1 = new MeetingData();
		meeting1.setMeetingId(50);
		meeting1.setPositionId(positionId1);
		meeting1.setStartTime(start);
		meeting1.setEndTime(end);
		meeting1.setModifyType(GuardConstants.MEETING_MODIFY_TAG_DELETE);
		meetingList.add(meeting1);

		MessageData msgData = service.modifyMeeting(meetingList);
		
		System.out.println(msgData.getErrorMsg());
	}
	
	// 卡权限
	private void TestSendCard1() {
		
		int[] cardId = { 11930924,11774220};
		GuardService service = new GuardService();
		
		List cardList = new ArrayList();
		
		// Each card id gets its own CardData bound to meeting 54 with the normal card type, and
		// both go out in a single sendCard call.
		for(int i=0;i<cardId.length;i++){
		
		CardData tenderCard1 = new CardData();
		tenderCard1.setCardId(cardId[i]);
		tenderCard1.setMeetingId(54);
		tenderCard1.setCardType(GuardConstants.CARD_TYPE_NORMAL);
		cardList.add(tenderCard1);
		
		}
		
		service.sendCard(cardList);
	}
	
	private void TestModifyCard1() {
		GuardService service = new GuardService();
		List cardList = new ArrayList();
		
		CardData tenderCard1 = new CardData();
		tenderCard1.setCardId(19924811);
		tenderCard1.setMeetingId(48);
		// Deleting a permission goes through the same sendCard call as granting one; only the card
		// type carries the action.
		tenderCard1.setCardType(GuardConstants.CARD_TYPE_DELETE);
		cardList.add(tenderCard1);
		service.sendCard(cardList);
	}

	
	
	
	/**
	 * Sends an add-meeting frame built from the given ids and times, then prints the controller's
	 * acknowledgement.
	 */
	private void TestSendMeeting(int myPositionId, DateTime startDateTime, DateTime endDateTime, int myMeetingId) {
		try {
			int dataframeType = GuardConstants.SEND_ADD_MEETINGINFO;
			boolean ctrlFlag = true;// 请求确认标志
			boolean reqAckFlag = true;// Ack确认标志
			byte sequence = 0x01;// 拆分序号
			// A sequence of 1 with zero following frames sends the whole message in one unsplit
			// frame.
			byte followCount = 0;// 拆分个数
			
			UserMeetingMsg msg = new UserMeetingMsg(1);
			
			MeetingInfo ti = new MeetingInfo(myMeetingId, myPositionId, startDateTime, endDateTime, GuardConstants.MEETING_MODIFY_TAG_ADD);
			msg.addMeeting(ti);
			
			// The user message is encoded first because the Datagram constructor takes the
			// finished payload bytes.
			byte[] bUserData = msg.encode();
			Datagram dg = new Datagram(bUserData, dataframeType, ctrlFlag,
					reqAckFlag, sequence, followCount);
			byte[] allData = dg.encode();

			ByteBuffer writeBuffer = ByteBuffer.wrap(allData);
			// One read call fills at most 100 bytes, so the reply has to fit in that size and
			// arrive in the first read to be decoded whole.
			ByteBuffer readBuffer = ByteBuffer.allocate(100);

			InetSocketAddress address = new InetSocketAddress(server, port);
			SocketChannel channel = SocketChannel.open(address);
			channel.write(writeBuffer);
			channel.read(readBuffer);
			// 调用数据解析的模块
			Datagram resData = new Datagram().decode(readBuffer, 0);

			// Each layer is checked in turn; a reply missing any layer skips all printing without
			// an error.
			if (resData != null) {
				if (resData.getDataframe() != null) {
					if (resData.getDataframe().getUserData() != null) {

						byte[] buffer = resData.getDataframe().getUserData();
						UserReceiveMsg info = new UserReceiveMsg().decode(buffer);
						if (info != null) {

							int serialNumber = info.getSerialNumber();
							System.out.println("serialNumber=" + serialNumber);

							int count = info.getCount();
							System.out.println("count=" + count);

							if (info.getReceiveList() != null
									&& info.getReceiveList().size() > 0) {
								// The loop is bounded by the count decoded from the reply, and it
								// indexes the receive list with that bound.
								for (int i = 0; i < count; i++) {
									ReceiveInfo rInfo = (ReceiveInfo) info.getReceiveList().get(i);
									int messageId = rInfo.getMessageId();
									System.out.println("messageId[" + i + "]=" + messageId);

									int result = rInfo.getResult();
									System.out.println("result[" + i + "]=" + result);
									
									int reserved = rInfo.getReserved();
									System.out.println("reserved[" + i + "]=" + reserved);
								}
							}
						}
					}
				}
			}
			
			channel.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same steps as TestSendMeeting. It differs in the modify-meeting frame type, the
	 * argument of 5 passed to UserMeetingMsg and the delete tag on the MeetingInfo.
	 */
	private void TestModifyMeeting(int myPositionId, DateTime startDateTime, DateTime endDateTime, int myMeetingId) {
		try {
			int dataframeType = GuardConstants.SEND_MODIFY_MEETINGINFO;
			boolean ctrlFlag = true;// 请求确认标志
			boolean reqAckFlag = true;// Ack确认标志
			byte sequence = 0x01;// 拆分序号
			byte followCount = 0;// 拆分个数
			
			UserMeetingMsg msg = new UserMeetingMsg(5);
			
			MeetingInfo ti = new MeetingInfo(myMeetingId, myPositionId, startDateTime, endDateTime, GuardConstants.MEETING_MODIFY_TAG_DELETE);
			msg.addMeeting(ti);
			
			byte[] bUserData = msg.encode();
			Datagram dg = new Datagram(bUserData, dataframeType, ctrlFlag,
					reqAckFlag, sequence, followCount);
			byte[] allData = dg.encode();

			ByteBuffer writeBuffer = ByteBuffer.wrap(allData);
			ByteBuffer readBuffer = ByteBuffer.allocate(100);

			InetSocketAddress address = new InetSocketAddress(server, port);
			SocketChannel channel = SocketChannel.open(address);
			channel.write(writeBuffer);
			channel.read(readBuffer);
			// 调用数据解析的模块
			Datagram resData = new Datagram().decode(readBuffer, 0);

			if (resData != null) {
				if (resData.getDataframe() != null) {
					if (resData.getDataframe().getUserData() != null) {

						byte[] buffer = resData.getDataframe().getUserData();
						UserReceiveMsg info = new UserReceiveMsg().decode(buffer);
						if (info != null) {

							int serialNumber = info.getSerialNumber();
							System.out.println("serialNumber=" + serialNumber);

							int count = info.getCount();
							System.out.println("count=" + count);

							if (info.getReceiveList() != null
									&& info.getReceiveList().size() > 0) {
								for (int i = 0; i < count; i++) {
									ReceiveInfo rInfo = (ReceiveInfo) info.getReceiveList().get(i);
									int messageId = rInfo.getMessageId();
									System.out.println("messageId[" + i + "]=" + messageId);

									int result = rInfo.getResult();
									System.out.println("result[" + i + "]=" + result);
									
									int reserved = rInfo.getReserved();
									System.out.println("reserved[" + i + "]=" + reserved);
								}
							}
						}
					}
				}
			}
			
			channel.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Follows the same steps under the card frame type, with 8 passed to UserCardMsg.
	 */
	private void TestSendCard(int cardId, int myMeetingId) {
		try {
			int dataframeType = GuardConstants.SEND_CARDINFO;
			boolean ctrlFlag = true;// 请求确认标志
			boolean reqAckFlag = true;// Ack确认标志
			byte sequence = 0x01;// 拆分序号
			byte followCount = 0;// 拆分个数
			
			UserCardMsg msg = new UserCardMsg(8);
			
		
				// The three entries share the same first argument and the normal card type, and
				// differ only in the second argument (26, 27, 28).
				CardInfo ci = new CardInfo(13053136, 26, GuardConstants.CARD_TYPE_NORMAL);
				msg.addCard(ci);
				ci = new CardInfo(13053136, 27, GuardConstants.CARD_TYPE_NORMAL);
				msg.addCard(ci);
				ci = new CardInfo(13053136, 28, GuardConstants.CARD_TYPE_NORMAL);
				msg.addCard(ci);
			
			
			byte[] bUserData = msg.encode();
			Datagram dg = new Datagram(bUserData, dataframeType, ctrlFlag,
					reqAckFlag, sequence, followCount);
			byte[] allData = dg.encode();

			ByteBuffer writeBuffer = ByteBuffer.wrap(allData);
			ByteBuffer readBuffer = ByteBuffer.allocate(100);

			InetSocketAddress address = new InetSocketAddress(server, port);
			SocketChannel channel = SocketChannel.open(address);
			channel.write(writeBuffer);
			channel.read(readBuffer);
			// 调用数据解析的模块
			Datagram resData = new Datagram().decode(readBuffer, 0);

			if (resData != null) {
				if (resData.getDataframe() != null) {
					if (resData.getDataframe().getUserData() != null) {

						byte[] buffer = resData.getDataframe().getUserData();
						UserReceiveMsg info = new UserReceiveMsg().decode(buffer);
						if (info != null) {

							int serialNumber = info.getSerialNumber();
							System.out.println("serialNumber=" + serialNumber);

							int count = info.getCount();
							System.out.println("count=" + count);

							if (info.getReceiveList() != null
									&& info.getReceiveList().size() > 0) {
								for (int i = 0; i < count; i++) {
									ReceiveInfo rInfo = (ReceiveInfo) info.getReceiveList().get(i);
									int messageId = rInfo.getMessageId();
									System.out.println("messageId[" + i + "]=" + messageId);

									int result = rInfo.getResult();
									System.out.println("result[" + i + "]=" + result);
									
									int reserved = rInfo.getReserved();
									System.out.println("reserved[" + i + "]=" + reserved);
								}
							}
						}
					}
				}
			}
			
			channel.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Prints one four-byte value both as an int and as hex; the byte order used for the int comes
	 * from ByteArrayUtil.
	 */
	public static void main(String[] args) {
		byte[] buffer = new byte[4];
		buffer[0] = 44;
		buffer[1] = 13;
		buffer[2] = -74;
		buffer[3] = 0;
		
		System.out.println(ByteArrayUtil.byteArrayToInt(buffer));
		System.out.println( ByteArrayUtil.bytesToHex(buffer));
		
	}
}
