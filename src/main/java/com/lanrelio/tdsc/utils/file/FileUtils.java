/*
 * Reads a whole file into memory, and writes bytes to a file, replacing whatever was there.
 */
package com.lanrelio.tdsc.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件读写工具类
 */
public class FileUtils {

	/**
	 * 读取文件的全部字节
	 */
	public static byte[] readFile(String path) throws IOException {
		return Files.readAllBytes(new File(path).toPath());
	}

	/**
	 * 把字节写入文件,已存在时覆盖
	 */
	public static void writeFile(byte[] data, String path) throws IOException {
		FileOutputStream fos = new FileOutputStream(path);
		try {
			fos.write(data);
		} finally {
			// Closed in finally so that a failed write does not leave the file handle open.
			fos.close();
		}
	}
}
