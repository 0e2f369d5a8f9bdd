/*
 * Wraps one Apache Commons Net FTPClient, which is connected, logged in and disconnected once for
 * each transfer. ftpFile and getFtpFile set the control encoding to gb2312, call login (apply the
 * port, connect, authenticate, optionally change directory), copy one file byte by byte, confirm
 * with completePendingCommand, log out, and call disConnect in finally. Connection settings come
 * from the constructors, and every call on one object shares its single client.
 */
package com.lanrelio.tdsc.utils.ftp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpClientFactory {

	// common logger
	protected static Log logger = LogFactory.getLog(FtpClientFactory.class);

	private String server;

	/**
	 * Zero keeps the client's default port; login overrides it only when the value is positive.
	 */
	private int port = 0;

	private String userName;

	private String password;

	private String directory;

	private FTPClient ftpClient = new FTPClient();

	public FtpClientFactory() {

	}

	public FtpClientFactory(String server, String userName, String password) {

		this.server = server;
		this.userName = userName;
		this.password = password;

	}

	public FtpClientFactory(String server, String userName, String password,
			String directory) {

		this.server = server;
		this.userName = userName;
		this.password = password;
		this.directory = directory;
	}

	public FtpClientFactory(String server, int port, String userName,
			String password) {

		this.server = server;
		this.port = port;
		this.userName = userName;
		this.password = password;

	}

	public FtpClientFactory(String server, int port, String userName,
			String password, String directory) {

		this.server = server;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.directory = directory;

	}

	public void setControlEncoding(String charset) {

		ftpClient.setControlEncoding(charset);
	}

	/**
	 * Returns true only when login succeeds and the reply is a positive completion. On bad
	 * credentials it returns false while still connected, so the caller's disConnect closes the
	 * link. Connect failures are thrown, not returned.
	 */
	public boolean login() throws SocketException, IOException {

		if (port > 0) {
			ftpClient.setDefaultPort(port);
		}
		ftpClient.connect(server);

		if (ftpClient.login(userName, password)) {
			//判断FTP回应状态是否正常
			if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
				// The result of changeWorkingDirectory is ignored, so a missing directory still
				// yields true and files go to the login directory.
				if (directory != null && !"".equals(directory))
					ftpClient.changeWorkingDirectory(directory);
				return true;
			} else {
				ftpClient.disconnect();
			}
		} else {
			logger.warn("用户名和密码错误，请查实！");
		}

		return false;
	}

	/**
	 * Logs disconnect errors instead of throwing them, so the finally blocks can call it
	 * unconditionally.
	 */
	public void disConnect() {

		if (ftpClient.isConnected()) {
			try {
				ftpClient.disconnect();
			} catch (IOException e1) {
				logger.error(e1.getMessage(), e1);
			}
		}

	}

	/**
	 * 将指定路径文件使用ftp上传
	 * 
	 * @param filePathName 文件路径
	 * @return 上传成功返回true
	 */
	public boolean ftpFile(String filePathName) {

		boolean flag = false;
		File file = new File(filePathName);
		if (file.exists()) {
			setControlEncoding("gb2312");
			try {
				if (login()) {
					//设置文件类型(ASCII)
					ftpClient.setFileType(FTPClient.ASCII_FILE_TYPE);
					flag = uploadFile(ftpClient, file);
					if (flag)
						logger.debug(new StringBuffer("上传文件'")
								.append(file.getName()).append("'成功！")
								.toString());
					ftpClient.logout();
				}
			} catch (SocketException e) {
				logger.error(e.getMessage(), e);
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} finally {
				disConnect();
			}
		} else {
			logger.warn(new StringBuffer("文件[").append(file.getName()).append(
					"]不存在！").toString());
		}
		return flag;
	}

	/**
	 * 将文件保存到连接的服务器中
	 */
	private boolean uploadFile(FTPClient ftpClient, File file)
			throws IOException {

		// A directory or other non-file returns false before any data connection is opened.
		if (file.isFile()) {
			String name = file.getName();
			//保存文件在FTP服务器上
			OutputStream os = ftpClient.storeFileStream(name);
			// A null stream means the server did not start the store; ftpFile catches and logs the
			// exception.
			if (os == null) {
				throw new IOException(new StringBuffer("can't put file:")
						.append(name).toString());
			} else {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				try {
					int b;
					while ((b = raf.read()) != -1) {
						os.write(b);
						os.flush();
					}
				} finally {
					raf.close();
					os.close();
				}
			}
			// Reads the server's final transfer reply, so it must follow closing the stream, which
			// the finally block ensures.
			return ftpClient.completePendingCommand();
		}
		// 不是文件时没有开始传输,也没有应答可等
		return false;
	}

	public boolean getFtpFile(String localPath, String fileName) {

		boolean flag = false;
		setControlEncoding("gb2312");
		try {
			if (login()) {
				// Joins the directory and name, e.g. "/tmp" and "a.txt" give "/tmp/a.txt" on Unix;
				// a null localPath becomes the text "null".
				File file = new File(new StringBuffer(String.valueOf(localPath)).append(
						File.separator).append(fileName).toString());
				if (!file.exists()) {
					file.createNewFile();

				}
				//从服务器上读取指定的文件
				InputStream is = ftpClient.retrieveFileStream(fileName);
				if (is == null) {
					throw new IOException(new StringBuffer("can't get file:")
							.append(fileName).toString());
				}
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				try {
					// Truncates the file so that an older, longer local copy leaves no stale bytes
					// after the new content.
					raf.setLength(0);
					int b;
					while ((b = is.read()) != -1) {
						raf.write(b);
					}
				} finally {
					is.close();
					raf.close();
				}
				// Success depends on the server confirming the completed retrieve, not only on the
				// local copy finishing.
				flag = ftpClient.completePendingCommand();
				ftpClient.logout();
			}
		} catch (SocketException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} finally {
			disConnect();
		}

		return flag;
	}
}
