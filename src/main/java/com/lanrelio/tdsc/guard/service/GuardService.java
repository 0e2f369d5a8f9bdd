/*
 * Sends meeting and card batches to the controller over TCP and turns its reply into a MessageData
 * result. Each public operation validates its list, packs the entries into a User*Msg payload and
 * wraps that in a Datagram. It then writes the datagram over a fresh SocketChannel to the
 * configured host and port, reads one reply through readReply, decodes it as a UserReceiveMsg, and
 * maps each receive entry to a per-item MeetingData or CardData. Host, port and datagram flags are
 * static; the temp meeting counter is the only mutable instance state, and it is shared through
 * the singleton.
 */
package com.lanrelio.tdsc.guard.service;

import com.lanrelio.tdsc.guard.GuardConstants;
import com.lanrelio.tdsc.guard.bo.CardData;
import com.lanrelio.tdsc.guard.bo.MeetingData;
import com.lanrelio.tdsc.guard.bo.MessageData;
import com.lanrelio.tdsc.guard.dataobject.CardInfo;
import com.lanrelio.tdsc.guard.dataobject.DGHeader;
import com.lanrelio.tdsc.guard.dataobject.Datagram;
import com.lanrelio.tdsc.guard.dataobject.DateTime;
import com.lanrelio.tdsc.guard.dataobject.IPDataframe;
import com.lanrelio.tdsc.guard.dataobject.MeetingInfo;
import com.lanrelio.tdsc.guard.dataobject.ReceiveInfo;
import com.lanrelio.tdsc.guard.dataobject.UserCardMsg;
import com.lanrelio.tdsc.guard.dataobject.UserMeetingMsg;
import com.lanrelio.tdsc.guard.dataobject.UserReceiveMsg;
import com.lanrelio.util.PropertiesUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.List;

import org.apache.log4j.Logger;

public class GuardService {
    
    private Logger logger = Logger.getLogger(getClass());
    private static final int MAX_MEETING_COUNT = 500;// 最大会议号
    /**
     * Holds the last temporary meeting id issued by generateTempMeetingId.
     */
    private int tmpMeetingId = 0;
    /**
     * This instance is created during class initialization, before server and port below are read.
     * Instance creation only sets the logger and the counter, so that order does not matter.
     */
    private static GuardService guardinstance = new GuardService();

    public static GuardService getGuardInstance() {
        return guardinstance;
    }
    
    /**
     * Both values are read once, when the class loads. If socket.port is absent or not numeric,
     * parseInt throws and class initialization fails.
     */
    private static String server = PropertiesUtil.getInstance().getProperty("socket.server");
    private static int port = Integer.parseInt(PropertiesUtil.getInstance().getProperty("socket.port"));
	private static boolean SEND_SUCCESS = true;
	private static boolean SEND_FAIL = false;
	private static int DEFAULT_EMPTY_NUM = 0;
	/**
	 * A single shared DateTime used for start and end whenever a modify request leaves the times
	 * unchanged.
	 */
	private static DateTime DEFAULT_EMPTY_DATE = new DateTime();
	/**
	 * Both flags are passed unchanged to every Datagram this class builds.
	 */
	private static boolean ctrlFlag = true;
	private static boolean reqAckFlag = true;
	
	//增加会议
	public MessageData addMeeting(List meetingList){
	    // The steps are: reject an empty list, encode every meeting with the add tag, send, then
	    // read the controller's per-meeting answers into returnMessage.
	    logger.info("门禁socket.server：" + server);
	    logger.info("门禁socket.port：" + port);
		MessageData returnMessage = new MessageData();

		int dfType = GuardConstants.SEND_ADD_MEETINGINFO;
		// Sequence 1 with follow count 0 is passed for a batch that goes out as one datagram.
		byte sequence = 1;
		byte followCount = 0;
		// This returns before any connection is opened, so an empty or null list costs no network
		// call.
		if(meetingList == null || meetingList.size() <= 0){
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg("meeting list is null");
			return returnMessage;
		}
		// generateSerialNumber always returns 1, so the serial check on the reply only rejects a
		// reply that carries a different value.
		int serialNumber = generateSerialNumber();
		UserMeetingMsg meetingMsg = new UserMeetingMsg(serialNumber);
		for(int i=0; i<meetingList.size(); i++){
			MeetingData meeting = (MeetingData)meetingList.get(i);
			// The caller's temporary id identifies each meeting in the request. The reply echoes
			// it back as the message id.
			int tempMeetingId = meeting.getTempMeetingId();
			int positionId = meeting.getPositionId();
			DateTime startTime = new DateTime(meeting.getStartTime());
			DateTime endTime = new DateTime(meeting.getEndTime());
			MeetingInfo meetingInfo = new MeetingInfo(tempMeetingId, positionId, startTime, endTime, GuardConstants.MEETING_MODIFY_TAG_ADD);
			meetingMsg.addMeeting(meetingInfo);	
		}
		byte[] userData = meetingMsg.encode();
		Datagram datagram = new Datagram(userData, dfType, ctrlFlag, reqAckFlag, sequence, followCount);
		byte[] userBytes = datagram.encode();
		
		ByteBuffer buffer = ByteBuffer.wrap(userBytes);
		// Leaves room for exactly one 12-byte receive entry per sent meeting after the datagram
		// header and frame extras; for example, 3 meetings reserve 44 bytes of user data. The
		// reply is read up to this many bytes.
		ByteBuffer resBuf = ByteBuffer.allocate(DGHeader.getHeaderLength() + IPDataframe.getExtraBytes() + UserReceiveMsg.getTotalLength(meetingList.size()));
		SocketChannel channel = null;
		try {
			InetSocketAddress address = new InetSocketAddress(server, port);
			// The channel is in blocking mode, so open() returns only after the connection
			// completes. write() then returns only after the whole datagram is sent.
			channel = SocketChannel.open(address);
			channel.write(buffer);
			readReply(channel, resBuf);
			Datagram resData = new Datagram().decode(resBuf, 0);
			if(resData!=null && resData.getDataframe()!=null && resData.getDataframe().getUserData()!=null){
				byte[] resUserData = resData.getDataframe().getUserData();
				// If the payload is shorter than its header or than count entries, decode throws.
				// The general catch below reports that message.
				UserReceiveMsg info = new UserReceiveMsg().decode(resUserData);
				if(info!=null){
					int receiveSerialNumber = info.getSerialNumber();
					if(receiveSerialNumber != serialNumber){
						returnMessage.setIsSuccess(SEND_FAIL);
						returnMessage.setErrorMsg("invalid serial number");
						return returnMessage;
					}else{
						// The loop runs to the header count, not the list size. This stays in
						// range because decode adds exactly count entries. A reply with count 0
						// yields no per-meeting data but still ends in overall success.
						int count = info.getCount();
						if(info.getReceiveList()!=null && info.getReceiveList().size()>0){
							for (int i=0; i<count; i++){
								ReceiveInfo receive = (ReceiveInfo)info.getReceiveList().get(i);
								int messageId = receive.getMessageId();
								// On success the result field carries the meeting number assigned
								// by the controller. Otherwise it holds one of the reply codes
								// tested below.
								int result = receive.getResult(); //返回会议号
								System.out.println("会议编号：" + result);
								MeetingData meetingData = new MeetingData();
								
								if(result==GuardConstants.REPLY_ADD_MEETING_FIELD_NOT_EXIST){
								
									meetingData.setTempMeetingId(messageId);
									meetingData.setIsSuccess(SEND_FAIL);
									meetingData.setErrorCode(GuardConstants.ERROR_ADD_MEETING_FIELD_NOT_EXIST);
									returnMessage.addMeetingInfo(meetingData);	
								}else if(result==GuardConstants.REPLY_ADD_MEETING_TIME_ERROR){
									
									meetingData.setTempMeetingId(messageId);
									meetingData.setIsSuccess(SEND_FAIL);
									meetingData.setErrorCode(GuardConstants.ERROR_ADD_MEETING_TIME_ERROR);
									returnMessage.addMeetingInfo(meetingData);	
								}else {
									meetingData.setTempMeetingId(messageId);
									// Only in the success case is the controller-assigned number
									// stored as the real meeting id, next to the temporary id it
									// replaces.
									meetingData.setMeetingId(result);
									meetingData.setIsSuccess(SEND_SUCCESS);
									returnMessage.addMeetingInfo(meetingData);	
								}					
							}
						}
					}
				}	
			}
		} catch (IOException e) {
			// The return inside either catch still runs the finally block, so the channel is
			// closed on every path.
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg(e.getMessage());
			return returnMessage;
		} catch (Exception e) {
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg(e.getMessage());
			return returnMessage;
		} finally {
			closeChannel(channel);
		}
		// This point is also reached when the reply has no user data. Overall success does not
		// mean every item succeeded, so callers must check each entry's isSuccess.
		returnMessage.setIsSuccess(SEND_SUCCESS);
		return returnMessage;
	}
	
	//修改会议
	public MessageData modifyMeeting(List meetingList){
	    logger.info("门禁socket.server：" + server);
	    logger.info("门禁socket.port：" + port);
		MessageData returnMessage = new MessageData();

		// The flow matches addMeeting except for the frame type and how each meeting is encoded by
		// its modify type.
		int dfType = GuardConstants.SEND_MODIFY_MEETINGINFO;
		byte sequence = 1;
		byte followCount = 0;
		if(meetingList == null || meetingList.size() <= 0){
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg("meeting list is null");
			return returnMessage;
		}
		int serialNumber = generateSerialNumber();
		UserMeetingMsg meetingMsg = new UserMeetingMsg(serialNumber);
		for(int i=0; i<meetingList.size(); i++){
			MeetingData meeting = (MeetingData)meetingList.get(i);
			int meetingId = meeting.getMeetingId();
			int modifyType = meeting.getModifyType();
			// Each modify type sends only the fields it changes. Unused fields get the zero
			// position or the shared empty date: delete sends just the id, field sends the
			// position, time sends the dates, and field-and-time sends both.
			if(modifyType == GuardConstants.MEETING_MODIFY_TAG_DELETE){
				MeetingInfo meetingInfo = new MeetingInfo(meetingId, DEFAULT_EMPTY_NUM, DEFAULT_EMPTY_DATE, DEFAULT_EMPTY_DATE, GuardConstants.MEETING_MODIFY_TAG_DELETE);
				meetingMsg.addMeeting(meetingInfo);	
			}else if(modifyType == GuardConstants.MEETING_MODIFY_TAG_FIELD){
				int positionId = meeting.getPositionId();
				MeetingInfo meetingInfo = new MeetingInfo(meetingId, positionId, DEFAULT_EMPTY_DATE, DEFAULT_EMPTY_DATE, GuardConstants.MEETING_MODIFY_TAG_FIELD);
				meetingMsg.addMeeting(meetingInfo);	
			}else if(modifyType == GuardConstants.MEETING_MODIFY_TAG_TIME){
				DateTime startTime = new DateTime(meeting.getStartTime());
				DateTime endTime = new DateTime(meeting.getEndTime());
				MeetingInfo meetingInfo = new MeetingInfo(meetingId, DEFAULT_EMPTY_NUM, startTime, endTime, GuardConstants.MEETING_MODIFY_TAG_TIME);
				meetingMsg.addMeeting(meetingInfo);	
			}else if(modifyType == GuardConstants.MEETING_MODIFY_TAG_FIELD_AND_TIME){
				int positionId = meeting.getPositionId();
				DateTime startTime = new DateTime(meeting.getStartTime());
				DateTime endTime = new DateTime(meeting.getEndTime());
				MeetingInfo meetingInfo = new MeetingInfo(meetingId, positionId, startTime, endTime, GuardConstants.MEETING_MODIFY_TAG_FIELD_AND_TIME);
				meetingMsg.addMeeting(meetingInfo);	
			}else{
				// One unknown modify type aborts the whole batch before any connection is opened,
				// so no meeting in the list is sent.
				returnMessage.setIsSuccess(SEND_FAIL);
				returnMessage.setErrorMsg("meeting[" + meetingId + "]: invalid modify type");
				return returnMessage;
			}
		}
		byte[] userData = meetingMsg.encode();
		Datagram datagram = new Datagram(userData, dfType, ctrlFlag, reqAckFlag, sequence, followCount);
		byte[] userBytes = datagram.encode();
		
		ByteBuffer buffer = ByteBuffer.wrap(userBytes);
		// Space is reserved for one 12-byte receive entry per requested meeting, as in addMeeting.
		ByteBuffer resBuf = ByteBuffer.allocate(DGHeader.getHeaderLength() + IPDataframe.getExtraBytes() + UserReceiveMsg.getTotalLength(meetingList.size()));
		SocketChannel channel = null;
		try {
			InetSocketAddress address = new InetSocketAddress(server, port);
			channel = SocketChannel.open(address);
			channel.write(buffer);
			readReply(channel, resBuf);
			Datagram resData = new Datagram().decode(resBuf, 0);
			if(resData!=null && resData.getDataframe()!=null && resData.getDataframe().getUserData()!=null){
				byte[] resUserData = resData.getDataframe().getUserData();
				UserReceiveMsg info = new UserReceiveMsg().decode(resUserData);
				if(info!=null){
					int receiveSerialNumber = info.getSerialNumber();
					if(receiveSerialNumber != serialNumber){
						returnMessage.setIsSuccess(SEND_FAIL);
						returnMessage.setErrorMsg("invalid serial number");
						return returnMessage;
					}else{
						int count = info.getCount();
						if(info.getReceiveList()!=null && info.getReceiveList().size()>0){
							for (int i=0; i<count; i++){
								ReceiveInfo receive = (ReceiveInfo)info.getReceiveList().get(i);
								int messageId = receive.getMessageId();
								int result = receive.getResult();
								MeetingData meetingData = new MeetingData();
								if(result==GuardConstants.REPLY_MODIFY_MEETING_FIELD_NOT_EXIST){
									// Here the echoed message id is the real meeting id, not a
									// temporary one. The controller's result is used only as a
									// status code.
									meetingData.setMeetingId(messageId);
									meetingData.setIsSuccess(SEND_FAIL);
									meetingData.setErrorCode(GuardConstants.ERROR_MODIFY_MEETING_FIELD_NOT_EXIST);
									returnMessage.addMeetingInfo(meetingData);	
								}else if(result==GuardConstants.REPLY_MODIFY_MEETING_MEETING_NO_NOT_EXIST){
									meetingData.setMeetingId(messageId);
									meetingData.setIsSuccess(SEND_FAIL);
									meetingData.setErrorCode(GuardConstants.ERROR_MODIFY_MEETING_MEETING_NO_NOT_EXIST);
									returnMessage.addMeetingInfo(meetingData);	
								}else if(result==GuardConstants.REPLY_MODIFY_MEETING_TIME_ERROR){
									meetingData.setMeetingId(messageId);
									meetingData.setIsSuccess(SEND_FAIL);
									meetingData.setErrorCode(GuardConstants.ERROR_MODIFY_MEETING_TIME_ERROR);
									returnMessage.addMeetingInfo(meetingData);	
								}else {
									// On success the result is not stored. The meeting keeps the
									// id it was sent with.
									meetingData.setMeetingId(messageId);
									meetingData.setIsSuccess(SEND_SUCCESS);
									returnMessage.addMeetingInfo(meetingData);	
								}					
							}
						}
					}
				}	
			}
		} catch (IOException e) {
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg(e.getMessage());
			return returnMessage;
		} catch (Exception e) {
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg(e.getMessage());
			return returnMessage;
		} finally {
			closeChannel(channel);
		}
		returnMessage.setIsSuccess(SEND_SUCCESS);
		return returnMessage;
	}
	
	//发送卡片
	public MessageData sendCard(List cardList){
	    logger.info("门禁socket.server：" + server);
	    logger.info("门禁socket.port：" + port);
		MessageData returnMessage = new MessageData();
		
		// The flow matches the meeting operations, but each entry is a card tied to a meeting.
		int dfType = GuardConstants.SEND_CARDINFO;
		byte sequence = 1;
		byte followCount = 0;
		
		if(cardList == null || cardList.size() <= 0){
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg("meeting list is null");
			return returnMessage;
		}
		
		int serialNumber = generateSerialNumber();
		UserCardMsg cardMsg = new UserCardMsg(serialNumber);
		for(int i=0; i<cardList.size(); i++){
			CardData card = (CardData)cardList.get(i);
			int cardId = card.getCardId();
			int meetingId = card.getMeetingId();
			int cardType = card.getCardType();
			// Only the delete, normal and VIP card types are accepted. Any other value aborts the
			// batch before connecting, and no card is sent.
			if(!(cardType==GuardConstants.CARD_TYPE_DELETE || cardType==GuardConstants.CARD_TYPE_NORMAL || cardType==GuardConstants.CARD_TYPE_VIP)){
				returnMessage.setIsSuccess(SEND_FAIL);
				returnMessage.setErrorMsg("card[" + cardId + "]: invalid card type");
				return returnMessage;
			}
			CardInfo cardInfo = new CardInfo(cardId, meetingId, cardType);
			cardMsg.addCard(cardInfo);	
		}
		byte[] userData = cardMsg.encode();
		Datagram datagram = new Datagram(userData, dfType, ctrlFlag, reqAckFlag, sequence, followCount);
		byte[] userBytes = datagram.encode();
		
		ByteBuffer buffer = ByteBuffer.wrap(userBytes);
		// Space is reserved for one receive entry per card sent.
		ByteBuffer resBuf = ByteBuffer.allocate(DGHeader.getHeaderLength() + IPDataframe.getExtraBytes() + UserReceiveMsg.getTotalLength(cardList.size()));
		SocketChannel channel = null;
		
		try {
			InetSocketAddress address = new InetSocketAddress(server, port);
			channel = SocketChannel.open(address);
			channel.write(buffer);
			readReply(channel, resBuf);
			Datagram resData = new Datagram().decode(resBuf, 0);
			if(resData!=null && resData.getDataframe()!=null && resData.getDataframe().getUserData()!=null){
				byte[] resUserData = resData.getDataframe().getUserData();
				UserReceiveMsg info = new UserReceiveMsg().decode(resUserData);
				if(info!=null){
					int receiveSerialNumber = info.getSerialNumber();
					if(receiveSerialNumber != serialNumber){
						returnMessage.setIsSuccess(SEND_FAIL);
						returnMessage.setErrorMsg("invalid serial number");
						return returnMessage;
					}else{
						int count = info.getCount();
						if(info.getReceiveList()!=null && info.getReceiveList().size()>0){
							for (int i=0; i<count; i++){
								ReceiveInfo receive = (ReceiveInfo)info.getReceiveList().get(i);
								int messageId = receive.getMessageId();
								int result = receive.getResult();
								System.out.println("卡号：" + messageId);
								System.out.println("响应：" + result);
								CardData cardData = new CardData();
								// The echoed message id is the card id. The result is treated
								// purely as a status, so every non-error code counts as success.
								if(result==GuardConstants.REPLY_CARD_MEET_NOT_EXIST){
									cardData.setCardId(messageId);
									cardData.setIsSuccess(SEND_FAIL);
									cardData.setErrorCode(GuardConstants.ERROR_CARD_MEET_NOT_EXIST);
									returnMessage.addCardInfo(cardData);	
								}else if(result==GuardConstants.REPLY_CARD_CARDNO_ERROR){
									cardData.setCardId(messageId);
									cardData.setIsSuccess(SEND_FAIL);
									cardData.setErrorCode(GuardConstants.ERROR_CARD_CARDNO_ERROR);
									returnMessage.addCardInfo(cardData);	
								}else {
									cardData.setCardId(messageId);
									cardData.setIsSuccess(SEND_SUCCESS);
									returnMessage.addCardInfo(cardData);	
								}					
							}
						}
					}
				}	
			}
		} catch (IOException e) {
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg(e.getMessage());
			return returnMessage;
		} catch (Exception e) {
			returnMessage.setIsSuccess(SEND_FAIL);
			returnMessage.setErrorMsg(e.getMessage());
			return returnMessage;
		} finally {
			closeChannel(channel);
		}
		returnMessage.setIsSuccess(SEND_SUCCESS);
		return returnMessage;
	}

	/**
	 * 读取控制器的应答:应答可能分几次到达,读到报文头给出的长度(最多到缓冲区满)为止,对方关闭连接时停止.
	 */
	private void readReply(SocketChannel channel, ByteBuffer resBuf) throws Exception {
		// The first target is the full buffer capacity. Once the header has arrived, the target
		// shrinks to the header length plus the total length it declares, capped at capacity. The
		// loop also stops when read() returns -1 because the peer closed the connection.
		int length = resBuf.capacity();
		while (resBuf.position() < length && channel.read(resBuf) >= 0) {
			if (resBuf.position() >= DGHeader.getHeaderLength()) {
				// duplicate() shares the bytes but has its own position, so decoding the header
				// does not move resBuf's position and the next read appends where the last one
				// ended. For example, if the header declares a total larger than the space left,
				// the capacity stays the limit.
				length = Math.min(resBuf.capacity(), DGHeader.getHeaderLength() + DGHeader.decode(resBuf.duplicate(), 0).getTotalLength());
			}
		}
	}

	/**
	 * 关闭连接,无论应答是否有效
	 */
	private void closeChannel(SocketChannel channel) {
		// channel is still null when opening or resolving the address failed, so there is nothing
		// to close.
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				// The close failure is only logged. Because this runs in finally, throwing here
				// would replace the result or exception already chosen.
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Always returns 1, so every request carries the same serial number.
	 */
	private int generateSerialNumber() {
		return 1;
	}
	
	/**
	 * The counter is shared by all callers of the singleton. It returns 1 through 501: at 500 the
	 * check fails and the value becomes 501, and the next call resets it to 0 and returns 1.
	 */
	public int generateTempMeetingId(){
		if(this.tmpMeetingId > MAX_MEETING_COUNT){
			this.tmpMeetingId = 0;
		}
		this.tmpMeetingId++;
		return this.tmpMeetingId;
	}
}
