/*
 * Test fixtures. resetDatabase rebuilds the schema through ConnectionManager, exec runs setup
 * statements, startFtp serves an in-memory FTP file system with the configured account, and
 * ftpFile reads back what the code under test uploaded. The server that startFtp returns is
 * already running and is left to the caller to stop.
 */
package com.lanrelio;

import com.lanrelio.jdbc.dbmanager.ConnectionManager;

import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * Test helpers: the database rebuilt from schema.sql through the Oracle stand-in, and an embedded
 * FTP server on 127.0.0.1:21 with the account of the config rows (tdsc/tdsc).
 */
public class TestSupport {

	public static void resetDatabase() throws Exception {
		Connection conn = ConnectionManager.getInstance().getConnection();
		// schema.sql is read as UTF-8 from the root of the test classpath, and RunScript runs
		// every statement in it on this connection.
		Reader schema = new InputStreamReader(TestSupport.class.getResourceAsStream("/schema.sql"), "UTF-8");
		RunScript.execute(conn, schema);
		conn.close();
	}

	/**
	 * All statements run in the given order on one shared Statement and connection.
	 */
	public static void exec(String... sqls) throws Exception {
		Connection conn = ConnectionManager.getInstance().getConnection();
		Statement stmt = conn.createStatement();
		for (String sql : sqls) {
			stmt.execute(sql);
		}
		stmt.close();
		conn.close();
	}

	public static FakeFtpServer startFtp() {
		FakeFtpServer server = new FakeFtpServer();
		// The port and the account added below match the FTP settings the services are configured
		// with, so the services reach this server unchanged.
		server.setServerControlPort(21);
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/"));
		// /provide is created up front so that uploads into it find the directory already there.
		fs.add(new DirectoryEntry("/provide"));
		server.setFileSystem(fs);
		server.addUserAccount(new UserAccount("tdsc", "tdsc", "/"));
		server.start();
		return server;
	}

	/** a file on the FTP server, read as GBK with the ASCII transfer's line ends undone, or null */
	public static String ftpFile(FakeFtpServer server, String path) throws Exception {
		FileEntry entry = (FileEntry) server.getFileSystem().getEntry(path);
		// readAllBytes needs Java 9 or later; decoding as GBK and turning CRLF into LF undo what
		// an ASCII-mode transfer adds, so tests can compare against plain text.
		return entry == null ? null : new String(entry.createInputStream().readAllBytes(), "GBK").replace("\r\n", "\n");
	}
}
