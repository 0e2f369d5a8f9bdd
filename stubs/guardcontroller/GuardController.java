/*
 * Stand-in for the access-control controller (a device): a TCP server that decodes each request
 * with the code's own Datagram classes and answers as the controller does, keeping its meetings
 * and cards in memory. Usage: GuardController [port [position,position,...]] (default 9000 and
 * positions 1,2,3).
 * - add meeting (8103): each entry's result is its meeting number (1 to 500), 0 where the
 *   position is unknown, -1 where it overlaps another meeting at that position;
 * - modify meeting (8105): 0 success, 1 unknown position, 2 unknown meeting, 3 overlap; type 1
 *   deletes the meeting;
 * - card (8101): 0 success, 1 the card's meeting does not exist, 2 wrong card number (not
 *   positive, or an unknown card to delete); type 0 deletes the card.
 * The reply has the request's type plus one, its serial number and one 12-byte entry (message
 * id, result, reserved) per request entry.
 */
package guardcontroller;

import com.lanrelio.tdsc.guard.GuardConstants;
import com.lanrelio.tdsc.guard.dataobject.DGHeader;
import com.lanrelio.tdsc.guard.dataobject.Datagram;
import com.lanrelio.tdsc.guard.dataobject.UserReceiveMsg;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GuardController {

	private static final int MAX_MEETING_COUNT = 500;

	private final Set positions = new HashSet();
	// meeting number -> long[] {position, start, end}
	private final Map meetings = new HashMap();
	// card id -> meeting number
	private final Map cards = new HashMap();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
		String positionList = args.length > 1 ? args[1] : "1,2,3";
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("guard controller stand-in on 127.0.0.1:" + port + ", positions " + positionList);
		new GuardController(positionList).serve(server);
	}

	public GuardController(String positionList) {
		String[] ids = positionList.split(",");
		for (int i = 0; i < ids.length; i++) {
			positions.add(Long.valueOf(ids[i].trim()));
		}
	}

	/** answers the connections of server one after another until it is closed */
	public void serve(ServerSocket server) {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] head = new byte[DGHeader.getHeaderLength()];
				in.readFully(head);
				int length = DGHeader.decode(ByteBuffer.wrap(head), 0).getTotalLength();
				byte[] request = new byte[head.length + length];
				System.arraycopy(head, 0, request, 0, head.length);
				in.readFully(request, head.length, length);
				byte[] reply = answer(request);
				OutputStream out = socket.getOutputStream();
				out.write(reply);
				out.flush();
			} catch (Exception e) {
				if (!server.isClosed()) {
					System.out.println("request refused: " + e.getMessage());
				}
			}
		}
	}

	synchronized byte[] answer(byte[] request) throws Exception {
		Datagram datagram = new Datagram().decode(ByteBuffer.wrap(request), 0);
		int type = datagram.getDataframe().getHeader().getDFType();
		ByteBuffer data = ByteBuffer.wrap(datagram.getDataframe().getUserData()).order(ByteOrder.LITTLE_ENDIAN);
		int serialNumber = data.getInt();
		int count = data.getInt();
		ByteBuffer reply = ByteBuffer.allocate(UserReceiveMsg.getTotalLength(count)).order(ByteOrder.LITTLE_ENDIAN);
		reply.putInt(serialNumber).putInt(count);
		for (int i = 0; i < count; i++) {
			int id = data.getInt();
			int result;
			if (type == GuardConstants.SEND_CARDINFO) {
				result = card(id, data.getInt(), data.getInt());
				data.position(data.position() + 8);
			} else {
				long position = data.getInt();
				long start = time(data);
				long end = time(data);
				int modifyType = data.getShort();
				data.position(data.position() + 8);
				if (type == GuardConstants.SEND_ADD_MEETINGINFO) {
					result = addMeeting(position, start, end);
				} else if (type == GuardConstants.SEND_MODIFY_MEETINGINFO) {
					result = modifyMeeting(id, modifyType, position, start, end);
				} else {
					throw new Exception("unknown request type " + type);
				}
			}
			reply.putInt(id).putInt(result).putInt(0);
		}
		return new Datagram(reply.array(), type + 1, false, false, datagram.getHeader().getSequence(), (byte) 0).encode();
	}

	private int addMeeting(long position, long start, long end) {
		if (!positions.contains(Long.valueOf(position))) {
			return GuardConstants.REPLY_ADD_MEETING_FIELD_NOT_EXIST;
		}
		if (overlaps(0, position, start, end)) {
			return GuardConstants.REPLY_ADD_MEETING_TIME_ERROR;
		}
		for (int number = 1; number <= MAX_MEETING_COUNT; number++) {
			if (!meetings.containsKey(Integer.valueOf(number))) {
				meetings.put(Integer.valueOf(number), new long[] { position, start, end });
				return number;
			}
		}
		return GuardConstants.REPLY_ADD_MEETING_TIME_ERROR;
	}

	private int modifyMeeting(int number, int modifyType, long position, long start, long end) {
		long[] meeting = (long[]) meetings.get(Integer.valueOf(number));
		if (meeting == null) {
			return GuardConstants.REPLY_MODIFY_MEETING_MEETING_NO_NOT_EXIST;
		}
		if (modifyType == GuardConstants.MEETING_MODIFY_TAG_DELETE) {
			meetings.remove(Integer.valueOf(number));
			return GuardConstants.REPLY_MODIFY_MEETING_SUCCESS;
		}
		boolean newPosition = modifyType == GuardConstants.MEETING_MODIFY_TAG_FIELD
				|| modifyType == GuardConstants.MEETING_MODIFY_TAG_FIELD_AND_TIME;
		boolean newTime = modifyType == GuardConstants.MEETING_MODIFY_TAG_TIME
				|| modifyType == GuardConstants.MEETING_MODIFY_TAG_FIELD_AND_TIME;
		long[] changed = { newPosition ? position : meeting[0], newTime ? start : meeting[1], newTime ? end : meeting[2] };
		if (!positions.contains(Long.valueOf(changed[0]))) {
			return GuardConstants.REPLY_MODIFY_MEETING_FIELD_NOT_EXIST;
		}
		if (overlaps(number, changed[0], changed[1], changed[2])) {
			return GuardConstants.REPLY_MODIFY_MEETING_TIME_ERROR;
		}
		meetings.put(Integer.valueOf(number), changed);
		return GuardConstants.REPLY_MODIFY_MEETING_SUCCESS;
	}

	private int card(int cardId, int meetingId, int cardType) {
		if (cardId <= 0) {
			return GuardConstants.REPLY_CARD_CARDNO_ERROR;
		}
		if (cardType == GuardConstants.CARD_TYPE_DELETE) {
			return cards.remove(Integer.valueOf(cardId)) == null ? GuardConstants.REPLY_CARD_CARDNO_ERROR
					: GuardConstants.REPLY_CARD_SUCCESS;
		}
		if (!meetings.containsKey(Integer.valueOf(meetingId))) {
			return GuardConstants.REPLY_CARD_MEET_NOT_EXIST;
		}
		cards.put(Integer.valueOf(cardId), Integer.valueOf(meetingId));
		return GuardConstants.REPLY_CARD_SUCCESS;
	}

	private boolean overlaps(int self, long position, long start, long end) {
		for (Iterator it = meetings.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			long[] other = (long[]) entry.getValue();
			if (((Integer) entry.getKey()).intValue() != self && other[0] == position && start < other[2] && other[1] < end) {
				return true;
			}
		}
		return false;
	}

	/** an encoded DateTime (year, month, day, hour, minute, second, reserved) as yyyyMMddHHmmss */
	private static long time(ByteBuffer data) {
		long value = data.getShort();
		for (int i = 0; i < 5; i++) {
			value = value * 100 + data.get();
		}
		data.get();
		return value;
	}
}
