/*
 * Drives PublishService over fixed database rows and a fake FTP server. Each test writes or
 * changes rows, publishes one configuration id and reads back the XML that was uploaded under that
 * configuration's name. Before each test the database is reset, the rows are written and the
 * configuration cache is reloaded. PublishConfigService keeps configurations until reload() is
 * called, as reloadPicksUpAChangedRow shows. The FTP server is shared by the whole class, so a
 * remote file can still hold an earlier test's output unless it is deleted first. The last tests
 * build guard XML files for cards and meetings.
 */
package com.lanrelio.tdsc.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrelio.TestSupport;
import com.lanrelio.tdsc.config.PublishConfigService;
import com.lanrelio.tdsc.config.bo.PublishConfigBo;
import com.lanrelio.tdsc.publish.bo.ResultNotice;
import com.lanrelio.tdsc.publish.service.PublishService;
import com.lanrelio.tdsc.utils.ftp.FtpClientFactory;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;

/**
 * Publishing and the guard XML files, against the Oracle stand-in and an FTP
 * server on 127.0.0.1:21.
 */
class PublishServiceTest {

	/**
	 * Started once before the first test of the class and stopped after the last.
	 */
	static FakeFtpServer ftp;
	PublishService service = PublishService.getPublishInstance();

	@BeforeAll
	static void startFtp() {
		ftp = TestSupport.startFtp();
	}

	@AfterAll
	static void stopFtp() {
		ftp.stop();
	}

	@BeforeEach
	void data() throws Exception {
		TestSupport.resetDatabase();
		// A1 is a sold block with two bidders, D1 flagged and D2 not. A2 and A4 are unsold. A3
		// belongs to a second notice, and its plan ends far ahead.
		TestSupport.exec(
				"INSERT INTO TDSC_BLOCK_INFO VALUES ('B1', '东湖地块', '101', '东路', '西路', '南路', '北路', 1000, 2500, '2.5', '30%', '70年', '5000', '住宅')",
				"INSERT INTO TDSC_BLOCK_INFO VALUES ('B2', '西山地块', '102', '河', NULL, NULL, '山', 800, 1600, '1.2', '20%', '40年', '3000', '商业')",
				"INSERT INTO TDSC_BLOCK_INFO VALUES ('B3', '南岭地块', '102', NULL, NULL, NULL, NULL, 500, NULL, NULL, NULL, NULL, NULL, NULL)",
				"INSERT INTO TDSC_BLOCK_TRAN_APP VALUES ('A1', 'B1', 'GG2026001', 'XYZW0120001', '3104', '90', '2026-03-01', 900, 1200, '3', 'L1', 'C1', '张三公司', 1234.5, TIMESTAMP '2026-03-06 10:00:00', '01', 'ANS1')",
				"INSERT INTO TDSC_BLOCK_TRAN_APP VALUES ('A2', 'B2', 'GG2026001', 'XYZW0120002', '3103', '90', '2026-03-01', 700, NULL, NULL, NULL, NULL, '李四', 800, TIMESTAMP '2026-03-07 10:00:00', '02', NULL)",
				"INSERT INTO TDSC_BLOCK_TRAN_APP VALUES ('A4', 'B3', 'GG2026001', 'XYZW0120003', '3104', '90', '2026-03-01', 400, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '02', NULL)",
				"INSERT INTO TDSC_BLOCK_TRAN_APP VALUES ('A3', 'B1', 'GG2026002', 'XYZW0130001', '3107', '20', '2026-04-01', 500, 600, '1', NULL, NULL, NULL, NULL, NULL, NULL, NULL)",
				"INSERT INTO TDSC_BLOCK_PLAN_TABLE VALUES ('P1', 'A1', '01', TIMESTAMP '2026-03-04 17:00:00', TIMESTAMP '2026-03-01 09:00:00', TIMESTAMP '2026-03-05 16:00:00', '0')",
				"INSERT INTO TDSC_BLOCK_PLAN_TABLE VALUES ('P3', 'A3', '01', NULL, TIMESTAMP '2099-04-01 09:00:00', TIMESTAMP '2099-04-10 16:00:00', '0')",
				"INSERT INTO DIC_LAND_CODETREE_T VALUES ('R', '住宅用地')",
				"INSERT INTO DIC_BLOCK_PLAN_USE VALUES ('1', '居住')",
				"INSERT INTO TDSC_BLOCK_USED_INFO VALUES ('B1', '1')",
				"INSERT INTO TDSC_BLOCK_PART VALUES ('T1', 'B1', NULL, 'R', '甲', NULL, NULL, NULL, '70年', '2.5', '30%', '600')",
				"INSERT INTO TDSC_BLOCK_PART VALUES ('T2', 'B1', 'B区', 'R', '乙', NULL, '丙', NULL, '40年', '1.8', NULL, '400')",
				"INSERT INTO TDSC_APP_NODE_STAT VALUES ('A1', '80', '挂牌', '01', '2026-03-01', '2026-03-05', '交易大厅', TIMESTAMP '2026-03-01 09:00:00', TIMESTAMP '2026-03-05 16:00:00')",
				"INSERT INTO TDSC_APP_NODE_STAT VALUES ('A1', '90', '交易结果公示', '01', '2026-03-06', '2026-03-16', '网站', TIMESTAMP '2026-03-06 09:00:00', NULL)",
				"INSERT INTO TDSC_APP_NODE_STAT VALUES ('A3', '20', '公告', '01', '2026-04-01', '2026-04-10', '网站', TIMESTAMP '2026-04-01 09:00:00', NULL)",
				"INSERT INTO TDSC_BIDDER_APP VALUES ('D1', 'A1', '张三公司', 'X1', '11930924', '1', '0')",
				"INSERT INTO TDSC_BIDDER_APP VALUES ('D2', 'A1', '王五', 'X2', '11774220', '0', '0')",
				"INSERT INTO TDSC_BIDDER_PROVIDE VALUES ('V1', 'M001', 'A1', '1', NULL)");
		// Makes the cached configuration match the rows that resetDatabase has just rewritten.
		PublishConfigService.getInstace().reload();
	}

	private String publish(String id) throws Exception {
		service.publish(id);
		// The uploaded file is named after the configuration's returnXmlName plus ".xml" and is
		// read from the FTP root.
		PublishConfigBo config = PublishConfigService.getInstace().getPublishConfig(id);
		return TestSupport.ftpFile(ftp, "/" + config.getReturnXmlName() + ".xml");
	}

	@Test
	void noticeTextIsPublishedOnceWithItsHtmlFile() throws Exception {
		// R1 is the notice row's html name; the file's text is embedded XML-escaped.
		Files.write(new File("app/html/R1.htm").toPath(), "<p>公告正文</p>".getBytes("UTF-8"));
		TestSupport.exec("INSERT INTO TDSC_NOTICE_APP VALUES ('N1', 'GG2026001', '出让公告', 'R1', '0')",
				"INSERT INTO TDSC_NOTICE_APP VALUES ('N2', 'GG2026002', '它''s公告', NULL, '0')");
		String xml = publish("101");
		assertTrue(xml.contains("<fileUrlContant>&lt;p&gt;公告正文&lt;/p&gt;</fileUrlContant>"), xml);
		assertTrue(xml.contains("<noticeTitle>它's公告</noticeTitle>"), xml);
		// signed: the next publication has no rows
		assertTrue(!publish("101").contains("<notice>"));
	}

	@Test
	void backupCopiesThePreviousXmlUnderItsName() throws Exception {
		// The old local file is given a fixed modification time, so the backup name is known: that
		// time as yyyyMMddHHmmss followed by the file name.
		File old = new File("app/xml/notice.xml");
		Files.write(old.toPath(), "previous".getBytes());
		old.setLastModified(java.sql.Timestamp.valueOf("2026-01-02 03:04:05").getTime());
		publish("101");
		File backup = new File("app/backup/notice/20260102030405notice.xml");
		assertEquals("previous", new String(Files.readAllBytes(backup.toPath())));
	}

	@Test
	void answerMinutesCarryTitleAndHtml() throws Exception {
		// ANS1 is A1's answer file name. The title joins the block notice number, the block name
		// and a fixed suffix.
		Files.write(new File("app/html/ANS1.htm").toPath(), "纪要".getBytes("UTF-8"));
		String xml = publish("105");
		assertTrue(xml.contains("<answerTitle>XYZW0120001东湖地块答疑纪要</answerTitle>"), xml);
		assertTrue(xml.contains("<answerFileContant>纪要</answerFileContant>"), xml);
	}

	@Test
	void filesCarryTheStoredDocumentInBase64() throws Exception {
		TestSupport.exec("INSERT INTO WEB_DOCUMENT_FILE VALUES ('F1', 'a.doc', X'01020304FF', 5)");
		String xml = publish("106");
		// The stored bytes come out Base64-encoded, including 0xFF, written as -1 in Java.
		assertTrue(xml.contains("<fileContant>" + Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3, 4, -1 }) + "</fileContant>"), xml);
	}

	@Test
	void blockInformationJoinsPartsUsesStateAndPrice() throws Exception {
		String xml = publish("102");
		// B1: two parts, the first unnamed (P1); part land use and transfer life replace the plan use and 50 years
		assertTrue(xml.contains("<rangeSide>总范围：东至东路，南至南路，西至西路，北至北路；P1：东至甲；B区：东至乙，南至丙；</rangeSide>"), xml);
		assertTrue(xml.contains("<landUseType>P1：住宅用地；B区：住宅用地；</landUseType>"), xml);
		assertTrue(xml.contains("<transferLife>P1：70年；B区：40年；</transferLife>"), xml);
		assertTrue(xml.contains("<dqyw>交易结果公示</dqyw>"), xml);
		// A1's result price of 1234.5 is written out in Chinese capital numerals.
		assertTrue(xml.contains("<resultPriceZh>壹仟贰佰叁拾肆元伍角</resultPriceZh>"), xml);
		// B2 (no parts, no plan use): unsold
		assertTrue(xml.contains("<tranResult>该地块未成交</tranResult>"), xml);
		// A4: unsold with no result price
		assertTrue(xml.matches("(?s).*<appId>A4</appId>(?:(?!</block>).)*<tranResult>该地块未成交</tranResult>.*"), xml);
		// A3: the active node of an application that is not at node 90
		assertTrue(xml.contains("<dqyw>公告</dqyw>"), xml);
	}

	@Test
	void aPartWithNoRangeIsLeftOutAndThePartsBeforeItKept() throws Exception {
		// T3 has a name and a land use, but all of its range fields are null.
		TestSupport.exec("INSERT INTO TDSC_BLOCK_PART VALUES ('T3', 'B1', 'C区', 'R', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL)");
		String xml = publish("102");
		assertTrue(xml.contains("<rangeSide>总范围：东至东路，南至南路，西至西路，北至北路；P1：东至甲；B区：东至乙，南至丙；</rangeSide>"), xml);
		// The volume rate list also stops before C区, so the part is dropped from every field, not
		// only from the range.
		assertTrue(xml.contains("<volumeRate>P1：2.5；B区：1.8；</volumeRate>"), xml);
	}

	@Test
	void resultNoticesAreGroupedByNotice() throws Exception {
		// Moving A3 to node 90 under a second notice number makes it the result of its own notice,
		// so two notices come out.
		TestSupport.exec("UPDATE TDSC_BLOCK_TRAN_APP SET NODE_ID = '90', NOTICE_NO = 'GG2026002' WHERE APP_ID = 'A3'");
		String xml = publish("107");
		assertEquals(2, xml.split("<notice>").length - 1, xml);
		assertTrue(xml.contains("<noitceNo>GG2026001</noitceNo>"), xml);
		// The heading number follows the block notice number: XYZW0120001 gives 第12号 and
		// XYZW0130001 gives 第13号. A2, under the same notice as A1, follows in the same text.
		assertTrue(xml.contains("XYZW第12号国有建设用地使用权出让公告交易结果公示\n地块公告号：XYZW0120001，地块名称：东湖地块，竞得人：张三公司，成交价：1234.5万元。\n地块公告号：XYZW0120002"), xml);
		assertTrue(xml.contains("XYZW第13号国有建设用地使用权出让公告交易结果公示\n地块公告号：XYZW0130001"), xml);
	}

	@Test
	void blockResultsChooseTheTemplateByBlockType() throws Exception {
		String xml = publish("108");
		// Block type 101 takes the template with a 50-year life and a product category, and
		// transfer mode 3104 comes out as 挂牌.
		assertTrue(xml.contains("出让年限：50年\n进入产品库：住宅"), xml);
		assertTrue(xml.contains("出让方式：挂牌"), xml);
		assertTrue(xml.contains("成交价：1234.5万元（大写：输入含非数字字符!万元）"), xml);
		// The transaction time is written as year, month and day in Chinese.
		assertTrue(xml.contains("成交日期：2026年03月06日"), xml);
		// B2 uses jyjggs_jyx, transfer mode 3103, price 800 in Chinese
		assertTrue(xml.contains("出让年限：40年；\n竞得人：李四"), xml);
		assertTrue(xml.contains("出让方式：拍卖"), xml);
		assertTrue(xml.contains("大写：捌佰万元"), xml);
		// A4: a block with no building area is published too
		assertTrue(xml.contains("<blockNoticeNo>XYZW0120003</blockNoticeNo>"), xml);
	}

	@Test
	void flowGroupsNodesByNotice() throws Exception {
		String xml = publish("001");
		// Only A1 and A3 have node rows, and two flows come out. A1's nodes follow in order, each
		// flagged as current or not.
		assertEquals(2, xml.split("<flow>").length - 1, xml);
		assertTrue(xml.contains("<blockNoticeNo>XYZW0120001</blockNoticeNo><blockName>东湖地块</blockName><blockType>101</blockType><transferMode>3104</transferMode>"
				+ "<node><nodeName>挂牌</nodeName><planStartDate>2026-03-01</planStartDate><planEndDate>2026-03-05</planEndDate><place>交易大厅</place><iscurr>0</iscurr></node>"
				+ "<node><nodeName>交易结果公示</nodeName>"), xml);
		assertTrue(xml.contains("<iscurr>1</iscurr>"), xml);
	}

	@Test
	void noticeSummaryCountsBidders() throws Exception {
		String xml = publish("003");
		// A1 has one provide row and two bidder rows, and the summary shows 1 and 2.
		assertTrue(xml.contains("<style>1</style><blocktype>国有建设用地使用权出让地块公告(摘要)</blocktype><blockNoticeNo>XYZW0120001</blockNoticeNo>"
				+ "<blockName>东湖地块</blockName><blockguap>3104</blockguap><blockApplyBidder>1</blockApplyBidder><blockRealBidder>2</blockRealBidder>"), xml);
	}

	@Test
	void endedListingsArePublished() throws Exception {
		String xml = publish("007");
		// A1's plan has ended, so it is listed; A3's plan ends far in the future, so it is left
		// out.
		assertTrue(xml.contains("<blockNoticeNo>XYZW0120001</blockNoticeNo>"), xml);
		assertTrue(!xml.contains("XYZW0130001"), xml);
	}

	@Test
	void otherListingGivesTwoRowsABlock() throws Exception {
		String xml = publish("009");
		// Four block elements come out, two for each block published.
		assertEquals(4, xml.split("<block>").length - 1, xml);
		assertTrue(xml.contains("<landLocation>东至：东路；#南至：南路；#西至：西路；#北至：北路</landLocation>"), xml);
		// a result price replaces the current price
		assertTrue(xml.contains("<currPrice>1234.5万元</currPrice>"), xml);
		assertTrue(xml.contains("<listCert>C1</listCert>"), xml);
		assertTrue(xml.contains("<currPrice>600万元</currPrice>"), xml);
	}

	@Test
	void centralisedSupplyNoticeMergesItsTemplate() throws Exception {
		String xml = publish("109");
		// The template takes the block notice number, the block name and the two plan times,
		// formatted to the minute.
		assertTrue(xml.contains("XYZW0120001号地块（东湖地块）集中供盘公告\n竞买申请截止时间：2026年03月04日17时00分\n挂牌截止时间：2026年03月05日16时00分"), xml);
	}

	@Test
	void pojoConfigPublishesOneObject() throws Exception {
		String xml = publish("201");
		// Configuration 201 publishes a single object. A3 has no bidder rows, so the count is 0.
		assertTrue(xml.contains("<realtime><appId>A3</appId>"), xml);
		assertTrue(xml.contains("<bidderNumber>0</bidderNumber>"), xml);
	}

	@Test
	void timingPublishSendsEveryTimedConfig() throws Exception {
		// The remote files are removed first, so their presence afterwards shows this run uploaded
		// them.
		ftp.getFileSystem().delete("/blockinfo.xml");
		ftp.getFileSystem().delete("/blockflow.xml");
		service.timingPublish("1");
		assertNotNull(TestSupport.ftpFile(ftp, "/blockinfo.xml"));
		assertNotNull(TestSupport.ftpFile(ftp, "/blockflow.xml"));
	}

	@Test
	void reloadPicksUpAChangedRow() throws Exception {
		TestSupport.exec("UPDATE TDSC_PUBLISH_CONFIG SET VALIDITY = '0' WHERE PUBLISH_ID = '105'");
		// The changed row is not seen until reload().
		assertNotNull(PublishConfigService.getInstace().getPublishConfig("105"));
		PublishConfigService.getInstace().reload();
		assertNull(PublishConfigService.getInstace().getPublishConfig("105"));
		assertEquals(3, PublishConfigService.getInstace().getPublishConfigList("1").size());
	}

	@Test
	void uploadToAServerThatRefusesTheLoginSendsNothingAndMarksNothing() throws Exception {
		ftp.getFileSystem().delete("/notice.xml");
		TestSupport.exec("INSERT INTO TDSC_NOTICE_APP VALUES ('N1', 'GG2026001', '出让公告', NULL, '0')",
				"UPDATE TDSC_PUBLISH_CONFIG SET FTP_PASSWORD = 'wrong' WHERE PUBLISH_ID = '101'");
		PublishConfigService.getInstace().reload();
		service.publish("101");
		assertNull(TestSupport.ftpFile(ftp, "/notice.xml"));
		// The local file is still written, and the notice rows stay unmarked when the upload
		// fails.
		assertTrue(new File("app/xml/notice.xml").isFile());
		assertEquals(0, countRows("SELECT NOTICE_ID FROM TDSC_NOTICE_APP WHERE IF_PUBLISH = '1'"));
	}

	@Test
	void aFolderIsNotUploaded() {
		// Uploading a directory returns false. The preemptive timeout fails the test if the call
		// hangs instead of returning.
		assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new FtpClientFactory("127.0.0.1", "tdsc", "tdsc", "/").ftpFile("app/xml")));
	}

	@Test
	void approvedBiddersCardsForANotice() {
		// Only D1, whose flag is set, is returned. Its card number comes back in id, and its X1
		// value in noitceNo.
		List list = service.queryYkt4Wjw("0120");
		assertEquals(1, list.size());
		ResultNotice card = (ResultNotice) list.get(0);
		assertEquals("11930924", card.getId());
		assertEquals("X1", card.getNoitceNo());
		assertEquals("东湖地块", card.getBlockName());
	}

	@Test
	void fileNamesAndFtpAccount() {
		PublishConfigBo config = PublishConfigService.getInstace().getPublishConfig("107");
		// Configuration 107's name carries twelve digits and an underscore before ".xml", while
		// 105's is its bare name with no extension.
		assertTrue(service.creatFileNameByPublicId(config).matches("resultnotice\\d{12}_\\.xml"));
		assertEquals("answer", service.creatFileNameByPublicId(PublishConfigService.getInstace().getPublishConfig("105")));
		assertNull(service.fileNum());
		assertEquals("tdsc", service.queryPublishConfigBo("127.0.0.1").getFtpUsername());
		// An unknown host still gets a configuration object, only with no FTP user name.
		assertNull(service.queryPublishConfigBo("10.0.0.1").getFtpUsername());
	}

	private String guardFile(String localName) throws Exception {
		// Guard files are uploaded under the local file's own name.
		return TestSupport.ftpFile(ftp, "/" + new File(localName).getName());
	}

	@Test
	void cardSentToGuardWithMeetingTimesAndFlagsSet() throws Exception {
		// The card goes out with operate type 1 and plan P1's times, and both the bidder row and
		// the plan row are flagged as sent.
		String xml = guardFile(service.sendCardInfoToGuard("A1", "X1", "11930924"));
		assertTrue(xml.contains("<cardinfo><operateType>1</operateType><cardId>11930924</cardId><blockNoticeNo>XYZW0120001</blockNoticeNo>"
				+ "<beginTime>2026-03-01 09:00:00</beginTime><endTime>2026-03-05 16:00:00</endTime></cardinfo>"), xml);
		assertEquals(1, countRows("SELECT BIDDER_ID FROM TDSC_BIDDER_APP WHERE IF_SEND_GUARD = '1'"));
		assertEquals(1, countRows("SELECT PLAN_ID FROM TDSC_BLOCK_PLAN_TABLE WHERE PLAN_ID = 'P1' AND IF_SEND_GUARD = '1'"));
	}

	private int countRows(String sql) throws Exception {
		java.sql.Connection conn = com.lanrelio.jdbc.dbmanager.ConnectionManager.getInstance().getConnection();
		java.sql.ResultSet rs = conn.createStatement().executeQuery(sql);
		int n = 0;
		while (rs.next()) {
			n++;
		}
		conn.close();
		return n;
	}

	@Test
	void aCardNotApprovedIsSentEmpty() throws Exception {
		String xml = guardFile(service.sendCardInfoToGuard("A1", "X2", "11774220"));
		// X2's bidder row lacks the flag D1 has, so the file carries an empty cardinfo.
		assertTrue(xml.contains("<capsule><cardinfo/></capsule>"), xml);
	}

	@Test
	void cardChangeSendsAddThenDelete() throws Exception {
		String xml = guardFile(service.modifiedCardInfoToGuard("A1", "11774220", "X1", "11930924"));
		// In the same file, the new card is added with type 1 before the old one is removed with
		// type 4.
		assertTrue(xml.contains("<operateType>1</operateType><cardId>11930924</cardId>"), xml);
		assertTrue(xml.indexOf("<operateType>1</operateType>") < xml.indexOf("<operateType>4</operateType><cardId>11774220</cardId></cardinfo>"), xml);
		Thread.sleep(1000);
		xml = guardFile(service.deleteCardInfoToGuard("11930924"));
		assertTrue(xml.contains("<capsule><cardinfo><operateType>4</operateType><cardId>11930924</cardId></cardinfo></capsule>"), xml);
	}

	@Test
	void meetingChangeAndDeletion() throws Exception {
		// A changed meeting goes out with type 2 and the plan's times; deletion by block notice
		// number uses type 3.
		String xml = guardFile(service.modifiedMeetingToGuard("A1"));
		assertTrue(xml.contains("<cardinfo><operateType>2</operateType><blockNoticeNo>XYZW0120001</blockNoticeNo><beginTime>2026-03-01 09:00:00</beginTime>"), xml);
		Thread.sleep(1000);
		xml = guardFile(service.deleteMeetingToGuard("XYZW0120001"));
		assertTrue(xml.contains("<cardinfo><operateType>3</operateType><blockNoticeNo>XYZW0120001</blockNoticeNo></cardinfo>"), xml);
	}
}
