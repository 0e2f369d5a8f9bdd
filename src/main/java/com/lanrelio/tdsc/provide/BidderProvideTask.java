/*
 * Downloads a file of bidder application-material codes from an FTP server and unmarshals it
 * through a Castor mapping into a Capsule of TdscBidderProvideOut records. Each record with a new
 * code whose block notice number matches a row in TDSC_BLOCK_TRAN_APP is inserted into
 * TDSC_BIDDER_PROVIDE with that row's APP_ID. The summary log counts received, duplicate and
 * unmatched records. All paths and credentials come from PropertiesUtil into static fields when
 * the class is initialised, and the single instance is created eagerly.
 */
package com.lanrelio.tdsc.provide;

import com.lanrelio.jdbc.BaseService;
import com.lanrelio.tdsc.publish.bo.Capsule;
import com.lanrelio.tdsc.publish.bo.TdscBidderProvideOut;
import com.lanrelio.tdsc.utils.ftp.FtpClientFactory;
import com.lanrelio.tdsc.utils.xml.CastorFactory;
import com.lanrelio.util.PropertiesUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class BidderProvideTask extends BaseService{
	
	public static void main(String[]args){
		BidderProvideTask.getInstance().saveProvide();
	}

	private Logger logger = Logger.getLogger(this.getClass());
	
	private BidderProvideTask(){
		
	}
	
	private static BidderProvideTask instance = new BidderProvideTask();
	
	public static BidderProvideTask getInstance(){
		return instance;
	}
	
	/**
	 * These are read once at class initialisation, so a changed property takes effect only after
	 * the class is loaded again.
	 */
	private static String ftpServer = PropertiesUtil.getInstance().getProperty("website.ftp.server");
	private static String ftpUserName = PropertiesUtil.getInstance().getProperty("website.ftp.userName");
	private static String ftpPassword = PropertiesUtil.getInstance().getProperty("website.ftp.password");
	private static String ftpDirectory = PropertiesUtil.getInstance().getProperty("website.ftp.directory");
	private static String getFtpFileName = PropertiesUtil.getInstance().getProperty("get.ftp.file.name");
	private static String directoryFilePath = PropertiesUtil.getInstance().getProperty("save.ftp.file.Path");
	private static String appPath = PropertiesUtil.getInstance().getProperty("app.path");
	private static String xmlMappingPath = PropertiesUtil.getInstance().getProperty("xml.mapping.path");
	private static String mappingXml = PropertiesUtil.getInstance().getProperty("provide.mapping.xml");
	
	/**从FTP获取申请材料编号文件并保存到数据库
	 */
	public void saveProvide(){
		// PROVIDE_ID is generated inside the database by sys_guid(), so only the four remaining
		// columns are bound.
		String provideInsertSql = "insert into TDSC_BIDDER_PROVIDE(PROVIDE_ID,PROVIDE_BM,APP_ID,BID_TYPE,PROVIDE_DATE) values(sys_guid(),?,?,?,?)";
		FtpClientFactory ftpClient = new FtpClientFactory(ftpServer,ftpUserName,ftpPassword,ftpDirectory);
		//判断能否从FTP服务器得到对应的文件
		boolean isExist = ftpClient.getFtpFile(directoryFilePath,getFtpFileName);
		// If the download fails, the method returns without logging.
		if(isExist){
			//FTP服务器数据保存到本地的路径
			String filePath = new StringBuffer(String.valueOf(directoryFilePath)).append(File.separator).append(getFtpFileName).toString();
			File fromFile = new File(filePath);
			//如果文件不存在
			if(!fromFile.isFile()){
				logger.info("===从ftp上得到的文件不存在===");
				return ;
			}
			//映射文件路径
			String mapFilePath = new StringBuffer(String.valueOf(appPath)).append(xmlMappingPath).append(mappingXml).toString();
			Capsule capsule = (Capsule)CastorFactory.unMarshalBean(mapFilePath,fromFile);
			if(capsule!=null){
				List provideList = capsule.getList();
				// A null capsule or an empty list ends the run with no database work and no
				// summary log.
				if(provideList!=null&&provideList.size()>0){
					Connection conn = null;
					PreparedStatement pstmt = null;
					ResultSet rs = null;
					try{
						conn = getConnection();
						//关闭自动提交
						conn.setAutoCommit(false);
						//重复的申请材料编号的个数
						int repeatCount = 0;
						//地块公告号不存在的个数
						int errorCount = 0;
						int provideSize = provideList.size();
						// Records whose code is null are skipped and counted in neither counter.
						// For example, 10 records with 2 null, 3 duplicates and 1 unmatched give 4
						// inserts and a log of 10, 3 and 1.
						for(int j = 0;j<provideSize;j++){
							TdscBidderProvideOut provide = (TdscBidderProvideOut)provideList.get(j);
							if(provide.getProvideBm()!=null){
								//程序中验证编号是否重复的SQL
								String sqlForcheck = "select PROVIDE_ID from TDSC_BIDDER_PROVIDE where PROVIDE_BM=?";
								//验证编号是否重复,如果重复进入下一次循环
								if(checkProvideBm(conn,sqlForcheck,provide.getProvideBm())){
									repeatCount++;
								}else{
									//通过公告号查询申请编号的SQL
									String sqlForQueryappId = "select APP_ID from TDSC_BLOCK_TRAN_APP where BLOCK_NOTICE_NO=?";
									//通过公告号查询申请编号
									String appId = checkAppId(conn,sqlForQueryappId,provide.getBlockNoticeNo());
									//若存在该公告号则保存申请材料编号及申请编号到数据库
									if(appId!=null){
										// The previous iteration's insert statement is released
										// before a new one is prepared, so only one is held at a
										// time.
										release(null,pstmt,null);
										pstmt = conn.prepareStatement(provideInsertSql);
										pstmt.setString(1,provide.getProvideBm());
										pstmt.setString(2,appId);
										pstmt.setString(3,provide.getBidType());
										pstmt.setTimestamp(4,provide.getProvideDate());
										pstmt.executeUpdate();
										// Each insert is committed on its own, so rows saved
										// before a later failure stay in the table.
										conn.commit();
									}else{
										errorCount++;
									}
								}
							}
							
						}
						logger.info(new StringBuffer("共接收到外网平台").append(provideSize).append("个申请材料编号，其中重复的").append(repeatCount).append("个，地块公告号不存在的").append(errorCount).append("个！").toString());
					}catch(SQLException e){
						// On an SQLException the loop stops, roolback is called and the summary
						// log is skipped.
						roolback(conn);
					}finally{
						// rs is never assigned in this method, so only the statement and the
						// connection are handed over here.
						release(rs,pstmt,conn);
					}
				}
				
			}
		}
	}
	
	/**验证编号是否重复
	 * @param conn
	 * @param syntax
	 * @param provideBm
	 * @return
	 * @throws SQLException
	 */
	private boolean checkProvideBm(Connection conn,String syntax,String provideBm) throws SQLException{
		boolean flag = false;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = conn.prepareStatement(syntax);
			pstmt.setString(1,provideBm);
			rs = pstmt.executeQuery();
			// Any matching row counts as a duplicate. A failed query is printed and yields false,
			// so it is treated as not a duplicate.
			if(rs.next()){
				flag = true;
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if(rs!=null){
				rs.close();
			}
			
			if(pstmt!=null){
				pstmt.close();
			}
			
		}
		return flag;
		
	}
	
	/**通过公告号查询申请编号
	 * @param conn
	 * @param syntax
	 * @param blockNoticeNo
	 * @return
	 * @throws SQLException
	 */
	private String checkAppId(Connection conn,String syntax,String blockNoticeNo) throws SQLException{
		String appId = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = conn.prepareStatement(syntax);
			pstmt.setString(1,blockNoticeNo);
			rs = pstmt.executeQuery();
			// Only the first returned row is used. No match or a failed query yields null, which
			// the caller counts as an unmatched notice number.
			if(rs.next()){
				appId = rs.getString("APP_ID");
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if(rs!=null){
				rs.close();
			}
			
			if(pstmt!=null){
				pstmt.close();
			}
			
		}
		return appId;
		
	}
}
