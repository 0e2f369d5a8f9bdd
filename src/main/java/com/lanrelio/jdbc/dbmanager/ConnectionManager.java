/*
 * Singleton whose settings are copied from PropertiesUtil once, when the instance is built during
 * class initialisation. getConnection then loads the driver and opens a new DriverManager
 * connection on every call, with no pooling.
 */
package com.lanrelio.jdbc.dbmanager;

import com.lanrelio.util.PropertiesUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 数据库连接管理类,按配置文件中的jdbc.*项建立连接.
 */
public class ConnectionManager {

	private static ConnectionManager instance = new ConnectionManager();

	/**
	 * A missing key leaves its field null, and the problem only shows up when getConnection is
	 * called.
	 */
	private String url = PropertiesUtil.getInstance().getProperty("jdbc.url");

	private String driverClassName = PropertiesUtil.getInstance().getProperty("jdbc.driverClassName");

	private String userName = PropertiesUtil.getInstance().getProperty("jdbc.userName");

	private String password = PropertiesUtil.getInstance().getProperty("jdbc.password");

	public static ConnectionManager getInstance() {
		return instance;
	}

	private ConnectionManager() {
	}

	/**
	 * 取得一个新的数据库连接,由调用者关闭
	 */
	public Connection getConnection() throws SQLException {
		try {
			// Repeating the driver load costs little after the first call, and it registers
			// drivers that do not register themselves.
			Class.forName(driverClassName);
		} catch (ClassNotFoundException e) {
			throw new SQLException(new StringBuffer("数据库驱动[").append(driverClassName).append("]不存在").toString(), e);
		}
		return DriverManager.getConnection(url, userName, password);
	}
}
