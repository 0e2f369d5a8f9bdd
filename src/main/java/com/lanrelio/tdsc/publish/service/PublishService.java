/*
 * Builds XML publications from configured queries and pushes them by FTP, and also builds card and
 * meeting messages for the gate system and sends them the same way. A publish run loads a
 * PublishConfigBo and runs its SQL into one object or a list. A list is reshaped by the tidy
 * method picked by the publish id, wrapped in a Capsule, backed up when configured, marshalled
 * through a Castor mapping file and uploaded. Rows are then marked published when the upload
 * succeeded and the config asks for it. The gate methods fill CardInfoToGuard objects from the
 * bidder, transaction and plan tables, write them to a time-stamped file and upload it to
 * socket.server, using credentials read from the publish config table. Every path is a plain
 * concatenation of app.path and a configured relative path, with no separator added between them.
 */
package com.lanrelio.tdsc.publish.service;

import DBstep.iMsgServer2000;

import com.lanrelio.jdbc.BaseService;
import com.lanrelio.jdbc.dbmanager.ConnectionManager;
import com.lanrelio.tdsc.config.PublishConfigService;
import com.lanrelio.tdsc.config.bo.PublishConfigBo;
import com.lanrelio.tdsc.publish.bo.AnswerInfo;
import com.lanrelio.tdsc.publish.bo.BlockFlowInfo;
import com.lanrelio.tdsc.publish.bo.BlockInfo;
import com.lanrelio.tdsc.publish.bo.BlockNodeInfo;
import com.lanrelio.tdsc.publish.bo.BlockOtherListingInfo;
import com.lanrelio.tdsc.publish.bo.Capsule;
import com.lanrelio.tdsc.publish.bo.CardInfoToGuard;
import com.lanrelio.tdsc.publish.bo.CurrentListingInfo;
import com.lanrelio.tdsc.publish.bo.FileInfo;
import com.lanrelio.tdsc.publish.bo.NoticeInfo;
import com.lanrelio.tdsc.publish.bo.ResultNotice;
import com.lanrelio.tdsc.publish.bo.ResultNoticeBlock;
import com.lanrelio.tdsc.publish.bo.TqjzgpNotice;
import com.lanrelio.tdsc.utils.MoneyUtils;
import com.lanrelio.tdsc.utils.file.FileUtils;
import com.lanrelio.tdsc.utils.ftp.FtpClientFactory;
import com.lanrelio.tdsc.utils.velocity.VelocityUtils;
import com.lanrelio.tdsc.utils.xml.CastorFactory;
import com.lanrelio.util.ListMapUtil;
import com.lanrelio.util.PropertiesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.driver.OracleResultSet;
import oracle.sql.BLOB;

import org.apache.axis.encoding.Base64;
import org.apache.commons.lang.StringUtils;

/**
 * Inherits getConnection, release, execUpdate, roolback, getResultPojo, getResultPojoList and
 * logger from BaseService. The only fields are static, so all callers share one instance and no
 * call leaves state behind in a field.
 */
public class PublishService extends BaseService {

    /**
     * Built when the class loads; this is the only place besides getPublishInstance that assigns
     * the field.
     */
    private static PublishService instance = new PublishService();

    /**
     * Returns the instance built by the field initializer; a new one is made only if the field is
     * found null.
     */
    public static PublishService getPublishInstance() {
        if (instance == null) {
            instance = new PublishService();
        }
        return instance;
    }
    // 系统发布路径
    private static String appPath = PropertiesUtil.getInstance().getProperty(
            "app.path");
    // 门禁系统服务器地址
    private static String server = PropertiesUtil.getInstance().getProperty(
            "socket.server");

    /**
     * 页面调用发布方法
     * 
     * @param publishId
     */
    public void publish(String publishId) {
        // Looks up one config by id and runs the private publish; a null config from the lookup
        // makes the run do nothing.
        PublishConfigBo config = PublishConfigService.getInstace()
                .getPublishConfig(publishId);
        publish(config);
    }

    /**
     * 定时调用发布方法
     * 
     * @param timingPublishFlag
     */
    public void timingPublish(String timingPublishFlag) {
        // Runs every config returned for the flag, one after another in list order; nothing here
        // catches an exception, so one that escapes a publish stops the configs after it.
        List configList = PublishConfigService.getInstace().getPublishConfigList(
                timingPublishFlag);
        if (configList != null && configList.size() > 0) {
            for (int i = 0; i < configList.size(); i++) {
                PublishConfigBo config = (PublishConfigBo) configList.get(i);
                publish(config);
            }
        } else {
            return;
        }
    }

    /**
     * 发布方法
     * 
     * @param config
     */
    private void publish(PublishConfigBo config) {
        // obj is used only on the pojo path and publishList only on the list path; on the pojo
        // path publishList stays null, so signPublished does nothing there.
        Object obj = null;
        List publishList = null;
        if (config != null) {
            // "pojo" marshals the single result object itself; any other type takes the list path,
            // which wraps the rows in a Capsule.
            if (config.getReturnObjectType().equals("pojo")) {
                obj = getResultPojo(config.getQuerySql(), config
                        .getReturnObject());
                // 输出xml文件
                createXml(config, obj);
            } else {
                // 获取查询的数据结果（列表形式）
                publishList = getResultPojoList(config.getQuerySql(), config
                        .getReturnObject(), -1);
                // 处理公告正文
                if (config.getPublishId().equals("101")) {
                    // 将word文档转换为xml文档，并将处理好文件内容放进NoticeInfo对象中
                    convertNoticeWord2Xml(publishList);
                }
                // 处理答疑纪要
                if (config.getPublishId().equals("105")) {
                    // 将word文档转换为xml文档，并将处理好文件内容放进AnswerInfo对象中
                    convertAnswerWord2Xml(publishList);
                }
                // 处理文件
                if (config.getPublishId().equals("106")) {
                    // 将文件内容放进FileInfo对象中
                    convertFileWord2Xml(publishList);
                }				
				// 处理地块基本信息
				if (config.getPublishId().equals("102")) {
					//整理地块基本信息
					tidyBlock(publishList);
				}
                // 发布交易结果公示信息
                if (config.getPublishId().equals("107")) {
                    // 整理交易结果公示信息
                    publishList = tidyResultNotice(config, publishList);
                }
				// 发布地块交易结果公示信息
				if (config.getPublishId().equals("108")) {
					// 整理地块交易结果公示信息
					publishList = tidyResultNoticeBlock(config, publishList);
				}
				// 土地交易流程
				if (config.getPublishId().equals("001")) {						
					// 整理土地交易流程
					publishList = tidyFlow(publishList);
				}
				// 出让公告摘要
				if (config.getPublishId().equals("003")) {
					//整理出让公告摘要
					publishList = tidyBlockInfoOfNotice(publishList);
				}
                // 挂牌结束信息
                if (config.getPublishId().equals("007")) {
                    //整理挂牌结束信息
                    tidyEndBlockListingList(publishList);
                }
                // 地块挂牌信息
                if (config.getPublishId().equals("009")) {						
                    // 整理地块挂牌信息
                    publishList = tidyBlockOtherListingList(publishList);
                }
				//土权集中供盘公告
				if("109".equals(config.getPublishId())){
					//整理土权集中供盘公告
					publishList = tidyTqjzgpList(publishList);
				}
                // 输出xml文件
                Capsule capsule = new Capsule();
                // By the time the list is wrapped, the branches above have done one of three
                // things. Some edited the rows in place (101, 105, 106, 102). 007 only logged
                // them. The rest replaced the list with a new one (107, 108, 001, 003, 009, 109).
                // Any other id is published exactly as queried. The Capsule holds whichever list
                // is current, and that same list is later passed to signPublished.
                capsule.setList(publishList);
                // 根据配置信息对符合条件的xml进行备份
                backupXml(config);
                // 输出xml文件
                createXml(config, capsule);
            }
            // 通过FTP上传xml文件
            long startTime = System.currentTimeMillis();
            // The FTP target comes entirely from the config row: address, user name, password and
            // remote directory.
            FtpClientFactory ftpClient = new FtpClientFactory(config
                    .getFtpAddress(), config.getFtpUsername(), config
                    .getFtpPassword(), config.getFtpDirectory());
            // Rebuilds the same path createXml wrote to (app.path + xml.save.Path + returnXmlName
            // + ".xml"); if either side changes alone, the upload reads a file other than the one
            // just written.
            String xmlFileName = new StringBuffer(String.valueOf(appPath)).append(
                    PropertiesUtil.getInstance().getProperty("xml.save.Path"))
                    .append(config.getReturnXmlName()).append(".xml")
                    .toString();
            logger.info(new StringBuffer("===正在将[").append(xmlFileName).append(
					"]上传到[").append(config.getFtpDirectory()).append("]目录===")
					.toString());
            boolean uploaded = ftpClient.ftpFile(xmlFileName);
            logger.info(new StringBuffer("===上传[").append(xmlFileName).append(
                    "]花费").append(System.currentTimeMillis() - startTime).append(
                    "毫秒===").toString());
            // Rows are marked as published only after the upload succeeded, and only when the
            // config asks to publish them once.
            if (uploaded && "1".equals(config.getIfOnlyPublishOnce())) {
                // 已发布标志
                signPublished(publishList, config);
            }
        }
    }

    /**
     * Xml文件输出
     * 
     * @param config
     */
    private void createXml(PublishConfigBo config, Object obj) {
        // 获取映射文件路径
        String xmlMappingPath = new StringBuffer(String.valueOf(appPath)).append(
                PropertiesUtil.getInstance().getProperty("xml.mapping.path"))
                .toString();
        // 获取xml文件输出路径
        String xmlSavePath = new StringBuffer(String.valueOf(appPath)).append(
                PropertiesUtil.getInstance().getProperty("xml.save.Path"))
                .toString();
        // 加载映射文件
        String xmlMappingFile = new StringBuffer(xmlMappingPath).append(
                "mapping_").append(config.getMappingXml()).append(".xml")
                .toString();
        // 设定输包含路径的xml名称
        String xmlSaveFile = new StringBuffer(xmlSavePath).append(
                config.getReturnXmlName()).append(".xml").toString();
        // 输出xml文件
        CastorFactory.marshalBean2File(obj, xmlMappingFile, xmlSaveFile,
                config.getReturnXmlCharset());
    }

    /**
     * Xml文件备份
     * 
     * @param config
     */
    private void backupXml(PublishConfigBo config) {
        // Only publish ids listed in xml.backup.publishId, separated by "-", are backed up; a
        // value of "101-107" backs up ids 101 and 107 only. publish calls this before createXml,
        // so the file copied is the one left by the previous run.
        String xmlBackupPublishId = PropertiesUtil.getInstance().getProperty(
                "xml.backup.publishId");
        boolean backup = false;
        // An unset or empty property leaves backup false, so nothing is copied for any id.
        if (xmlBackupPublishId != null && !"".equals(xmlBackupPublishId)) {
            String[] publishIds = xmlBackupPublishId.split("-");
            if (publishIds != null && publishIds.length > 0) {
                ii:
                for (int i = 0; i < publishIds.length; i++) {
                    if (config.getPublishId().equals(publishIds[i])) {
                        backup = true;
                        break ii;
                    } else {
                        continue;
                    }
                }
            }
        }
        if (backup) {
			String xmlSavePath = new StringBuffer(String.valueOf(appPath)).append(
					PropertiesUtil.getInstance().getProperty("xml.save.Path"))
					.toString();
			String oldSaveFile = new StringBuffer(xmlSavePath).append(
					config.getReturnXmlName()).append(".xml").toString();
			String xmlBackDir = new StringBuffer(String.valueOf(appPath)).append(
					PropertiesUtil.getInstance()
							.getProperty("xml.backup.Path")).toString();
			// File.mkdir creates only the last directory, so the parent of xml.backup.Path under
			// app.path must already exist; the per-name folder below also needs this one.
			File dir = new File(xmlBackDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Each returnXmlName gets its own backup folder, so copies of different publications
			// stay in separate folders.
			String xmlBackupInfoDir = new StringBuffer(String.valueOf(appPath)).append(
					PropertiesUtil.getInstance()
							.getProperty("xml.backup.Path")).append(
					config.getReturnXmlName()).toString();
			File dirinfo = new File(xmlBackupInfoDir);
			if (!dirinfo.exists()) {
				dirinfo.mkdir();
			}
			String xmlBackPath = new StringBuffer(xmlBackupInfoDir)
					.append(File.separator).toString();
			// 获取xml文件的最后修改时间
			File oldXmlFile = new File(oldSaveFile);
			if (oldXmlFile.isFile()) {
				// The backup name comes from the old file's last-modified time, not the current
				// time. Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f…", so characters 0–10 hold
				// the date and 11–19 the time. Their parts are joined into a 14-digit prefix
				// (yyyymmddhhmmss), followed by returnXmlName and ".xml". Nothing is copied on the
				// first run for an id, because the file does not exist yet.
				long time = oldXmlFile.lastModified();
				Timestamp nameDate = new Timestamp(time);
				// 取文件修改时间中的日期
				String[] tempDate = nameDate.toString().substring(0, 10).split(
						"-");
				// 取文件修改时间中的时间
				String[] tempTime = nameDate.toString().substring(11, 19)
						.split(":");
				StringBuffer backupFilePath = new StringBuffer();
				backupFilePath.append(xmlBackPath).append(tempDate[0]).append(
						tempDate[1]).append(tempDate[2]).append(tempTime[0])
						.append(tempTime[1]).append(tempTime[2]).append(
								config.getReturnXmlName()).append(".xml");

				// A read or write failure is printed and swallowed, so publishing goes on without
				// the backup copy.
				try {
					byte[] data = FileUtils.readFile(oldSaveFile);
					FileUtils.writeFile(data, backupFilePath.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }

    /**
     * 将NoticeInfo对象对应的正文文件转换成文件内容
     * 
     * @param list
     */
    private void convertNoticeWord2Xml(List list) {
        // Each notice with a non-empty recordid gets the text of app.path + html.save.path +
        // recordid + ".htm"; other notices are left unchanged. A file that cannot be read gives
        // null from convertWord2String, which is stored as is.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                NoticeInfo noticeInfo = (NoticeInfo) list.get(i);
                if (noticeInfo.getRecordid() != null
                        && !"".equals(noticeInfo.getRecordid())) {
                    // 获取word文件路径
                    String htmlSavePath = new StringBuffer(String.valueOf(appPath)).append(
                            PropertiesUtil.getInstance().getProperty(
                                    "html.save.path"))
                            .append(noticeInfo.getRecordid()).append(".htm")
                            .toString();
                    String xmlContant = convertWord2String(htmlSavePath);
                    noticeInfo.setFileUrlContant(xmlContant);
                }
            }
        }
    }

    /**
     * 消息发布之后更新状态码
     * 
     * @param list
     * @param config
     */
    private void signPublished(List list, PublishConfigBo config) {
        // Ids come from a reflective getId on the class named by returnObject. Every row must be
        // of that class and getId must return a String; otherwise an exception is thrown and the
        // catch below skips the whole update.
        if (list != null && list.size() > 0) {
			try {
				StringBuffer sbIn = new StringBuffer();
				Class pojoClass = Class.forName(config.getReturnObject());
				Method getIdMethod = pojoClass.getMethod("getId", null);
				for (int i = 0; i < list.size(); i++) {
					String id = (String) getIdMethod.invoke(list.get(i), null);
					// Each id is quoted and inner single quotes are doubled; for ids a and b'c the
					// buffer becomes 'a','b''c', and the trailing comma is cut below.
					sbIn.append("'").append(StringUtils.replace(id, "'", "''")).append("'").append(",");
				}
				if (!"".equals(sbIn.toString())) {
					String strSql = config.getSignPublishSyntax();
					// signPublishSyntax is used as a prefix, and the parenthesised id list is
					// appended to it; for the ids above the tail becomes ('a','b''c'). A null
					// syntax turns into the text "null" through String.valueOf.
					strSql = new StringBuffer(String.valueOf(strSql)).append("(").append(
							sbIn.substring(0, sbIn.length() - 1)).append(")")
							.toString();
					logger.debug(strSql);
					execUpdate(strSql);
				}

			} catch (Exception e) {
				// Any failure, from reflection or from the update, is only logged; the uploaded
				// file stays in place while the rows stay unmarked.
				logger.error(e.getMessage(), e);
			}
		}
    }

    /**
     * 将AnswerInfo对象中的fileurl里面放到的文件路径转换成文件内容
     * 
     * @param list
     */
    private void convertAnswerWord2Xml(List list) {
        for (int i = 0; i < list.size(); i++) {
            AnswerInfo answer = (AnswerInfo) list.get(i);
            // The title is built for every answer from the notice number, the block name and
            // "答疑纪要"; a null value in either of the first two appears as the text "null".
            answer.setAnswerTitle(new StringBuffer(String.valueOf(answer.getBlockNoticeNo()))
                    .append(answer.getBlockName()).append("答疑纪要").toString());
            // Only a null recordid skips the file; an empty one still reads app.path +
            // html.save.path + ".htm".
            if (answer.getRecordid() != null) {
                String htmlSavePath = new StringBuffer(String.valueOf(appPath)).append(
                                PropertiesUtil.getInstance().getProperty(
                                        "html.save.path")).append(
                                answer.getRecordid()).append(".htm").toString();
                String xmlContant = convertWord2String(htmlSavePath);
                answer.setAnswerFileContant(xmlContant);
            }
        }
    }

    /**
     * 将Word文件内容读成String格式
     * 
     * @param filePathName
     *                --要读取的文件的路径名
     * @return
     */
    private String convertWord2String(String filePathName) {
        // Returns null after logging when the file cannot be opened or read; callers store that
        // null directly.
        String fileStr = null;
        try {
            // 读取word文件内容
            FileInputStream in = new FileInputStream(filePathName);
            // available() gives the bytes readable without blocking, used here as the file size;
            // the array is sized from it and a single read call is made into it.
            int i = in.available();
            byte[] fb = new byte[i];
            in.read(fb);
            // After closing, the bytes are decoded with the platform default charset, so the
            // stored text depends on the JVM's encoding setting.
            in.close();
            // 将读取的字节转成String字符串
            fileStr = new String(fb);
        } catch (FileNotFoundException e) {
            logger.error(e.getMessage(), e);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
        return fileStr;
    }

    /**
     * 将FileInfo对象中的fileurl里面放到的文件路径转换成文件内容
     * 
     * @param list
     */
    private void convertFileWord2Xml(List list) {
        // Unlike the two HTML paths, the content comes from the document table through LoadFile,
        // as a Base64 string; rows with a null recordid are left unchanged.
        for (int i = 0; i < list.size(); i++) {
            FileInfo file = (FileInfo) list.get(i);
            String recordid = file.getRecordid();
            if (recordid != null) {
                String fileContant = LoadFile(recordid);
                file.setFileContant(fileContant);
            }
        }
    }

    /**
     * 转换文件内容
     * 
     * @param recordid
     * @return
     */
    private String LoadFile(String recordid) {
        // Only the first row matching the RecordID is read. The result is an empty string when no
        // row matches or when a query or stream error occurs, and errors are logged by message
        // only.
        String mResult = "";
        String sql = "SELECT FileBody,FileSize FROM web_Document_File WHERE RecordID = ?";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, recordid);
            result = pstmt.executeQuery();
            if (result.next()) {
                // The cast to OracleResultSet ties this to the Oracle driver; FileSize sets how
                // many bytes of the BLOB are read.
                mResult = GetAtBlob(((OracleResultSet) result)
                        .getBLOB("FileBody"), result.getInt("FileSize"));
            }
        } catch (SQLException e) {
            logger.error(e.getMessage());
        } catch (IOException e) {
            logger.error(e.getMessage());
        } finally {
            release(result, pstmt, conn);
        }
        return mResult;
    }

    private String GetAtBlob(BLOB vField, int vSize) throws IOException {
        String fileContant = "";
        try {
            byte[] fileBody = new byte[vSize];
            InputStream instream = vField.getBinaryStream();
            // A single read call is made; bytes of the BLOB past vSize are never read.
            instream.read(fileBody, 0, vSize);
            fileContant = new String(Base64.encode(new iMsgServer2000()
                    .ToDocument(fileBody)));
            instream.close();
        } catch (SQLException e) {
            logger.error(e.getMessage());
        }
        return fileContant;
    }

    /**
     * 地块基本信息
     * 
     * @param blockinfolist
     */
    private void tidyBlock(List blockinfolist) {
		// Fills each BlockInfo in place from three queries run on one connection per block:
		// planned uses, per-part ranges and figures, and active node names. Per-part values are
		// joined as "name：value；". A part without a name is called "P" plus its row number, so two
		// unnamed parts read "P1：…；P2：…；".
		if (blockinfolist != null && blockinfolist.size() > 0) {
			for (int i = 0; i < blockinfolist.size(); i++) {
				BlockInfo blockinfo = (BlockInfo) blockinfolist.get(i);
				
				//地块类型为101时,出让年限为50年
				if("101".equals(blockinfo.getBlockType())) {
					blockinfo.setTransferLife("50年");	
				}

				//****处理地块规划范围
				//处理规划用途
				String usedSql = new StringBuffer("SELECT B.DIC_VALUE AS LAND_USE_TYPE FROM TDSC_BLOCK_USED_INFO A,").append(
						"DIC_BLOCK_PLAN_USE B WHERE a.LAND_USE_TYPE=B.DIC_CODE AND BLOCK_ID=?").toString();
				//处理地块规划范围等
				String partSql = new StringBuffer("SELECT block_name, b.CN_VALUE AS land_use_type, range_east, ").append(
						"range_west, range_south, range_north, transfer_life, volume_rate ").append(
						" FROM tdsc_block_part a, DIC_LAND_CODETREE_T b ").append(
						"WHERE a.land_use_type = b.CODETREE_ID and block_id = ?").toString();
				//处理地块当前状态
				String nodeSql = new StringBuffer("select node_name from (SELECT node_name,node_id,node_stat,").append(
						"FUNC_WD_TDSC_ISACTIVENODE(app_id,node_id) is_active FROM tdsc_app_node_stat WHERE node_stat = '01' AND ").append(
						"app_id = ?) where is_active=1 ").toString();
				logger.debug(new StringBuffer("usedSql:").append(usedSql).toString());
				logger.debug(new StringBuffer("partSql:").append(partSql).toString());
				logger.debug(new StringBuffer("nodeSql:").append(nodeSql).toString());
				
				Connection conn = null;
				PreparedStatement stmt = null;
				ResultSet rs = null;
				try {
					conn = getConnection();
					stmt = conn.prepareStatement(usedSql);
					stmt.setString(1, blockinfo.getBlockId());

					//执行规划用途查询
					StringBuffer tmpUsedAll = new StringBuffer("");
					rs = stmt.executeQuery();
					while(rs.next()) {
						// Each value is re-decoded: its characters are turned into ISO-8859-1
						// bytes, and those bytes are decoded as GBK. The same step is used
						// wherever this class reads string columns. Uses are joined by the
						// full-width comma, and the last comma is cut off.
						String landusetype = new String(rs.getString("LAND_USE_TYPE").getBytes("ISO-8859-1"), "GBK");
						tmpUsedAll.append(landusetype).append("，");
					}
					if(!"".equals(tmpUsedAll.toString())) {
						// This joined use list is kept only when the part query below yields no
						// use text; a non-empty tmpUseType replaces it.
						blockinfo.setLandUseType(tmpUsedAll.substring(0, tmpUsedAll.length()-1));
					}
					rs.close();
					stmt.close();
					
					//执行地块基本信息查询
					stmt = conn.prepareStatement(partSql);
					stmt.setString(1, blockinfo.getBlockId());
					rs = stmt.executeQuery();
					StringBuffer tmpRangeSide = new StringBuffer("");
					StringBuffer tmpUseType = new StringBuffer("");
					StringBuffer tmpVolumeRate = new StringBuffer("");
					StringBuffer tmpTransferLife = new StringBuffer("");

					// index counts part rows from 1, so unnamed parts are named P1, P2 and so on,
					// in query order.
					int index = 0;
					while (rs.next()) {
						index++;
						//地块编号，用于区分多个地块时使用
						String blockName = new StringBuffer("P").append(index).toString();
						if(StringUtils.isNotEmpty(rs.getString("block_name"))) {
							blockName = new String(rs.getString("block_name").getBytes("ISO-8859-1"), "GBK");
						}
						
						//组装地块范围，如果分多个区块刚按照规范刷出来
						tmpRangeSide.append(blockName).append("：");
						if(StringUtils.isNotEmpty(rs.getString("range_east"))) {
							tmpRangeSide.append("东至").append(new String(rs.getString("range_east").getBytes("ISO-8859-1"), "GBK")).append("，");
						}
						if(StringUtils.isNotEmpty(rs.getString("range_south"))) {
							tmpRangeSide.append("南至").append(new String(rs.getString("range_south").getBytes("ISO-8859-1"), "GBK")).append("，");
						}
						if(StringUtils.isNotEmpty(rs.getString("range_west"))) {
							tmpRangeSide.append("西至").append(new String(rs.getString("range_west").getBytes("ISO-8859-1"), "GBK")).append("，");
						}
						if(StringUtils.isNotEmpty(rs.getString("range_north"))) {
							tmpRangeSide.append("北至").append(new String(rs.getString("range_north").getBytes("ISO-8859-1"), "GBK")).append("，");
						}
						// Drops the full-width comma after the last direction, so "P1：东至A，南至B，"
						// becomes "P1：东至A，南至B" before the semicolon is added.
						if("，".equals(tmpRangeSide.substring(tmpRangeSide.length()-1))) {
							tmpRangeSide = new StringBuffer(tmpRangeSide.substring(0, tmpRangeSide.length()-1));
						}
						tmpRangeSide.append("；");
						// A part with no range values leaves "P1：；", which is taken out again, so
						// only that part is left out. The same holds for the three buffers below.
						if(tmpRangeSide.indexOf("：；")>0) {
							tmpRangeSide.setLength(tmpRangeSide.length() - blockName.length() - 2);
						}
						
						//土地用途
						tmpUseType.append(blockName).append("：");
						if(StringUtils.isNotEmpty(rs.getString("land_use_type"))) {
							tmpUseType.append(new String(rs.getString("land_use_type").getBytes("ISO-8859-1"), "GBK"));
						}
						tmpUseType.append("；");
						// For an unnamed first part with no use, "P1：；" has length 4 and "P1" has
						// length 2, so setLength cuts 2 + 2 = 4 characters and the buffer is back
						// to its state before this part.
						if(tmpUseType.indexOf("：；")>0) {
							tmpUseType.setLength(tmpUseType.length() - blockName.length() - 2);
						}

						//容积率
						tmpVolumeRate.append(blockName).append("：");
						if(StringUtils.isNotEmpty(rs.getString("volume_rate"))) {
							tmpVolumeRate.append(new String(rs.getString("volume_rate").getBytes("ISO-8859-1"), "GBK"));
						}
						tmpVolumeRate.append("；");
						if(tmpVolumeRate.indexOf("：；")>0) {
							tmpVolumeRate.setLength(tmpVolumeRate.length() - blockName.length() - 2);
						}

						//出让年限
						tmpTransferLife.append(blockName).append("：");
						if(StringUtils.isNotEmpty(rs.getString("transfer_life"))) {
							tmpTransferLife.append(new String(rs.getString("transfer_life").getBytes("ISO-8859-1"), "GBK"));
						}
						tmpTransferLife.append("；");
						if(tmpTransferLife.indexOf("：；")>0) {
							tmpTransferLife.setLength(tmpTransferLife.length() - blockName.length() - 2);
						}
					}
					
					//设置总的地块范围值
					StringBuffer sbTmp = new StringBuffer("总范围：");
					// The overall range uses the BlockInfo's own four fields in east, south, west,
					// north order. With none set, "总范围：；" matches the check below and the prefix
					// is dropped, leaving only the per-part text.
					if(StringUtils.isNotEmpty(blockinfo.getRangeEast())) {
						sbTmp.append("东至").append(blockinfo.getRangeEast()).append("，");
					}
					if(StringUtils.isNotEmpty(blockinfo.getRangeSouth())) {
						sbTmp.append("南至").append(blockinfo.getRangeSouth()).append("，");
					}
					if(StringUtils.isNotEmpty(blockinfo.getRangeWest())) {
						sbTmp.append("西至").append(blockinfo.getRangeWest()).append("，");
					}
					if(StringUtils.isNotEmpty(blockinfo.getRangeNorth())) {
						sbTmp.append("北至").append(blockinfo.getRangeNorth()).append("，");
					}
					if("，".equals(sbTmp.substring(sbTmp.length()-1))) {
						sbTmp = new StringBuffer(sbTmp.substring(0, sbTmp.length()-1));
					}
					sbTmp.append("；");
					if(sbTmp.indexOf("：；")>0) {
						sbTmp= new StringBuffer("");
					}
					// Example: east X only, and one part P1 with east A, gives "总范围：东至X；P1：东至A；".
					if(!"".equals(tmpRangeSide.toString())) {
						sbTmp.append(tmpRangeSide);
					}
					
					//保存总的范围
					if(!"".equals(sbTmp.toString())) {
						blockinfo.setRangeSide(sbTmp.toString());
					} 
					//保存土地用途
					if(!"".equals(tmpUseType.toString())) {
						blockinfo.setLandUseType(tmpUseType.toString());
					} 
					//保存容积率
					if(!"".equals(tmpVolumeRate.toString())) {
						blockinfo.setVolumeRate(tmpVolumeRate.toString());
					} 
					//保存出让年限
					if(!"".equals(tmpTransferLife.toString())) {
						blockinfo.setTransferLife(tmpTransferLife.toString());
					} 
					
					//执行地块状态查询
					StringBuffer tmpDqyw = new StringBuffer("");
					rs.close();
					stmt.close();
					stmt = conn.prepareStatement(nodeSql);
					// The node query is keyed by appId, not blockId; names of active nodes with
					// stat 01 are joined by ASCII commas, and no rows leaves dqyw null.
					stmt.setString(1, blockinfo.getAppId());
					rs = stmt.executeQuery();
					while(rs.next()) {
						String nodeName = new String(rs.getString("node_name").getBytes("ISO-8859-1"), "GBK");
						tmpDqyw.append(nodeName).append(",");
					}
					blockinfo.setDqyw("".equals(tmpDqyw.toString())?null:tmpDqyw.substring(0, tmpDqyw.lastIndexOf(",")));
				} catch (SQLException e) {
					logger.error(e.getMessage());
				} catch (UnsupportedEncodingException e) {
					logger.error(e.getMessage());
				} finally {
					// Errors for one block are logged and the loop moves to the next block; the
					// fields set before the failure remain.
					release(rs, stmt, conn);
				}
					
				
				//处理成交结果公示
				if("90".equals(blockinfo.getNodeId())){
					blockinfo.setDqyw("交易结果公示");
					if(blockinfo.getResultPrice().doubleValue()!=0.00d) {
						blockinfo.setResultPriceZh(MoneyUtils.NumToRMBStr(blockinfo.getResultPrice()));
					} 
				}
				
				// 处理地块未成交原因
				if("02".equals(blockinfo.getTranResult())) {
					blockinfo.setTranResult("该地块未成交");
				} else {
					blockinfo.setTranResult(null);
				}
			}
		}
	}

    /**
     * 交易流程
     * 
     * @param blockNodeList
     */
    private List tidyFlow(List blockNodeList) {
        // Groups node rows into one BlockFlowInfo per distinct block notice number, in order of
        // first appearance. The block fields of a flow come from its first node. Notice numbers A,
        // A, B give two flows, A then B, and their nodes are attached in the second pass below.
        List blockFlowList = new ArrayList();
        if (blockNodeList != null && blockNodeList.size() > 0) {
            for (int i = 0; i < blockNodeList.size(); i++) {
                BlockNodeInfo blockNodeInfo = (BlockNodeInfo) blockNodeList
                        .get(i);
                if (blockFlowList.size() > 0) {
					boolean flag = true;

					// A linear scan: the node starts a new flow only when no flow built so far has
					// an equal notice number.
					ii: for (int j = 0; j < blockFlowList.size(); j++) {
						BlockFlowInfo bfi = (BlockFlowInfo) blockFlowList
								.get(j);
						if (bfi.getBlockNoticeNo().equals(
								blockNodeInfo.getBlockNoticeNo())) {
							flag = false;
							break ii;
						} else {
							continue;
						}
					}

					if (flag) {
						BlockFlowInfo blockFlowInfo = new BlockFlowInfo();
						blockFlowInfo.setBlockNoticeNo(blockNodeInfo
								.getBlockNoticeNo());
						blockFlowInfo.setBlockName(blockNodeInfo
								.getBlockName());
						blockFlowInfo.setBlockType(blockNodeInfo
								.getBlockType());
						blockFlowInfo.setTransferMode(blockNodeInfo
								.getTransferMode());
						blockFlowList.add(blockFlowInfo);
					}
				} else {
					BlockFlowInfo blockFlowInfo = new BlockFlowInfo();
					blockFlowInfo.setBlockNoticeNo(blockNodeInfo
							.getBlockNoticeNo());
					blockFlowInfo.setBlockName(blockNodeInfo.getBlockName());
					blockFlowInfo.setBlockType(blockNodeInfo.getBlockType());
					blockFlowInfo.setTransferMode(blockNodeInfo
							.getTransferMode());
					blockFlowList.add(blockFlowInfo);
				}
            }
            if (blockFlowList.size() > 0) {
                for (int m = 0; m < blockFlowList.size(); m++) {
                    BlockFlowInfo bfi = (BlockFlowInfo) blockFlowList.get(m);
                    // Each flow's node list is taken from the full input list, picked by the
                    // getBlockNoticeNo getter and this flow's number, so the input order of nodes
                    // decides nothing here.
                    bfi.setNodeList(ListMapUtil.getSubListFromListById(
                            blockNodeList, "getBlockNoticeNo", bfi
                                    .getBlockNoticeNo()));
                }
				return blockFlowList;
			} else {
				return blockFlowList;
			}
        } else {
			return blockFlowList;
		}
    }

    /**
     * 地块的出让公告摘要
     * 
     * @param blockInfoList
     * @return
     */
    private List tidyBlockInfoOfNotice(List blockInfoList) {
		// Edits each BlockInfo in place and returns the same list. Each one gets the fixed style
		// "1" and title text, blockguap copied from transferMode, and two counts for its appId:
		// one from TDSC_BIDDER_APP and one from TDSC_BIDDER_PROVIDE.
		if (blockInfoList != null && blockInfoList.size() > 0) {
			for (int i = 0; i < blockInfoList.size(); i++) {
				BlockInfo blockInfo = (BlockInfo) blockInfoList.get(i);

				blockInfo.setStyle("1");
				blockInfo.setBlocktype("国有建设用地使用权出让地块公告(摘要)");
				blockInfo.setBlockguap(blockInfo.getTransferMode());
				// 统计竞买申请人数及报名人数
				String realbidderSql = new StringBuffer(
						"SELECT COUNT(*) AS BLOCK_REAL_BIDDER FROM TDSC_BIDDER_APP B WHERE B.APP_ID=?")
						.toString();
				String applyBidderSql = new StringBuffer(
						"SELECT COUNT(*) AS BLOCK_APPLY_BIDDER FROM TDSC_BIDDER_PROVIDE C WHERE C.APP_ID=?")
						.toString();
				logger.debug(new StringBuffer("realbidderSql:").append(
						realbidderSql).toString());

				Connection conn = null;
				PreparedStatement stmt = null;
				ResultSet rs = null;
				try {
					conn = getConnection();
					stmt = conn.prepareStatement(realbidderSql);
					stmt.setString(1, blockInfo.getAppId());
					rs = stmt.executeQuery();
					// COUNT(*) returns one row, so the loop runs once and stores the count as text
					// such as "3".
					while (rs.next()) {
						String blockRealBidder = new String(rs.getString(
								"BLOCK_REAL_BIDDER").getBytes("ISO-8859-1"),
								"GBK");
						blockInfo.setBlockRealBidder(blockRealBidder);
					}

					rs.close();
					stmt.close();
					stmt = conn.prepareStatement(applyBidderSql);
					stmt.setString(1, blockInfo.getAppId());
					rs = stmt.executeQuery();
					while (rs.next()) {
						String blockApplyBidder = new String(rs.getString(
								"BLOCK_APPLY_BIDDER").getBytes("ISO-8859-1"),
								"GBK");
						blockInfo.setBlockApplyBidder(blockApplyBidder);
					}
				} catch (SQLException e) {
					logger.error(e.getMessage());
				} catch (UnsupportedEncodingException e) {
					logger.error(e.getMessage());
				} finally {
					release(rs, stmt, conn);
				}
			}
			return blockInfoList;
		} else {
			return blockInfoList;
		}
	}

    /*
     * 整理上传到大屏的公告消息
     */
    private List tidyResultNotice(PublishConfigBo config, List noticelist) {
		// Collapses the rows into one ResultNotice per notice number (getNoitceNo), merging each
		// group into text with the ggjg template. The input list is emptied as a side effect,
		// because every row of a group is removed when that group is handled.
		List retList = new ArrayList();
		ResultNotice resultNotice = new ResultNotice();
		ResultNotice tempResultNotice = new ResultNotice();
		Map velocityMap = new HashMap();
		StringBuffer tempTitle = new StringBuffer();
		if (noticelist != null && noticelist.size() > 0) {
			for (int i = 0; i < noticelist.size(); i++) {
				resultNotice = (ResultNotice) noticelist.get(i);
				// 将标题直接生成好方便使用
				if (resultNotice != null
						&& !"".equals(resultNotice.getBlockNoticeNo())
						&& resultNotice.getBlockNoticeNo().length() > 8) {
					// Built only when the block notice number has more than 8 characters: the
					// first four characters, then "第", then characters 4–6 as an integer. For
					// "ABCD012XY" this gives "ABCD第12号国有建设用地使用权出让公告交易结果公示".
					tempTitle = new StringBuffer(resultNotice.getBlockNoticeNo()
							.substring(0, 4)).append("第");
					int tempNum = Integer.parseInt(resultNotice
							.getBlockNoticeNo().substring(4, 7)) % 1000;
					tempTitle.append(tempNum).append(
							"号国有建设用地使用权出让公告交易结果公示");
				}
				velocityMap.put("tempTitle", tempTitle.toString());
				List templist = new ArrayList();
				// The inner scan starts at 0, so it also meets the current row. Each match is
				// added to the group and removed, and j is stepped back so the element shifted
				// into its slot is not skipped.
				jj: for (int j = 0; j < noticelist.size(); j++) {
					tempResultNotice = (ResultNotice) noticelist.get(j);
					if (tempResultNotice.getNoitceNo().equals(
							resultNotice.getNoitceNo())) {
						templist.add(tempResultNotice);
						// 将已经处理的数据从列表中移出
						noticelist.remove(tempResultNotice);
						j -= 1;
					} else {
						continue jj;
					}
				}
				// The current row was removed with its group, so i is stepped back; the next pass
				// reads the row now at the same index, which starts the next group, and the loop
				// ends when the list is empty.
				i -= 1;
				// 生成公告内容
				velocityMap.put("noticelist", templist);
				// The built title set here is replaced by the notice number after the merge, so it
				// reaches the output only inside the merged text, through tempTitle.
				resultNotice.setGgjgTitle(tempTitle.toString());
				String afterVelocityMerge = "";
				try {
					// A failed merge is printed and leaves the contents empty; the notice is still
					// added to the result.
					afterVelocityMerge = VelocityUtils.merge(velocityMap,
							"ggjg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 处理公告号
				resultNotice.setGgjgTitle(resultNotice.getNoitceNo());
				resultNotice.setGgjgContents(afterVelocityMerge);
				retList.add(resultNotice);
			}
			return retList;
		} else {
			return retList;
		}
	}

    /**
     * 整理上传到大屏的地块交易结果公示消息
     * 
     * @param config
     * @param noticelist
     * @return
     */
    private List tidyResultNoticeBlock(PublishConfigBo config, List noticelist) {
		// Produces one merged text per block row: template jyjggs_gy for block type 101 and
		// jyjggs_jyx for any other type. Keys ending in "2" come from tidyByBlockId's per-part
		// text, the others from the row itself. Rows are returned in input order.
		List retList = new ArrayList();
		Map velocityMap = new HashMap();
		logger.info(new StringBuffer("===本次出让公告中地块的个数为[").append(
				noticelist.size()).append("]=====").toString());
		if (noticelist != null && noticelist.size() > 0) {
			for (int i = 0; i < noticelist.size(); i++) {
				ResultNoticeBlock resultNoticeBlock = (ResultNoticeBlock) noticelist
						.get(i);
				BlockInfo blockInfo = new BlockInfo();
				if (!"".equals(resultNoticeBlock.getBlockId())
						&& resultNoticeBlock.getBlockId() != null) {
					// Without a non-empty blockId, a new, unfilled BlockInfo supplies the keys
					// ending in "2".
					blockInfo = tidyByBlockId(resultNoticeBlock.getBlockId());
				}
				// The map is shared by all blocks and emptied for each, so keys set only under a
				// condition (transferMode, the result date parts, transferLife2) stay empty when the
				// condition fails.
				velocityMap.clear();
				velocityMap.put("tempTitle", "");
				if (resultNoticeBlock.getResultPrice() != null
						&& !"".equals(resultNoticeBlock.getResultPrice())) {
					// resultPriceDX holds the trimmed price passed through
					// MoneyUtils.PositiveIntegerToHanStr; a missing price sets both keys to empty
					// strings.
					velocityMap.put("resultPrice", resultNoticeBlock
							.getResultPrice());
					velocityMap.put("resultPriceDX",
									MoneyUtils
											.PositiveIntegerToHanStr(StringUtils
													.trimToEmpty(resultNoticeBlock
															.getResultPrice())));
				} else {
					velocityMap.put("resultPrice", "");
					velocityMap.put("resultPriceDX", "");
				}
				velocityMap.put("resultName", resultNoticeBlock
						.getResultName());
				velocityMap.put("accessProductType", resultNoticeBlock
						.getAccessProductType());
				velocityMap.put("flatRate", resultNoticeBlock
						.getFlatRate());
				velocityMap.put("greeningRate", resultNoticeBlock
						.getGreeningRate());
				velocityMap.put("greeningRate2", blockInfo.getGreeningRate());
				velocityMap.put("volumeRate", resultNoticeBlock
						.getVolumeRate());
				velocityMap.put("volumeRate2", blockInfo
						.getVolumeRate());
				velocityMap.put("buildingArea",resultNoticeBlock.getTotalBuildingArea().toString());
				// buildingArea2 takes tidyByBlockId's joined total_land_area text, which that
				// method stores in xgzz.
				velocityMap.put("buildingArea2", blockInfo.getXgzz());
                //地块类型为101时,出让年限为50年
                if("101".equals(resultNoticeBlock.getBlockType())) {
                    // Type 101 gets a fixed 50年 and no transferLife2, and it is merged with the
                    // separate jyjggs_gy template below.
                    velocityMap.put("transferLife", "50年");	
                } else {
				    velocityMap.put("transferLife", resultNoticeBlock.getTransferLife());
				    velocityMap.put("transferLife2", blockInfo.getTransferLife());
                }
				velocityMap.put("blockType", blockInfo.getLandUseType());
				String range = "";
				// Directions are joined with ASCII commas, and north gets none. East and south
				// only give "东至X,南至Y," with a trailing comma, while all four give
				// "东至A,南至B,西至C,北至D".
				if (!"".equals(resultNoticeBlock.getRangeEast())
						&& resultNoticeBlock.getRangeEast() != null) {
					range = new StringBuffer(range).append("东至").append(
							resultNoticeBlock.getRangeEast()).append(",")
							.toString();
				}
				if (!"".equals(resultNoticeBlock.getRangeSouth())
						&& resultNoticeBlock.getRangeSouth() != null) {
					range = new StringBuffer(range).append("南至").append(
							resultNoticeBlock.getRangeSouth()).append(",")
							.toString();
				}
				if (!"".equals(resultNoticeBlock.getRangeWest())
						&& resultNoticeBlock.getRangeWest() != null) {
					range = new StringBuffer(range).append("西至").append(
							resultNoticeBlock.getRangeWest()).append(",")
							.toString();
				}
				if (!"".equals(resultNoticeBlock.getRangeNorth())
						&& resultNoticeBlock.getRangeNorth() != null) {
					range = new StringBuffer(range).append("北至").append(
							resultNoticeBlock.getRangeNorth()).toString();
				}
				velocityMap.put("range", range);
				velocityMap.put("range2", blockInfo
						.getRangeSide());
				velocityMap.put("blockName", resultNoticeBlock.getBlockName());
				velocityMap.put("blockNoticeNo", resultNoticeBlock
						.getBlockNoticeNo());
				// Only transfer modes 3107, 3103 and 3104 are mapped; any other code leaves it empty.
				if ("3107".equals(resultNoticeBlock.getTransferMode())) {
					velocityMap.put("transferMode", "招标");
				}
				if ("3103".equals(resultNoticeBlock.getTransferMode())) {
					velocityMap.put("transferMode", "拍卖");
				}
				if ("3104".equals(resultNoticeBlock.getTransferMode())) {
					velocityMap.put("transferMode", "挂牌");
				}
				if (resultNoticeBlock.getResultDate() != null) {
					// The result date is split into year, month and day keys; a new formatter is
					// built for each row.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String tempDate = sdf.format(resultNoticeBlock.getResultDate());
					String[] temp = tempDate.split("-");
					velocityMap.put("resultDateYear", temp[0]);
					velocityMap.put("resultDateMonth", temp[1]);
					velocityMap.put("resultDateDay", temp[2]);
				}
				String afterVelocityMerge = "";
				try {
                    if("101".equals(resultNoticeBlock.getBlockType())) {
					    afterVelocityMerge = VelocityUtils.merge(velocityMap,
							"jyjggs_gy");
                    } else {
                        afterVelocityMerge = VelocityUtils.merge(velocityMap,
                        "jyjggs_jyx");
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The title field carries the block notice number; the merged text goes to the
				// contents field and is empty when the merge failed.
				resultNoticeBlock.setDkjgTitle(resultNoticeBlock.getBlockNoticeNo());
				resultNoticeBlock.setDkjgContents(afterVelocityMerge);
				retList.add(resultNoticeBlock);
			}
			return retList;
		} else {
			return retList;
		}
	}

    /**
     * 查询地块信息
     * 
     * @param blockId
     * @return
     */
    private BlockInfo tidyByBlockId(String blockId) {
		// Builds a new BlockInfo for one block id from the same two queries tidyBlock uses, with
		// greening rate and total land area added. Any SQL or decoding failure is logged, and the
		// partly filled object is returned.
		BlockInfo blockinfo = new BlockInfo();
		// 处理规划用途
		String usedSql = new StringBuffer(
				"SELECT B.DIC_VALUE AS LAND_USE_TYPE FROM TDSC_BLOCK_USED_INFO A,")
				.append(
						"DIC_BLOCK_PLAN_USE B WHERE a.LAND_USE_TYPE=B.DIC_CODE AND BLOCK_ID=?")
				.toString();
		// 处理地块规划范围等
		String partSql = new StringBuffer(
				"SELECT block_name, b.CN_VALUE AS land_use_type, range_east, ")
				.append(
						"range_west, range_south, range_north, transfer_life, volume_rate, greening_rate, total_land_area")
				.append(
						" FROM tdsc_block_part  a, DIC_LAND_CODETREE_T b WHERE a.land_use_type = b.CODETREE_ID and block_id = ?")
				.toString();
		logger.debug(new StringBuffer("usedSql:").append(usedSql).toString());
		logger.debug(new StringBuffer("partSql:").append(partSql).toString());

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(usedSql);
			stmt.setString(1, blockId);

			// 执行规划用途查询
			StringBuffer tmpUsedAll = new StringBuffer("");
			rs = stmt.executeQuery();
			while (rs.next()) {
				String landusetype = new String(rs.getString("LAND_USE_TYPE")
						.getBytes("ISO-8859-1"), "GBK");
				tmpUsedAll.append(landusetype).append("，");
			}
			if (!"".equals(tmpUsedAll.toString())) {
				blockinfo.setLandUseType(tmpUsedAll.substring(0, tmpUsedAll
						.length() - 1));
			}
			rs.close();
			stmt.close();

			// 执行地块基本信息查询
			stmt = conn.prepareStatement(partSql);
			stmt.setString(1, blockId);
			rs = stmt.executeQuery();
			StringBuffer tmpRangeSide = new StringBuffer("");
			StringBuffer tmpUseType = new StringBuffer("");
			StringBuffer tmpVolumeRate = new StringBuffer("");
			StringBuffer tmpGreenRate = new StringBuffer("");
			StringBuffer tmpTransferLife = new StringBuffer("");
			StringBuffer totalLandArea = new StringBuffer("");

			int index = 0;
			while (rs.next()) {
				// 地块编号，用于区分多个地块时使用
				index += 1;
				String blockName = new StringBuffer("P").append(index).toString();
				if (StringUtils.isNotEmpty(rs.getString("block_name"))) {
					blockName = new String(rs.getString("block_name").getBytes(
							"ISO-8859-1"), "GBK");
				}
				// 组装地块范围，如果分多个区块刚按照规范刷出来
				tmpRangeSide.append(blockName).append("：");
				if (StringUtils.isNotEmpty(rs.getString("range_east"))) {
					tmpRangeSide.append("东至").append(
							new String(rs.getString("range_east").getBytes(
									"ISO-8859-1"), "GBK")).append("，");
				}
				if (StringUtils.isNotEmpty(rs.getString("range_south"))) {
					tmpRangeSide.append("南至").append(
							new String(rs.getString("range_south").getBytes(
									"ISO-8859-1"), "GBK")).append("，");
				}
				if (StringUtils.isNotEmpty(rs.getString("range_west"))) {
					tmpRangeSide.append("西至").append(
							new String(rs.getString("range_west").getBytes(
									"ISO-8859-1"), "GBK")).append("，");
				}
				if (StringUtils.isNotEmpty(rs.getString("range_north"))) {
					tmpRangeSide.append("北至").append(
							new String(rs.getString("range_north").getBytes(
									"ISO-8859-1"), "GBK")).append("，");
				}
				if ("，".equals(tmpRangeSide.substring(tmpRangeSide.length() - 1))) {
					tmpRangeSide = new StringBuffer(tmpRangeSide.substring(0,
							tmpRangeSide.length() - 1));
				}
				tmpRangeSide.append("；");
				// Unlike tidyBlock, an empty value here resets the whole buffer, so only parts
				// after the last empty one remain. With P1 set and P2 empty the range text ends up
				// empty, and a later P3 with values starts it again.
				if (tmpRangeSide.indexOf("：；") > 0) {
					tmpRangeSide = new StringBuffer("");
				}

				// 土地用途
				tmpUseType.append(blockName).append("：");
				if (StringUtils.isNotEmpty(rs.getString("land_use_type"))) {
					tmpUseType.append(new String(rs.getString("land_use_type")
							.getBytes("ISO-8859-1"), "GBK"));
				}
				tmpUseType.append("；");
				if (tmpUseType.indexOf("：；") > 0) {
					tmpUseType = new StringBuffer("");
				}

				// 容积率
				tmpVolumeRate.append(blockName).append("：");
				if (StringUtils.isNotEmpty(rs.getString("volume_rate"))) {
					tmpVolumeRate.append(new String(rs.getString("volume_rate")
							.getBytes("ISO-8859-1"), "GBK"));
				}
				tmpVolumeRate.append("；");
				if (tmpVolumeRate.indexOf("：；") > 0) {
					tmpVolumeRate = new StringBuffer("");
				}
				
				// 绿地率 
				tmpGreenRate.append(blockName).append("：");
				if (StringUtils.isNotEmpty(rs.getString("greening_rate"))) {
					tmpGreenRate.append(new String(rs.getString("greening_rate")
							.getBytes("ISO-8859-1"), "GBK"));
				}
				tmpGreenRate.append("；");
				if (tmpGreenRate.indexOf("：；") > 0) {
					tmpGreenRate = new StringBuffer("");
				}
				
				// 土地总面积
				totalLandArea.append(blockName).append("：");
				if (StringUtils.isNotEmpty(rs.getString("total_land_area"))) {
					totalLandArea.append(new String(rs.getString("total_land_area")
							.getBytes("ISO-8859-1"), "GBK"));
				}
				totalLandArea.append("；");
				if (totalLandArea.indexOf("：；") > 0) {
					totalLandArea = new StringBuffer("");
				}

				// 出让年限
				tmpTransferLife.append(blockName).append("：");
				if (StringUtils.isNotEmpty(rs.getString("transfer_life"))) {
					tmpTransferLife.append(new String(rs.getString(
							"transfer_life").getBytes("ISO-8859-1"), "GBK"));
				}
				tmpTransferLife.append("；");
				if (tmpTransferLife.indexOf("：；") > 0) {
					tmpTransferLife = new StringBuffer("");
				}
			}

			// 设置总的地块范围值
			StringBuffer sbTmp = new StringBuffer("总范围：");
			// The four range fields are not set by either query above, and the order here is east,
			// west, south, north, unlike tidyBlock's east, south, west, north.
			if (StringUtils.isNotEmpty(blockinfo.getRangeEast())) {
				sbTmp.append("东至").append(blockinfo.getRangeEast()).append("，");
			}
			if (StringUtils.isNotEmpty(blockinfo.getRangeWest())) {
				sbTmp.append("西至").append(blockinfo.getRangeWest()).append("，");
			}
			if (StringUtils.isNotEmpty(blockinfo.getRangeSouth())) {
				sbTmp.append("南至").append(blockinfo.getRangeSouth()).append("，");
			}
			if (StringUtils.isNotEmpty(blockinfo.getRangeNorth())) {
				sbTmp.append("北至").append(blockinfo.getRangeNorth()).append("，");
			}
			if ("，".equals(sbTmp.substring(sbTmp.length() - 1))) {
				sbTmp = new StringBuffer(sbTmp
						.substring(0, sbTmp.length() - 1));
			}
			sbTmp.append("；");
			if (sbTmp.indexOf("：；") > 0) {
				sbTmp = new StringBuffer("");
			}
			if (!"".equals(tmpRangeSide.toString())) {
				sbTmp.append(tmpRangeSide);
			}

			// 保存总的范围
			if (!"".equals(sbTmp.toString())) {
				blockinfo.setRangeSide(sbTmp.toString());
			}
			// 保存土地用途
			if (!"".equals(tmpUseType.toString())) {
				blockinfo.setLandUseType(tmpUseType.toString());
			}
			// 保存容积率
			if (!"".equals(tmpVolumeRate.toString())) {
				blockinfo.setVolumeRate(tmpVolumeRate.toString());
			}
			// 保存出让年限
			if (!"".equals(tmpTransferLife.toString())) {
				blockinfo.setTransferLife(tmpTransferLife.toString());
			}
			// 保存绿地率
			if (!"".equals(tmpGreenRate.toString())) {
				blockinfo.setGreeningRate(tmpGreenRate.toString());
			}
			// 保存土地总面积
			if (!"".equals(totalLandArea.toString())) {
				// The joined total land area is stored in xgzz, which tidyResultNoticeBlock reads
				// as buildingArea2.
				blockinfo.setXgzz(totalLandArea.toString());
			}
			return blockinfo;
		} catch (SQLException e) {
			logger.error(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage());
		} finally {
			release(rs, stmt, conn);
		}
		return blockinfo;
	}

    /**
     * 记录向大屏推送的结束挂牌地块公告号
     */
    public void tidyEndBlockListingList(List publishList) {
        // Only logs the notice numbers, each followed by ";", for example "A;B;"; the list itself
        // is published unchanged.
        if (publishList != null && publishList.size() > 0) {
            CurrentListingInfo currentListingInfo = new CurrentListingInfo();
			StringBuffer tempString = new StringBuffer("");
			for (int i = 0; i < publishList.size(); i++) {
				currentListingInfo = (CurrentListingInfo) publishList.get(i);
				tempString.append(currentListingInfo.getBlockNoticeNo()).append(
						";");
			}
			logger.info(new StringBuffer("===向大屏发送挂牌结束信息===向大屏发送的地块公告号为[")
					.append(tempString).append("]===").toString());
        }
    }

    /**
     * 向门禁系统发送竞买人卡号信息,并更新已发送状态
     */
    public String sendCardInfoToGuard(String appId, String yktXh, String yktBh) {
        // 1.sql语句查询竞买用户
        CardInfoToGuard cardInfoToGuard = addCardInfoTo(appId, yktXh, yktBh);
		// 1.1 更新竞买人及计划表的门禁发送标志
		updateBidderAppAndPlanTable(appId, yktXh, yktBh);
        // 2.将查询的User包装成消息推送
        return sendCardInfoToGuard(cardInfoToGuard);
    }

    /*
     * 更新卡号:发送新卡号的添加消息和旧卡号的删除消息
     */
    public String modifiedCardInfoToGuard(String appId, String delYktBh,
            String queryYktXh, String queryYktBh) {
       
        // Both messages go into one file, add first and delete second. The add message has an
        // operate type only when the bidder's review result is "1"; otherwise its fields stay
        // unset.
        CardInfoToGuard addCardInfo = addCardInfoTo(appId, queryYktXh,
                                                    queryYktBh);
        CardInfoToGuard deleteCardInfo = deleteCardInfo(delYktBh);
        
        List cardList = new ArrayList();
        cardList.add(addCardInfo);
        cardList.add(deleteCardInfo);
       
        // 将查询的User包装成消息推送
        return sendCardInfoToGuard(cardList);
    }

    /**
     * 向门禁系统发送删除卡号的消息
     */
    public String deleteCardInfoToGuard(String yktBh) {
        // 1.准备删除消息
        CardInfoToGuard deleteCardInfo = deleteCardInfo(yktBh);
        // 2.将删除消息包装成xml,并推送
        return sendCardInfoToGuard(deleteCardInfo);
    }

    /**
     * 向门禁系统发送修改会议信息的消息
     */
    public String modifiedMeetingToGuard(String appId) {
        // 1.准备修改消息
        CardInfoToGuard meetingInfo = tidyMeetingInfo(appId);
        // Code 2 is set after the lookup; if no plan row with status 01 matched, the message
        // carries only this code.
        meetingInfo.setOperateType("2");// 修改
        // 2.将消息包装成xml,并推送
        return sendCardInfoToGuard(meetingInfo);
    }

    /**
     * 向门禁系统发送删除会议信息的消息
     */
    public String deleteMeetingToGuard(String blockNoticeNo) {
        // 1.准备删除消息
        CardInfoToGuard meetingInfo = new CardInfoToGuard();
        // Needs only the notice number, so no database lookup is made.
        meetingInfo.setOperateType("3");// 删除
        meetingInfo.setBlockNoticeNo(blockNoticeNo);
        // 2.将消息包装成xml,并推送
        return sendCardInfoToGuard(meetingInfo);
    }

    /**
     * 整理会议基本信息
     * 
     * @return
     */
    private CardInfoToGuard tidyMeetingInfo(String appId) {
        // 处理会议开始结束时间,公开地块信息
        String tranAppSql = "SELECT a.BLOCK_NOTICE_NO" // 交易公告
                + ", a.APP_ID" // 唯一标识
                + " ,to_char(list_start_date,'yyyy-mm-dd hh24:Mi:ss') as BEGIN_TIME"
                + ", to_char(list_end_date,'yyyy-mm-dd hh24:Mi:ss') as END_TIME "
                + " FROM tdsc_block_tran_app a left join tdsc_block_plan_table b on a.app_id = b.app_id"
                + " WHERE b.STATUS='01'" + // 01:正常
                " AND a.app_id = ?";// 当前流程
        logger.debug(new StringBuffer("partSql:").append(tranAppSql).toString());
        CardInfoToGuard cardInfoToGuard = new CardInfoToGuard();

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(tranAppSql);
            pstmt.setString(1, appId);
            rs = pstmt.executeQuery();
            // The transaction is joined to its plan row with status 01, and Oracle's to_char
            // formats the times as yyyy-mm-dd hh24:mi:ss. With several rows the last one wins;
            // with none the object stays empty.
            while (rs.next()) {
                String blockNoticeNo = new String(rs.getString("BLOCK_NOTICE_NO").getBytes(
						"ISO-8859-1"), "GBK");
				cardInfoToGuard.setBlockNoticeNo(blockNoticeNo);
				String beginTime = new String(rs.getString("BEGIN_TIME")
						.getBytes("ISO-8859-1"), "GBK");
				String endTime = new String(rs.getString("END_TIME").getBytes(
						"ISO-8859-1"), "GBK");
				cardInfoToGuard.setBeginTime(beginTime);
				cardInfoToGuard.setEndTime(endTime);
            }

        } catch (SQLException e) {
            logger.error(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage());
        } finally {
            release(rs, pstmt, conn);
        }

        return cardInfoToGuard;
    }

    /**
     * 准备删除竞买用户卡号的消息
     * 
     * @param yktBh
     * @return
     */
    private CardInfoToGuard deleteCardInfo(String yktBh) {
        CardInfoToGuard cardInfoToGuard = new CardInfoToGuard();
        // Code 4 with just the card number; no database lookup is made.
        cardInfoToGuard.setOperateType("4");// 删除类型
        cardInfoToGuard.setCardId(yktBh);// 刷卡卡号
        return cardInfoToGuard;
    }

    /**
     * 将CardInfoToGuard进行xml包装与FTP发送
     * 
     * @param cardInfoToGuard
     * @return
     */
    private String sendCardInfoToGuard(CardInfoToGuard cardInfoToGuard) {
        // Wraps one message in a one-element Capsule, so the file has the same shape as the list
        // form below. Returns the local file path even when the upload was skipped.
        List tidyList = new ArrayList();
        tidyList.add(cardInfoToGuard);
        Capsule capsule = new Capsule();
        capsule.setList(tidyList);
        // 输出xml文件
        String fileName = createXml4Guard(capsule);
        logger.info(new StringBuffer("===向门禁系统发送的文件名称为:[").append(fileName)
				.append("]===").toString());
        ftpSendFile(fileName);
        return fileName;
    }

    /**
     * 发送竞买人信息
     * 
     * @param cardInfoList
     * @return
     */
    private String sendCardInfoToGuard(List cardInfoList) {
        // Same as the single-message form, but the file name is not logged.
        Capsule capsule = new Capsule();
        capsule.setList(cardInfoList);
        // 输出xml文件
        String fileName = createXml4Guard(capsule);
        ftpSendFile(fileName);
        return fileName;
    }

    /**
     * Writes the object with the fixed mapping_cardinfotoguard.xml mapping, in GBK, under app.path
     * + cardinfo.save.path, and returns the full path. The directory is created when missing; its
     * parent must already exist.
     */
    private String createXml4Guard(Object obj) {
        // 获取映射文件路径
        String xmlMappingPath = new StringBuffer(String.valueOf(appPath)).append(
                PropertiesUtil.getInstance().getProperty("xml.mapping.path"))
                .toString();
        String xmlSavePath = new StringBuffer(String.valueOf(appPath)).append(
                PropertiesUtil.getInstance().getProperty("cardinfo.save.path"))
                .toString();
        File dir = new File(xmlSavePath);
		if (!dir.exists()) {
			dir.mkdir();
		}

		// 加载映射文件
		String xmlMappingFile = new StringBuffer(xmlMappingPath).append(
				"mapping_").append("cardinfotoguard.xml").toString();
		// 设定输包含路径的xml名称
		Timestamp nameDate = new Timestamp(System.currentTimeMillis());
		// 取当前时间中的日期
		String[] tempDate = nameDate.toString().substring(0, 10).split("-");
		// 取当前时间中的时间
		String[] tempTime = nameDate.toString().substring(11, 19).split(":");
		// The file name is the current time as YYYYMMDDhhmmss and milliseconds plus ".xml", so
		// messages created within the same second get names of their own.
		StringBuffer xmlSaveFile = new StringBuffer();
		xmlSaveFile.append(xmlSavePath).append(tempDate[0]).append(tempDate[1])
				.append(tempDate[2]).append(tempTime[0]).append(tempTime[1])
				.append(tempTime[2]).append(new SimpleDateFormat("SSS").format(nameDate)).append(".xml");
		// 输出xml文件
		CastorFactory.marshalBean2File(obj, xmlMappingFile,
				xmlSaveFile.toString(), "GBK");
		return xmlSaveFile.toString();
    }

    /**
     * 将xml文件通过ftp发送到门禁系统服务器
     * 
     * @param xmlFileName
     *            xml对象写到服务器上保存的文件名称
     */
    private void ftpSendFile(String xmlFileName) {
        long startTime = System.currentTimeMillis();
        // Credentials come from the publish config row whose ftp_address equals socket.server, and
        // null is passed as the directory. With no matching row both credentials stay null, and
        // the send is only logged.
        PublishConfigBo queryPublishConfigBo = queryPublishConfigBo(server);
        if (queryPublishConfigBo.getFtpUsername() != null
                && queryPublishConfigBo.getFtpPassword() != null) {
            FtpClientFactory ftpClient = new FtpClientFactory(server,
                    queryPublishConfigBo.getFtpUsername(),
                    queryPublishConfigBo.getFtpPassword(), null);
            logger.info(new StringBuffer("===正在将[").append(xmlFileName).append("]上传")
                    .toString());
            // Unlike publish, the boolean from ftpFile is not used; the elapsed time is logged
            // either way.
            ftpClient.ftpFile(xmlFileName);
            logger.info(new StringBuffer("===上传[").append(xmlFileName).append("]花费")
                    .append(System.currentTimeMillis() - startTime).append("毫秒===")
                    .toString());
        } else {
            logger.info(new StringBuffer(
					"===门禁系统socket连接地址服务器IP：socket.server===").append(server)
					.append("不存在，文件[").append(xmlFileName).append("传送失败！！！")
					.toString());
        }
    }

    /**
     * 整理审核通过的竞买人卡号及会议信息(添加)
     * 
     * @param appId
     *            流程ID
     * @param yktXh
     *            账号
     * @param yktBh
     *            卡号
     */
    private CardInfoToGuard addCardInfoTo(String appId, String yktXh, String yktBh) {
        // sql语句 查询竞卖用户
        String bidderSql = "SELECT REVIEW_RESULT" + " " + " FROM tdsc_bidder_app"
                + " " + " WHERE app_id = ? and ykt_xh = ? and ykt_bh = ?";
        // 公开地块信息
        String tranAppSql = "SELECT BLOCK_NOTICE_NO" + // 交易公告
                ", APP_ID " + // 唯一标识
                " FROM tdsc_block_tran_app" + " WHERE app_id = ?";
        // 处理会议开始结束时间
        String planTableSql = "SELECT to_char(list_start_date,'yyyy-mm-dd hh24:Mi:ss') as BEGIN_TIME"
                + ", to_char(list_end_date,'yyyy-mm-dd hh24:Mi:ss') as END_TIME"
                + " FROM tdsc_block_plan_table" + " WHERE status = '01' " + // 01:正常
                "and app_id = ?";// 当前流程
        logger.debug(new StringBuffer("bidderSql:").append(bidderSql)
                .toString());
        logger.debug(new StringBuffer("partSql:").append(tranAppSql)
                .toString());
        logger.debug(new StringBuffer("nodeSql:").append(planTableSql)
                .toString());
        // Filled only when the bidder row for the appId, account and card number has review result
        // "1": operate type 1, the card number, the notice number and the plan times. Any other
        // result, or no row, returns an empty CardInfoToGuard.
        CardInfoToGuard cardInfoToGuard = new CardInfoToGuard();

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(bidderSql);
            pstmt.setString(1, appId);// 流程appId
            pstmt.setString(2, yktXh);// 业务员账号
            pstmt.setString(3, yktBh);// 卡号
            rs = pstmt.executeQuery();
            // 查询出返回结果
            while (rs.next()) {
                if (rs.getString("REVIEW_RESULT") != null
                        && !rs.getString("REVIEW_RESULT").equals("")) {
					String reviewResult = new String(rs
							.getString("REVIEW_RESULT").getBytes("ISO-8859-1"),
							"GBK");
					if (reviewResult.equals("1")) {
						// 添加类型
						cardInfoToGuard.setOperateType("1");
						cardInfoToGuard.setCardId(yktBh);
						// The first result and statement are released with null for the
						// connection, so the same connection runs the next query.
						release(rs, pstmt, null);
						pstmt = conn.prepareStatement(tranAppSql);
						pstmt.setString(1, appId);
						rs = pstmt.executeQuery();
						while (rs.next()) {
							String blockNoticeNo = new String(rs.getString(
									"BLOCK_NOTICE_NO").getBytes("ISO-8859-1"),
									"GBK");
							cardInfoToGuard.setBlockNoticeNo(blockNoticeNo);
						}
						release(rs, pstmt, null);
						pstmt = conn.prepareStatement(planTableSql);
						pstmt.setString(1, appId);// 流程
						rs = pstmt.executeQuery();
						while (rs.next()) {
							String beginTime = new String(rs.getString(
									"BEGIN_TIME").getBytes("ISO-8859-1"),
									"GBK");
							String endTime = new String(rs.getString("END_TIME")
									.getBytes("ISO-8859-1"), "GBK");
							cardInfoToGuard.setBeginTime(beginTime);
							cardInfoToGuard.setEndTime(endTime);
						}
					}
				}
            }
        } catch (SQLException e) {
            logger.error(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage());
        } finally {
            release(rs, pstmt, conn);
        }
        return cardInfoToGuard;
    }

    /**
     * 更新竞买用户及计划表的已发送门禁状态
     * 
     * @param appId
     * @param yktXh
     * @param yktBh
     */
    private void updateBidderAppAndPlanTable(String appId, String yktXh,
            String yktBh) {
		String bidderSql = "UPDATE  tdsc_bidder_app set if_send_guard = '1' WHERE app_id = ? and ykt_xh = ? and ykt_bh = ?";
		String planTable = "UPDATE tdsc_block_plan_table a "
				+ " SET a.if_send_guard = '1'" + " WHERE a.status = '01'"
				+ " AND a.app_id = ?";
		logger.debug(new StringBuffer("bidderSql:").append(bidderSql)
				.toString());

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			// Auto-commit is off, so both updates commit together. An SQLException rolls back
			// through roolback and is not logged. Only plan rows with status 01 are flagged.
			conn.setAutoCommit(false);//支持事务操作
			pstmt = conn.prepareStatement(bidderSql);
			pstmt.setString(1, appId);
			pstmt.setString(2, yktXh);
			pstmt.setString(3, yktBh);
			pstmt.executeUpdate();
			pstmt.close();
			
			pstmt = conn.prepareStatement(planTable);
			pstmt.setString(1, appId);
			pstmt.executeUpdate();
			//由于支持事务操作,必须手动提交
			conn.commit();
		} catch (SQLException e) {
			roolback(conn);
		} finally {
			release(rs, pstmt, conn);
		}
	}

    /**
     * 根据socket连接地址 ftpAddress 查询ftp登录的 username,password
     * 
     * @param ftpAddress
     * @return
     */
    public PublishConfigBo queryPublishConfigBo(String ftpAddress) {
        // Returns a config holding only the address, user name and password; with several matching
        // rows the last one wins, and with none all three stay unset. SQL errors trigger roolback,
        // and decoding errors are logged.
        String queryConfigBoSql = "SELECT a.FTP_USERNAME"
                + ",a.FTP_PASSWORD FROM tdsc_publish_config a"
                + " WHERE a.ftp_address = ?";
        logger.debug(new StringBuffer("queryConfigBoSql:").append(
                queryConfigBoSql).toString());

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        PublishConfigBo publishConfigBo = new PublishConfigBo();

        try {
            conn = ConnectionManager.getInstance().getConnection();
            pstmt = conn.prepareStatement(queryConfigBoSql);
            pstmt.setString(1, ftpAddress);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                publishConfigBo.setFtpAddress(ftpAddress);

                String ftpUsername = new String(rs.getString("FTP_USERNAME")
                        .getBytes("ISO-8859-1"), "GBK");
                String ftpPassword = new String(rs.getString("FTP_PASSWORD")
                        .getBytes("ISO-8859-1"), "GBK");

                publishConfigBo.setFtpUsername(ftpUsername);
                publishConfigBo.setFtpPassword(ftpPassword);
            }
        } catch (SQLException e) {
            roolback(conn);
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage());
        } finally {
            release(rs, pstmt, conn);
        }
        return publishConfigBo;
    }

    /**
     * 地块挂牌信息
     * 
     * @param publishList
     * @return
     */
    private List tidyBlockOtherListingList(List publishList) {
        // Turns each input row into two output rows, so n rows become 2n in pairs: a style 3
        // basic-information row followed by a style 1 listing row. Empty or null text fields
        // become empty strings.
        List returnList = new ArrayList();

        if (publishList != null && publishList.size() > 0) {
            for (int i = 0; i < publishList.size(); i++) {
                BlockOtherListingInfo blockOtherListingInfo = (BlockOtherListingInfo) publishList
                        .get(i);

                BlockOtherListingInfo blockOtherListingDan = new BlockOtherListingInfo();// 地块基本信息单
                BlockOtherListingInfo blockOtherListingShuang = new BlockOtherListingInfo();// 地块双

                blockOtherListingDan.setStyle("3");
                // The first row's landUseType takes the input's blockType, and its blockType gets
                // the fixed title.
                blockOtherListingDan.setLandUseType(blockOtherListingInfo
                        .getBlockType());
                blockOtherListingDan
                        .setBlockType("国有建设用地使用权出让地块信息");
                blockOtherListingDan
                        .setTransferMode(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getTransferMode()) ? blockOtherListingInfo
                                .getTransferMode()
                                : "");
                blockOtherListingDan
                        .setBlockNoticeNo(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getBlockNoticeNo()) ? blockOtherListingInfo
                                .getBlockNoticeNo()
                                : "");
                blockOtherListingDan
                        .setBlockName(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getBlockName()) ? blockOtherListingInfo
                                .getBlockName()
                                : "");
                blockOtherListingDan.setTotalLandArea(StringUtils
						.isNotEmpty(blockOtherListingInfo.getTotalLandArea()) ? blockOtherListingInfo
						.getTotalLandArea()
						: "");
                blockOtherListingDan
                        .setNoticeStartDate(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getNoticeStartDate()) ? blockOtherListingInfo
                                .getNoticeStartDate()
                                : "");
                blockOtherListingDan
                        .setBlockApplyBidder(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getBlockApplyBidder()) ? blockOtherListingInfo
                                .getBlockApplyBidder()
                                : "");
                blockOtherListingDan
                        .setBlockRealBidder(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getBlockRealBidder()) ? blockOtherListingInfo
                                .getBlockRealBidder()
                                : "");

                // All four labels are kept even when a value is empty, with "#" before each label
                // after the first; east A and nothing else gives "东至：A；#南至：；#西至：；#北至：".
                StringBuffer landLocation = new StringBuffer("");
                landLocation.append("东至：");
                if (StringUtils.isNotEmpty(blockOtherListingInfo
                        .getRangeEast())) {
                    landLocation.append(blockOtherListingInfo.getRangeEast());
                }
                landLocation.append("；");
                landLocation.append("#南至：");
                if (StringUtils
                        .isNotEmpty(blockOtherListingInfo.getRangeSouth())) {
                    landLocation.append(blockOtherListingInfo.getRangeSouth());
                }
                landLocation.append("；");
                landLocation.append("#西至：");
                if (StringUtils
                        .isNotEmpty(blockOtherListingInfo.getRangeWest())) {
                    landLocation.append(blockOtherListingInfo.getRangeWest());
                }
                landLocation.append("；");
                landLocation.append("#北至：");
                if (StringUtils
                        .isNotEmpty(blockOtherListingInfo.getRangeNorth())) {
                    landLocation.append(blockOtherListingInfo.getRangeNorth());
                }

                blockOtherListingDan.setLandLocation(landLocation.toString());
                returnList.add(blockOtherListingDan);

                blockOtherListingShuang.setStyle("1");
                blockOtherListingShuang.setBlockType("地块挂牌信息");
                blockOtherListingShuang
                        .setBlockNoticeNo(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getBlockNoticeNo()) ? blockOtherListingInfo
                                .getBlockNoticeNo()
                                : "");
                blockOtherListingShuang
                        .setBlockName(StringUtils
                                .isNotEmpty(blockOtherListingInfo
                                        .getBlockName()) ? blockOtherListingInfo
                                .getBlockName()
                                : "");
                // A result price replaces the current price, but only when a current price exists.
                // Current 100 with result 120 gives "120万元", while no current price gives "" even
                // if a result price is set.
                if (blockOtherListingInfo.getCurrPrice() != null
                        && !"".equals(blockOtherListingInfo.getCurrPrice())) {
					String listingPrice = blockOtherListingInfo.getCurrPrice();
					if (blockOtherListingInfo.getResultPrice() != null
							&& !"".equals(blockOtherListingInfo
									.getResultPrice())) {
						listingPrice = blockOtherListingInfo.getResultPrice();
					}
					blockOtherListingShuang
							.setCurrPrice(new StringBuffer(listingPrice).append(
									"万元").toString());
				} else {
					blockOtherListingShuang.setCurrPrice("");
				}
                // listCert takes resultCert first, then listCert, then an empty string.
                if (blockOtherListingInfo.getResultCert() != null
                        && !"".equals(blockOtherListingInfo.getResultCert())) {
					blockOtherListingShuang.setListCert(blockOtherListingInfo
							.getResultCert());
				} else if (blockOtherListingInfo.getListCert() != null
						&& !"".equals(blockOtherListingInfo.getListCert())) {
					blockOtherListingShuang.setListCert(blockOtherListingInfo
							.getListCert());
				} else {
					blockOtherListingShuang.setListCert("");
				}
                blockOtherListingShuang.setCurrRound(StringUtils
                        .isNotEmpty(blockOtherListingInfo.getCurrRound()) ? blockOtherListingInfo
                        .getCurrRound()
                        : "");
                blockOtherListingShuang.setListingTime(StringUtils
						.isNotEmpty(blockOtherListingInfo.getListingTime()) ? blockOtherListingInfo
						.getListingTime()
						: "");
                blockOtherListingShuang.setEndListingTime(StringUtils
						.isNotEmpty(blockOtherListingInfo.getEndListingTime()) ? blockOtherListingInfo
						.getEndListingTime()
						: "");
                returnList.add(blockOtherListingShuang);
            }
            return returnList;
        } else {
            return returnList;
        }
    }

    /**
     * 按公告号查询审核通过的竞买人一卡通信息
     */
    public List queryYkt4Wjw(String noticeNo) {
        // Finds approved bidders (review_result '1') whose block notice number contains noticeNo,
        // ordered by that number. ResultNotice only carries the values: id holds ykt_bh and
        // noitceNo holds ykt_xh. On an error, the rows read so far are returned.
        List yktList = new ArrayList();
        String querySql = "SELECT   ykt_bh, ykt_xh, block_name, a.block_notice_no "
                        + " FROM tdsc_block_tran_app a "
                        + "LEFT JOIN tdsc_block_info b ON a.block_id =  b.block_id   "
                        + "LEFT JOIN tdsc_bidder_app c ON a.app_id = c.app_id  "
                        + "WHERE c.review_result = '1'  "
                        + "AND a.block_notice_no like ? ORDER BY a.block_notice_no";

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            stmt = conn.prepareStatement(querySql);
            // noticeNo may match anywhere in the number, and a "%" or "_" inside it acts as a LIKE
            // wildcard.
            stmt.setString(1, "%" + noticeNo + "%");
            result = stmt.executeQuery();
            while (result.next()) {
                ResultNotice send4Wjw = new ResultNotice();

                String yktBh = new String(result.getString("ykt_bh").getBytes(
						"ISO-8859-1"), "GBK");
				String yktXh = new String(result.getString("ykt_xh").getBytes(
						"ISO-8859-1"), "GBK");
				String blockName = new String(result.getString("block_name")
						.getBytes("ISO-8859-1"), "GBK");
				String blockNoticeNo = new String(result.getString(
						"block_notice_no").getBytes("ISO-8859-1"), "GBK");

				send4Wjw.setId(yktBh);
				send4Wjw.setNoitceNo(yktXh);
				send4Wjw.setBlockName(blockName);
				send4Wjw.setBlockNoticeNo(blockNoticeNo);

				yktList.add(send4Wjw);
			}
			return yktList;

        } catch (SQLException e) {
            logger.error(e.getMessage());
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
            release(result, stmt, conn);
        }
        return yktList;
    }

	/*
	 * 对土权集中供盘公告的数据进行整理
	 */
	private List tidyTqjzgpList(List noticelist) {
		List retList = new ArrayList();
		TqjzgpNotice tqjzgpNotice = new TqjzgpNotice();
		Map velocityMap = new HashMap();
		if (noticelist != null && noticelist.size() > 0) {
			// Adds one merged tqjzgp text to each notice and returns the notices in input order;
			// currentTime is the day of the run in 年月日 form.
			for (int i = 0; i < noticelist.size(); i++) {
				tqjzgpNotice = (TqjzgpNotice) noticelist.get(i);
			
				//生成公告内容
				velocityMap.put("blockName", tqjzgpNotice.getBlockName());
				velocityMap.put("blockNoticeNo", tqjzgpNotice.getBlockNoticeNo());
				velocityMap.put("currentTime", new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
				// The map is not cleared between notices, so a notice with a null accAppEndDate or
				// listEndDate is merged with the value left by the notice before it.
				if(tqjzgpNotice.getAccAppEndDate()!=null){
					velocityMap.put("accAppEndDate", new SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(tqjzgpNotice.getAccAppEndDate()));
				}
				if(tqjzgpNotice.getListEndDate()!=null){
					velocityMap.put("listEndDate", new SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(tqjzgpNotice.getListEndDate()));
				}				
				
				String afterVelocityMerge = "";
				try {
					afterVelocityMerge = VelocityUtils.merge(velocityMap,"tqjzgp");
				} catch (Exception e) {
					e.printStackTrace();
					}
				tqjzgpNotice.setTqjzgpContents(afterVelocityMerge);
				retList.add(tqjzgpNotice);
			}
			return retList;
		} else {
			return retList;
		}
	}
	/**
	 * 根据发布ID确定生成的文件的名称
	 * @param config
	 * @return
	 */
	public String creatFileNameByPublicId(PublishConfigBo config){
		// Returns returnXmlName unchanged, without ".xml", unless the publish id is listed in
		// send.towangda.publishId, split on "-". Then it appends the current time as yyyyMMddHHmm,
		// "_" and ".xml", so the name "abc" becomes "abc" followed by 12 digits and "_.xml".
		StringBuffer  returnFileName = new StringBuffer(config.getReturnXmlName());
		String publishId = PropertiesUtil.getInstance().getProperty(
				"send.towangda.publishId");
		boolean creatFileName = false;// 设置标志位,判断是否需要生成带时间戳的文件
		if (publishId != null && !"".equals(publishId)) {
			String[] publishIds = publishId.split("-");
			if (publishIds != null && publishIds.length > 0) {
				ii: for (int i = 0; i < publishIds.length; i++) {
					if (config.getPublishId().equals(publishIds[i])) {
						creatFileName = true;
						break ii;
					} else {
						continue;
					}
				}
			}
		}
		System.out.println(new StringBuffer("creatFileName====>").append(creatFileName).toString());
		if(creatFileName){
			//文件名称带时间戳
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			String timeStr = sdf.format(new Timestamp(System.currentTimeMillis()));
			System.out.println(new StringBuffer("timeStr====>").append(timeStr).toString());
			returnFileName.append(timeStr).
			append("_").
			append(".xml");	
			
		}
		return returnFileName.toString();
	}
	
	/**
	 * 打印发布文件夹路径,返回null
	 * @return
	 */
	public String fileNum(){
		// Prints app.path + xml.save.Path to standard output and always returns null.
		String filePath = new StringBuffer(String.valueOf(appPath)).
		append(PropertiesUtil.getInstance().
				getProperty("xml.save.Path")).toString();
		System.out.println(new StringBuffer("filePath====>").append(filePath).toString());
		new File(filePath);
		
		return null;
	}

}
