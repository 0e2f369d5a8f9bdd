/*
 * Tests GuardService, which sends meeting and card lists to a guard controller over a socket and
 * turns the reply into one result per entry. Two kinds of server listen on loopback port 9000.
 * GuardController applies its own meeting and card rules, while answerOnce replays a reply
 * datagram built by hand to check framing, serial numbers and checksums. JUnit makes a new service
 * for each test, and the server opened in a test is closed after it, so the port is free for the
 * next one. Failures come back as a MessageData with an error message, not as exceptions.
 */
package com.lanrelio.tdsc.guard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrelio.tdsc.guard.bo.CardData;
import com.lanrelio.tdsc.guard.bo.MeetingData;
import com.lanrelio.tdsc.guard.bo.MessageData;
import com.lanrelio.tdsc.guard.dataobject.Datagram;
import com.lanrelio.tdsc.guard.dataobject.DateTime;
import com.lanrelio.tdsc.guard.service.GuardService;
import com.lanrelio.tdsc.guard.test.TestClient;

import guardcontroller.GuardController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * GuardService against the controller stand-in on socket.port (9000), and against
 * replies made by hand.
 */
class GuardServiceTest {

	GuardService service = new GuardService();
	/**
	 * The listening socket of the running test, closed by stop() or, inside loops, by the test
	 * before the next bind of the same port.
	 */
	ServerSocket server;

	@AfterEach
	void stop() throws Exception {
		if (server != null) {
			server.close();
		}
	}

	private void startController() throws Exception {
		server = new ServerSocket(9000, 50, InetAddress.getByName("127.0.0.1"));
		final ServerSocket socket = server;
		// The controller is built with "1,2": meetings on positions 1 and 2 are accepted, and
		// position 3 is refused as a field that does not exist.
		new Thread(() -> new GuardController("1,2").serve(socket)).start();
	}

	/**
	 * Written on the answering thread once the client has closed its end, and read by the test
	 * after join().
	 */
	volatile boolean clientClosed;

	/**
	 * a server that answers the next request with reply(serial, count, results) as given, sent in
	 * two pieces, then notes whether the client closes the connection
	 */
	private Thread answerOnce(final byte[] reply) throws Exception {
		server = new ServerSocket(9000, 50, InetAddress.getByName("127.0.0.1"));
		final ServerSocket socket = server;
		clientClosed = false;
		Thread answerer = new Thread(() -> {
			try (Socket s = socket.accept()) {
				// A single read takes the request, whose content is not checked.
				s.getInputStream().read(new byte[1024]);
				// The reply is split after 10 bytes with a pause in between, so the client has to
				// keep reading until the datagram is complete.
				s.getOutputStream().write(reply, 0, 10);
				s.getOutputStream().flush();
				Thread.sleep(200);
				s.getOutputStream().write(reply, 10, reply.length - 10);
				// A read of -1 within two seconds means the client closed the connection. A
				// timeout or any other error leaves clientClosed false, because the exception is
				// swallowed.
				s.setSoTimeout(2000);
				clientClosed = s.getInputStream().read() == -1;
			} catch (Exception e) {
			}
		});
		answerer.start();
		return answerer;
	}

	private static byte[] reply(int serial, int count, int... idAndResult) {
		// After 8 bytes of serial and count, each entry takes 12 bytes: its id, its result and a
		// zero, all little-endian. For example, reply(1, 1, 4, 9) gives 20 bytes of user data.
		ByteBuffer data = ByteBuffer.allocate(8 + idAndResult.length / 2 * 12).order(ByteOrder.LITTLE_ENDIAN);
		data.putInt(serial).putInt(count);
		for (int i = 0; i < idAndResult.length; i += 2) {
			data.putInt(idAndResult[i]).putInt(idAndResult[i + 1]).putInt(0);
		}
		return new Datagram(data.array(), GuardConstants.SEND_ADD_MEETINGINFO_ACK, false, false, (byte) 1, (byte) 0).encode();
	}

	private static long at(int day, int hour) {
		// Calendar.set keeps the milliseconds of the current time, so the values differ by less
		// than a second from whole hours.
		Calendar cal = Calendar.getInstance();
		cal.set(2026, Calendar.MARCH, day, hour, 0, 0);
		return cal.getTimeInMillis();
	}

	private static MeetingData meeting(int tempId, int meetingId, int position, long start, long end, int modifyType) {
		MeetingData meeting = new MeetingData();
		meeting.setTempMeetingId(tempId);
		meeting.setMeetingId(meetingId);
		meeting.setPositionId(position);
		meeting.setStartTime(start);
		meeting.setEndTime(end);
		meeting.setModifyType(modifyType);
		return meeting;
	}

	private static List list(Object... items) {
		List list = new ArrayList();
		for (Object item : items) {
			list.add(item);
		}
		return list;
	}

	private static CardData card(int cardId, int meetingId, int cardType) {
		CardData card = new CardData();
		card.setCardId(cardId);
		card.setMeetingId(meetingId);
		card.setCardType(cardType);
		return card;
	}

	private static void assertMeeting(MeetingData meeting, boolean success, int meetingId, int errorCode) {
		assertEquals(success, meeting.getIsSuccess());
		assertEquals(meetingId, meeting.getMeetingId());
		assertEquals(errorCode, meeting.getErrorCode());
	}

	@Test
	void meetingsAndCardsAreAnsweredPerEntry() throws Exception {
		startController();
		// Meetings 7 and 8 overlap on position 1 from 11 to 12, and 8 is refused. Meeting ids go
		// out in the order meetings are accepted: 1 for meeting 7 and 2 for meeting 10.
		MessageData added = service.addMeeting(list(meeting(7, 0, 1, at(5, 9), at(5, 12), 0),
				meeting(8, 0, 1, at(5, 11), at(5, 13), 0), meeting(9, 0, 3, at(5, 9), at(5, 12), 0),
				meeting(10, 0, 2, at(5, 9), at(5, 12), 0)));
		assertTrue(added.getIsSuccess());
		List results = added.getMeetingList();
		// Results come back in request order and carry the temporary id of their request.
		assertMeeting((MeetingData) results.get(0), true, 1, 0);
		assertEquals(7, ((MeetingData) results.get(0)).getTempMeetingId());
		assertMeeting((MeetingData) results.get(1), false, 0, GuardConstants.ERROR_ADD_MEETING_TIME_ERROR);
		assertMeeting((MeetingData) results.get(2), false, 0, GuardConstants.ERROR_ADD_MEETING_FIELD_NOT_EXIST);
		assertMeeting((MeetingData) results.get(3), true, 2, 0);

		// Each entry names a meeting by id with a modify type; of the four, only moving meeting 2
		// to new times with type 3 succeeds.
		MessageData modified = service.modifyMeeting(list(meeting(0, 2, 1, at(5, 10), at(5, 11), 4),
				meeting(0, 2, 3, 0, 0, 2), meeting(0, 9, 1, 0, 0, 2), meeting(0, 2, 0, at(6, 9), at(6, 10), 3)));
		results = modified.getMeetingList();
		assertMeeting((MeetingData) results.get(0), false, 2, GuardConstants.ERROR_MODIFY_MEETING_TIME_ERROR);
		assertMeeting((MeetingData) results.get(1), false, 2, GuardConstants.ERROR_MODIFY_MEETING_FIELD_NOT_EXIST);
		assertMeeting((MeetingData) results.get(2), false, 9, GuardConstants.ERROR_MODIFY_MEETING_MEETING_NO_NOT_EXIST);
		assertMeeting((MeetingData) results.get(3), true, 2, 0);

		// Card 0 is refused for its card number, and the card for meeting 5, which was never
		// created, is refused as a missing meeting.
		MessageData cards = service.sendCard(list(card(11930924, 1, 1), card(11774220, 5, 4), card(0, 1, 1)));
		assertTrue(cards.getIsSuccess());
		results = cards.getCardList();
		assertTrue(((CardData) results.get(0)).getIsSuccess());
		assertEquals(11930924, ((CardData) results.get(0)).getCardId());
		assertEquals(GuardConstants.ERROR_CARD_MEET_NOT_EXIST, ((CardData) results.get(1)).getErrorCode());
		assertEquals(GuardConstants.ERROR_CARD_CARDNO_ERROR, ((CardData) results.get(2)).getErrorCode());

		// deleting: the card, then the meeting, after which a card for it is refused
		assertTrue(((CardData) service.sendCard(list(card(11930924, 1, 0))).getCardList().get(0)).getIsSuccess());
		assertMeeting((MeetingData) service.modifyMeeting(list(meeting(0, 1, 0, 0, 0, 1))).getMeetingList().get(0), true, 1, 0);
		assertEquals(GuardConstants.ERROR_CARD_MEET_NOT_EXIST,
				((CardData) service.sendCard(list(card(11930924, 1, 1))).getCardList().get(0)).getErrorCode());
	}

	@Test
	void requestsRefusedBeforeSending() {
		// The list checks run before any connection is made, which is why these cases need no
		// server.
		MessageData empty = service.addMeeting(new ArrayList());
		assertFalse(empty.getIsSuccess());
		assertEquals("meeting list is null", empty.getErrorMsg());
		assertEquals("meeting list is null", service.sendCard(null).getErrorMsg());
		// The message names the entry by its meeting id here, and by its card id for the card
		// below.
		assertEquals("meeting[4]: invalid modify type", service.modifyMeeting(list(meeting(0, 4, 1, 0, 0, 5))).getErrorMsg());
		assertEquals("card[3]: invalid card type", service.sendCard(list(card(3, 1, 2))).getErrorMsg());
		// no controller listening
		MessageData refused = service.addMeeting(list(meeting(1, 0, 1, at(5, 9), at(5, 10), 0)));
		assertFalse(refused.getIsSuccess());
		assertTrue(refused.getErrorMsg().contains("Connection refused"), refused.getErrorMsg());
	}

	@Test
	void aReplyWithAnotherSerialNumberIsRefusedAndTheConnectionClosed() throws Exception {
		// The same mismatched reply is tried against all three kinds of request.
		List<Supplier<MessageData>> calls = List.of(() -> service.addMeeting(list(meeting(1, 0, 1, at(5, 9), at(5, 10), 0))),
				() -> service.modifyMeeting(list(meeting(0, 1, 1, 0, 0, 1))), () -> service.sendCard(list(card(5, 1, 1))));
		for (Supplier<MessageData> call : calls) {
			// The reply carries serial 2, and every one of the requests rejects it.
			Thread answerer = answerOnce(reply(2, 1, 1, 5));
			MessageData message = call.get();
			assertFalse(message.getIsSuccess());
			assertEquals("invalid serial number", message.getErrorMsg());
			answerer.join();
			// After rejecting the reply, the client closes the connection rather than leaving it
			// open.
			assertTrue(clientClosed);
			// Closed here so that the next pass of the loop can bind the port again.
			server.close();
		}
	}

	@Test
	void aDatagramIsDecodedAtItsOffset() throws Exception {
		byte[] reply = reply(1, 1, 4, 9);
		// The reply starts three bytes into the buffer, and decode is given that offset. The user
		// data is what lies between the first 26 bytes and the final 2.
		ByteBuffer buffer = ByteBuffer.allocate(reply.length + 3);
		buffer.position(3);
		buffer.put(reply);
		Datagram datagram = new Datagram().decode(buffer, 3);
		assertArrayEquals(Arrays.copyOfRange(reply, 26, reply.length - 2), datagram.getDataframe().getUserData());
	}

	@Test
	void aReplyWithFewerEntriesGivesFewerResults() throws Exception {
		// The reply holds only the entry with id 4, result -1, while the request carries two
		// meetings.
		answerOnce(reply(1, 1, 4, -1));
		MessageData message = service.addMeeting(list(meeting(4, 0, 1, at(5, 9), at(5, 10), 0),
				meeting(5, 0, 1, at(6, 9), at(6, 10), 0)));
		// The call as a whole succeeds and returns one result, matched to the meeting whose
		// temporary id is 4.
		assertTrue(message.getIsSuccess());
		assertEquals(1, message.getMeetingList().size());
		assertEquals(4, ((MeetingData) message.getMeetingList().get(0)).getTempMeetingId());
	}

	/**
	 * Sends a valid one-entry reply with one byte overwritten and returns the error the client
	 * reports.
	 */
	private String corrupted(int index, int value) throws Exception {
		byte[] reply = reply(1, 1, 4, 9);
		reply[index] = (byte) value;
		answerOnce(reply);
		MessageData message = service.addMeeting(list(meeting(4, 0, 1, at(5, 9), at(5, 10), 0)));
		assertFalse(message.getIsSuccess());
		server.close();
		return message.getErrorMsg();
	}

	@Test
	void corruptedRepliesAreRefused() throws Exception {
		// Offset 0 is the header flag, 4 the header checksum and 8 the dataframe header flag.
		// Offset 30 lies in the user data that starts at 26, so it breaks the user data checksum.
		// Offset 8 + 18 + 20 falls just past 26 leading bytes and 20 data bytes, on the end flag.
		assertEquals("Error header flag", corrupted(0, 0));
		assertEquals("Error header checksum", corrupted(4, 0));
		assertEquals("Error dataframe header flag", corrupted(8, 0));
		assertEquals("Error user data checksum", corrupted(30, 7));
		assertEquals("Error end flag", corrupted(8 + 18 + 20, 0));
	}

	@Test
	void dateTimeEncodesEightBytes() {
		Calendar cal = Calendar.getInstance();
		cal.set(2026, Calendar.MARCH, 5, 9, 30, 15);
		assertArrayEquals(new byte[] { (byte) 0xEA, 0x07, 3, 5, 9, 30, 15, 0 }, new DateTime(cal.getTimeInMillis()).encode());
		// A DateTime built with no time encodes as eight zero bytes.
		assertArrayEquals(new byte[8], new DateTime().encode());
	}

	@Test
	void temporaryMeetingIdsCycle() {
		// A fresh service starts at 1 and hands out 501 ids before wrapping back to 1.
		for (int i = 1; i <= 501; i++) {
			assertEquals(i, service.generateTempMeetingId());
		}
		assertEquals(1, service.generateTempMeetingId());
	}

	@Test
	void testClientPrintsTheCardNumber() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and restored in finally, even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			TestClient.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Carriage returns are dropped, so the comparison holds whatever line separator println
		// writes.
		assertEquals("11930924\n2C0DB600\n", printed.toString().replace("\r", ""));
	}
}
