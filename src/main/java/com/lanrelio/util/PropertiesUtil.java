/*
 * Loads settings once, during the class's static initialisation through the eager singleton, so
 * ConnectionManager sees them when it builds its own instance; there is no reload.
 */
package com.lanrelio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置读取类,配置文件为classpath中的tdsc.properties,启动时一次性读取.
 */
public class PropertiesUtil {

	private static final String CONFIG_FILE = "tdsc.properties";

	private static PropertiesUtil instance = new PropertiesUtil();

	private Properties properties = new Properties();

	public static PropertiesUtil getInstance() {
		return instance;
	}

	private PropertiesUtil() {
		InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		// A missing file leaves the properties empty, so every getProperty returns null.
		if (in != null) {
			try {
				properties.load(in);
				in.close();
			} catch (IOException e) {
				// On a read error the stack trace is printed, and any entries loaded before the
				// error are kept.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取配置项,不存在时返回null
	 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
