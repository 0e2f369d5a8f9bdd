/*
 * Integer codes for the access-control messages. Message type ids come in request/acknowledgement
 * pairs. MEETING_MODIFY_TAG_ and CARD_TYPE_ values go into the messages sent. REPLY_ codes are
 * what a reply carries, and ERROR_ codes are six-digit equivalents of the failure replies. Values
 * overlap across groups, so a code means something only together with the message it answers.
 */
package com.lanrelio.tdsc.guard;

/**
 * 系统常量
 * */
public class GuardConstants {
	/**
	 * Each acknowledgement id is its request id plus one, e.g. 0x1FA5 and 0x1FA6.
	 */
	public final static int SEND_CARDINFO = 0x1FA5;						//发卡信息
	public final static int SEND_CARDINFO_ACK = 0x1FA6;					//发卡信息应答
	public final static int SEND_ADD_MEETINGINFO = 0x1FA7;				//增加会议信息
	public final static int SEND_ADD_MEETINGINFO_ACK = 0x1FA8;			//增加会议信息应答
	public final static int SEND_MODIFY_MEETINGINFO = 0x1FA9;			//修改会议信息
	public final static int SEND_MODIFY_MEETINGINFO_ACK = 0x1FAA;		//修改会议信息应答
	
	public final static int MEETING_MODIFY_TAG_ADD = 0;			//修改标识:新添加会议
	public final static int MEETING_MODIFY_TAG_DELETE = 1;			//修改标识:删除会议
	public final static int MEETING_MODIFY_TAG_FIELD = 2;			//修改标识:修改会议场次信息
	public final static int MEETING_MODIFY_TAG_TIME = 3;			//修改标识:修改会议时段	
	public final static int MEETING_MODIFY_TAG_FIELD_AND_TIME = 4;	//修改标识:修改会议场次信息和时段

	/**
	 * A 0 in an add-meeting reply is an error, but in a modify-meeting reply it means success, so
	 * replies must be read by message type.
	 */
	public final static int REPLY_ADD_MEETING_FIELD_NOT_EXIST = 0;		//增加会议信息应答错误码:会议场次不存在
	public final static int REPLY_ADD_MEETING_TIME_ERROR = -1;			//增加会议信息应答错误码:会议与其他会议冲突
	public final static int REPLY_MODIFY_MEETING_SUCCESS = 0;			//修改会议信息应答错误码:0表示信息修改成功
	public final static int REPLY_MODIFY_MEETING_FIELD_NOT_EXIST = 1;	//修改会议信息应答错误码:会场编号不存在
	public final static int REPLY_MODIFY_MEETING_MEETING_NO_NOT_EXIST = 2;	//修改会议信息应答错误码:会议编号不存在
	public final static int REPLY_MODIFY_MEETING_TIME_ERROR = 3;			//修改会议信息应答错误码:会议与其他会议冲突
	
	public final static int REPLY_CARD_SUCCESS = 0;			//卡信息更新成功
	public final static int REPLY_CARD_MEET_NOT_EXIST = 1;	//增加的卡关联的会议在门禁控制器中不存在
	public final static int REPLY_CARD_CARDNO_ERROR = 2;	//卡编号错误（应该长度是十六进制的16位数字）
	
	/**
	 * 0 deletes a card, while 1 and 4 add one; no types 2 or 3 are defined here.
	 */
	public final static int CARD_TYPE_DELETE = 0;	//删除卡
	public final static int CARD_TYPE_NORMAL = 1;	//增加普通卡
	public final static int CARD_TYPE_VIP = 4;		//增加VIP卡
	
	/**
	 * Each failure REPLY_ code has one ERROR_ counterpart, e.g. modify reply 2 (meeting number
	 * missing) matches 810502; success codes have none.
	 */
	public final static int ERROR_ADD_MEETING_FIELD_NOT_EXIST = 810301;			//增加会议信息错误:会议场次不存在
	public final static int ERROR_ADD_MEETING_TIME_ERROR = 810302;				//增加会议信息错误:会议与其他会议冲突
	public final static int ERROR_MODIFY_MEETING_FIELD_NOT_EXIST = 810501;		//修改会议信息错误:会场编号不存在
	public final static int ERROR_MODIFY_MEETING_MEETING_NO_NOT_EXIST = 810502;	//修改会议信息错误:会议编号不存在
	public final static int ERROR_MODIFY_MEETING_TIME_ERROR = 810503;			//修改会议信息错误:会议与其他会议冲突
	public final static int ERROR_CARD_MEET_NOT_EXIST = 810101;					//发卡信息错误:增加的卡关联的会议在门禁控制器中不存在
	public final static int ERROR_CARD_CARDNO_ERROR = 810102;					//发卡信息错误:卡编号错误（应该长度是十六进制的16位数字）
}
