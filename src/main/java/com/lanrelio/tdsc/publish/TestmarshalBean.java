/*
 * Round-trips a TdscBidderPersonApp through XML with Castor. main fills a bean, marshalBean2File
 * writes it to a file under the configured mapping directory, and main reads that file back and
 * prints three of its fields. Writing and reading share one encoding constant, so the bytes decode
 * as they were written. updateBidderAppAndPlanTable separately inserts the same three fields into
 * tdsc_bidder_person_app through connection helpers inherited from BaseService.
 */
package com.lanrelio.tdsc.publish;

import com.lanrelio.jdbc.BaseService;
import com.lanrelio.util.PropertiesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class TestmarshalBean extends BaseService {

	/**
	 * Read once when the class loads; the output path in main is this prefix plus the
	 * xml.mapping.path property plus the file name.
	 */
	private static String appPath = PropertiesUtil.getInstance().getProperty(
        "app.path");
	
    private final static Logger logger = Logger.getLogger(TestmarshalBean.class);
    /**
     * Charset used when marshalBean2File is given null, and the charset main uses to read the file
     * back.
     */
    private static String XML_ENCODING = "gb2312";
    
	public static void main(String[] arg) {
		
		TdscBidderPersonApp bean = new TdscBidderPersonApp();
		bean.setBidderPersonId("200812161725");
		bean.setAcceptNo("中国上海");
		bean.setBidderName("等死的鬼");
		try {
			String xmlMappingPath = appPath+PropertiesUtil.getInstance().getProperty("xml.mapping.path");
			String xmlMappingFile = xmlMappingPath+"mapping_transferInfoMap"+".xml";
			File file = null;
			try {
				file = marshalBean2File(bean, xmlMappingFile, XML_ENCODING);
			} catch (MappingException e) {
				logger.error(e.getMessage(), e);
			}
				
			// Must match the charset the file was written in, or the non-ASCII bean values decode
			// wrongly.
			Reader reader = new InputStreamReader(new FileInputStream(file), XML_ENCODING);
			try {
				TdscBidderPersonApp readBean = (TdscBidderPersonApp) Unmarshaller
						.unmarshal(com.lanrelio.tdsc.publish.TdscBidderPersonApp.class, reader);
				System.out.println(new StringBuffer("FlightBean ").append(
						readBean.getAcceptNo())
						.append(readBean.getBidderPersonId())
						.append(readBean.getBidderName()).toString());
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} catch (ValidationException e) {
			logger.error(e.getMessage(), e);
		} catch (MarshalException e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 把JavaBean转换成XML文件存放在xmlFile路径下，
	 * 用charset编码
	 * @param bean 需要转换的JavaBean
	 * @param xmlFile XML输出文件路径
	 * @param charset JavaBean转换后的文件的编码方式
	 * @return File
	 * @throws MappingException
	 */
	public static File marshalBean2File(Object bean, String xmlFile, String charset) throws MappingException{
		// IOException, MarshalException and ValidationException are logged rather than thrown, and
		// only MappingException reaches the caller, so the returned File may be missing or only
		// partly written.
		File file = new File(xmlFile);		
		try {
			// 判断文件是否已经存在，如果已经存在则删除该文件
			if(file.exists()) {
				file.delete();
			}					
			// 定义文件输出流
			FileOutputStream fos = new FileOutputStream(file);			
			// 定义字符输出流
			OutputStreamWriter osw = new OutputStreamWriter(fos, charset == null ? XML_ENCODING : charset);
			// The writer's charset and the encoding set on the Marshaller share the same null
			// fallback, so the XML declaration names the charset the bytes are actually in.
			try {
				// 获取该bean的Marshaller对象
				Marshaller marshaller = new Marshaller(osw);									
				// 设置文件的字符编码方式
				marshaller.setEncoding(charset == null ? XML_ENCODING : charset);			
				// 把bean转换成xml文件
				marshaller.marshal(bean);							
			} finally {
				// 释放所有资源。即关闭输出流和它所包装的其它所有流。
				osw.close();
				fos.close();							
			}
		} catch (IOException e) {		
			logger.error(e.getMessage(), e);
		} catch (MarshalException e) {
			logger.error(e.getMessage(), e);
		} catch (ValidationException e) {
			logger.error(e.getMessage(), e);
		}		
		return file;
	}
	
	/**
	 * Inserts one row with autocommit off and an explicit commit. It returns executeUpdate's row
	 * count, or 0 when a SQLException leads to roolback(conn), and release runs in finally either
	 * way.
	 */
	private int updateBidderAppAndPlanTable(TdscBidderPersonApp bean){
		
		String bidderSql = "insert into  tdsc_bidder_person_app(bidder_person_id,bidder_name,accept_no) values(?,?,?)";
		
		int returnInt = 0;
		
		logger.debug(new StringBuffer("bidderSql:").append(bidderSql).toString());
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// 取得数据库连接
			conn = getConnection();
			// 设置事务不自动提交
			conn.setAutoCommit(false);
			pstmt = conn.prepareStatement(bidderSql);
			pstmt.setString(1, bean.getBidderPersonId());
			pstmt.setString(2, bean.getBidderName());
			pstmt.setString(3, bean.getAcceptNo());
			
			returnInt = pstmt.executeUpdate();
			
			conn.commit();
		} catch (SQLException ex) {
			roolback(conn);
		} finally {
			release(rs, pstmt, conn);
		}
		
		return returnInt;
	}
}
