/*
 * Runs BidderProvideTask twice against a fake FTP server. Provide numbers from the downloaded file
 * are stored against the application that owns their block notice number. Known numbers and
 * unknown notice numbers are only counted, and a second, shorter file is read in place of the
 * first. A second test runs TestmarshalBean and checks the one line it prints.
 */
package com.lanrelio.tdsc.provide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrelio.TestSupport;
import com.lanrelio.jdbc.dbmanager.ConnectionManager;
import com.lanrelio.tdsc.publish.TestmarshalBean;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.filesystem.FileEntry;

/**
 * The provide file fetched from the website FTP and stored, on each run; the Castor round trip.
 */
class BidderProvideTaskTest {

	@Test
	void newNumbersAreStoredRepeatsAndUnknownNoticesCounted() throws Exception {
		TestSupport.resetDatabase();
		// A1 owns notice XYZW0120001 and already has provide number M001, so M001 in the file
		// counts as a repeat.
		TestSupport.exec("INSERT INTO TDSC_BLOCK_TRAN_APP (APP_ID, BLOCK_NOTICE_NO) VALUES ('A1', 'XYZW0120001')",
				"INSERT INTO TDSC_BIDDER_PROVIDE VALUES ('V1', 'M001', 'A1', '1', NULL)");
		FakeFtpServer ftp = TestSupport.startFtp();
		StringWriter log = new StringWriter();
		// The task's log output is captured by an appender on the root logger, which is removed in
		// finally so later tests do not write into this buffer.
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getRootLogger().addAppender(appender);
		try {
			// Four entries: a new number with bid type and time, the repeat, an unknown notice
			// number, and one with no number at all. The log line checked below counts 4 received,
			// 1 repeat and 1 unknown notice.
			ftp.getFileSystem().add(new FileEntry("/provide/provide.xml", "<?xml version=\"1.0\" encoding=\"GBK\"?>\n<capsule>"
					+ "<provide><provideBm>M100</provideBm><blockNoticeNo>XYZW0120001</blockNoticeNo><bidType>2</bidType><provideDate>2026-03-02 10:00:00</provideDate></provide>"
					+ "<provide><provideBm>M001</provideBm><blockNoticeNo>XYZW0120001</blockNoticeNo><bidType>1</bidType></provide>"
					+ "<provide><provideBm>M101</provideBm><blockNoticeNo>NOSUCH</blockNoticeNo><bidType>1</bidType></provide>"
					+ "<provide><blockNoticeNo>XYZW0120001</blockNoticeNo><bidType>1</bidType></provide></capsule>"));
			BidderProvideTask.main(new String[0]);
			// a later, shorter file replaces the local copy as a whole
			((FileEntry) ftp.getFileSystem().getEntry("/provide/provide.xml")).setContents("<?xml version=\"1.0\" encoding=\"GBK\"?>\n<capsule>"
					+ "<provide><provideBm>M102</provideBm><blockNoticeNo>XYZW0120001</blockNoticeNo><bidType>1</bidType></provide></capsule>");
			BidderProvideTask.main(new String[0]);
		} finally {
			Logger.getRootLogger().removeAppender(appender);
			ftp.stop();
		}
		assertTrue(log.toString().contains("共接收到外网平台4个申请材料编号，其中重复的1个，地块公告号不存在的1个！"), log.toString());
		Connection conn = ConnectionManager.getInstance().getConnection();
		ResultSet rs = conn.createStatement().executeQuery(
				"SELECT PROVIDE_ID, APP_ID, BID_TYPE, PROVIDE_DATE FROM TDSC_BIDDER_PROVIDE WHERE PROVIDE_BM = 'M100'");
		assertTrue(rs.next());
		// The new row's key is 32 upper-case hex characters. Its APP_ID comes from the notice
		// number, since the file carries no application id.
		assertTrue(rs.getString(1).matches("[0-9A-F]{32}"));
		assertEquals("A1", rs.getString(2));
		assertEquals("2", rs.getString(3));
		assertEquals(java.sql.Timestamp.valueOf("2026-03-02 10:00:00"), rs.getTimestamp(4));
		rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM TDSC_BIDDER_PROVIDE");
		rs.next();
		// Three rows remain: V1, M100 and M102. The repeat, the unknown notice and the entry
		// without a number added nothing.
		assertEquals(3, rs.getInt(1));
		rs = conn.createStatement().executeQuery("SELECT APP_ID FROM TDSC_BIDDER_PROVIDE WHERE PROVIDE_BM = 'M102'");
		assertTrue(rs.next());
		assertEquals("A1", rs.getString(1));
		conn.close();
	}

	@Test
	void bidderMarshalledAndReadBack() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured and restored in finally, then trimmed before comparison.
		System.setOut(new PrintStream(printed));
		try {
			TestmarshalBean.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("FlightBean 中国上海200812161725等死的鬼", printed.toString().trim());
	}
}
