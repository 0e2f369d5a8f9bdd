/*
 * Converts between beans and XML files with Castor, loading the mapping file from the file system
 * on every call. Both directions log failures instead of throwing, so a caller learns of a failure
 * only from the log or, when reading, from a null result.
 */
package com.lanrelio.tdsc.utils.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * 按Castor映射文件在JavaBean与XML文件之间转换
 */
public class CastorFactory {

	private final static Logger logger = Logger.getLogger(CastorFactory.class);

	/**
	 * 用映射文件mappingFile把bean写成charset编码的xmlFile,失败时记录日志
	 */
	public static void marshalBean2File(Object bean, String mappingFile, String xmlFile, String charset) {
		try {
			Mapping mapping = new Mapping();
			mapping.loadMapping(new File(mappingFile).toURI().toURL());
			File file = new File(xmlFile);
			// Creates missing parent directories; a bare file name has no parent and is written to
			// the working directory.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), charset);
			try {
				Marshaller marshaller = new Marshaller(osw);
				// Sets the declared encoding to the writer's charset so that the XML header
				// matches the bytes written.
				marshaller.setEncoding(charset);
				marshaller.setMapping(mapping);
				marshaller.marshal(bean);
			} finally {
				// The writer is closed even if marshalling fails, which can leave a partly written
				// file behind.
				osw.close();
			}
		} catch (Exception e) {
			logger.error(new StringBuffer("生成xml文件[").append(xmlFile).append("]失败:").append(e.getMessage()).toString(), e);
		}
	}

	/**
	 * 用映射文件mappingFile读取xmlFile,失败时返回null
	 */
	public static Object unMarshalBean(String mappingFile, File xmlFile) {
		try {
			Mapping mapping = new Mapping();
			mapping.loadMapping(new File(mappingFile).toURI().toURL());
			Unmarshaller unmarshaller = new Unmarshaller(mapping);
			InputSource source = new InputSource(new FileInputStream(xmlFile));
			try {
				return unmarshaller.unmarshal(source);
			} finally {
				// Closes the stream opened above once unmarshalling ends, whether it succeeded or
				// not.
				source.getByteStream().close();
			}
		} catch (Exception e) {
			logger.error(new StringBuffer("读取xml文件[").append(xmlFile).append("]失败:").append(e.getMessage()).toString(), e);
			// A missing file, a bad mapping and invalid XML all end here with null.
			return null;
		}
	}
}
