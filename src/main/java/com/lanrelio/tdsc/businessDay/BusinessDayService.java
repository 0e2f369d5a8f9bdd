/*
 * Builds a yearly text file that marks each day as a business day or a day off, and answers
 * queries from that file. Oracle queries list every date from January 1 of the previous year to
 * December 31 two years ahead. Each date is then marked "01" for days 1 to 5 and "00" otherwise,
 * and written one "yyyy-mm-dd/weekday/mark," per line. Reading, month queries, mark replacement
 * and working-day counting each call checkByFilePath first, which generates the current year's
 * file if it is missing. Several methods rewrite that file in place.
 */
package com.lanrelio.tdsc.businessDay;

import com.lanrelio.jdbc.BaseService;
import com.lanrelio.util.PropertiesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作日设置文件（TXT）生成工具类
 **/



public class BusinessDayService  extends BaseService{
	
	/**
	 * Created eagerly, so the null check in getBusinessDayInstance creates a new instance only if
	 * this field has been cleared.
	 */
	private static BusinessDayService instance = new BusinessDayService();

	public static BusinessDayService getBusinessDayInstance() {
		if(instance==null){
			instance = new BusinessDayService();
		}
		return instance;
	}
	public void  defaultHoliday(){
		
	}
	
	private static String appPath = PropertiesUtil.getInstance().getProperty("app.path");
	/**
	 * app.path and the configured folder are joined with no separator added, and String.valueOf
	 * turns a missing app.path into the text "null".
	 */
	private static String txtSavePath = new StringBuffer(String.valueOf(appPath)).append(PropertiesUtil.getInstance().getProperty("xml.businessDayTxt.Path")).toString();
	/**
	 * Indexed by the day number from getBusinessDay minus one, so day values 1 to 7 map to indexes
	 * 0 to 6.
	 */
	private static String[] weeksStr = {"一","二","三","四","五","六","日"};
	private static String[] defaultHoliday = {"01-01","05-01","10-01"};
	/**
	 * 根据当前年份生成文件名称
	 * */
	public static String creatFileName(){
		Date nowDate = new Date(System.currentTimeMillis());
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
	    String tempDateYear = sdf.format(nowDate);
		// For 2010 the name is txtSavePath + "2010businessDay.txt", so each calendar year reads
		// and writes its own file.
		String fileName = new StringBuffer(txtSavePath).append(tempDateYear).append("businessDay.txt").toString();
		return fileName;
	}
	
	/**
	 * 根据文件路径判断是否存在该文件
	 * */
	public File checkByFilePath(String filePath){
		File file = new File(filePath);
		// Only a missing file triggers generation, and generation writes to creatFileName() rather
		// than filePath; every caller here passes that same name.
		if(!file.isFile()){
			System.out.println("file.isFile()==false");
			this.creatBusinessDayfile();
		}
		return file;
	}
	
	/**
	 * 	创建工作日文件逻辑
	 * */
	public void  creatBusinessDayfile(){
		Date nowDate = new Date(System.currentTimeMillis());
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
	    String tempDateYear = sdf.format(nowDate);
	    // For 2010 this gives "20090101" and "20121231", a four-year range.
	    String startDay = new StringBuffer(String.valueOf(Integer.parseInt(tempDateYear)-1)).append("0101").toString();
	    String endDay = new StringBuffer(String.valueOf(Integer.parseInt(tempDateYear)+2)).append("1231").toString();
		String allDay = getAllDayList(tempDateYear,  startDay,  endDay);
		String businessDay = getBusinessDay(allDay);
		try {
			this.outputFile(businessDay);
		} catch (IOException e) {
			// The IOException is wrapped as unchecked, so checkByFilePath and its callers need no
			// throws clause for generation.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * 获取数据库时间列表，以逗号分隔
	 * @param dateYear 当前年份
	 * @param startDay  如:20090405
	 * @param endDay    如:20111231
	 * @return 返回相应的数据库时间和 日期的值（CHAR）
	 */
	public String getAllDayList(String dateYear,String startDay,String endDay){
		// One row per day, made by adding ROWNUM-1 to the start date; the row count is the day
		// difference plus one, so both ends are included, and it cannot exceed the rows
		// all_objects returns. Parameter 2 is the end day and parameter 3 repeats the start day.
		String dateSql = "SELECT (TO_CHAR (TO_DATE (?, 'yyyy-mm-dd') + ROWNUM - 1, 'yyyy-mm-dd')) allday  FROM all_objects WHERE ROWNUM <= (SELECT COUNT (*)  FROM all_objects  WHERE ROWNUM <= TO_DATE (?, 'yyyymmdd') - TO_DATE (?, 'yyyy-mm-dd'))+1";
		Connection conn=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		StringBuffer datebuffer=new StringBuffer();
		try {
			conn=getConnection();
			pstmt=conn.prepareStatement(dateSql);
			pstmt.setString(1,startDay);
			pstmt.setString(2,endDay);
			pstmt.setString(3,startDay);
			rs=pstmt.executeQuery();
			while(rs.next()){
				// Builds "2009-01-01,2009-01-02,...," with a comma after the last date too.
				datebuffer.append(new StringBuffer(String.valueOf(rs.getString("allDay"))).append(","));
			  }
		}catch(SQLException e){
			logger.error(e.getMessage());
			System.out.println(e.getMessage());
			// 查询失败时不能生成缺日期的文件
			throw new RuntimeException(e.getMessage(), e);
		}finally{
			release(rs,pstmt,conn);
		}
		return datebuffer.toString();
	}
	
	public String getBusinessDay(String allDay){
		StringBuffer businessDay = new StringBuffer();
		if(allDay!=null){
			// The trailing comma yields no empty last element, because split drops trailing empty
			// strings.
			String[] allDayInfo = allDay.split(",");
			if(allDay.length()>0){
				// Gives the day-of-week digit of the day before the given date; one query runs per
				// date on the same statement.
				String dateSql = "select (to_char(to_date(?,'yyyy-mm-dd')-1,'d'))dayInfo from dual";
				Connection conn=null;
				PreparedStatement pstmt=null;
				ResultSet rs=null;
				try {
					conn=getConnection();
					pstmt=conn.prepareStatement(dateSql);
					for(int i=0;i<allDayInfo.length;i++){
					pstmt.setString(1,allDayInfo[i]);
					rs=pstmt.executeQuery();
					while(rs.next()){
					// 星期 1-5 为工作日(01)，6、7 为休息日(00)
						if(Integer.parseInt(rs.getString("dayInfo"))<=5){
							// A date whose dayInfo is 1 is written as the date followed by
							// "/一/01,".
							businessDay.append(new StringBuffer(allDayInfo[i]).append("/").append(weeksStr[(Integer.parseInt(rs.getString("dayInfo")) -1)])
									.append("/").append("01").append(",") );
						}else{
							businessDay.append(new StringBuffer(allDayInfo[i]).append("/").append(weeksStr[(Integer.parseInt(rs.getString("dayInfo"))-1)])
									.append("/").append("00").append(",") );
						}
					}
				  }
				}catch(SQLException e){
					logger.error(e.getMessage());
					System.out.println(e.getMessage());
					throw new RuntimeException(e.getMessage(), e);
				}finally{
					release(rs,pstmt,conn);
				}
			}
		}
		return businessDay.toString();
	}
	
	public void outputFile(String  businessDay ) throws IOException{
		String fileName = this.creatFileName();
		// Opening the stream truncates any existing file for this year before the new content is
		// written.
		FileOutputStream fos = new FileOutputStream(fileName);
		if(businessDay!=null)
		{
			// Each element gets its comma back plus CRLF, so a line reads like "2010-02-22/一/01,";
			// getBytes uses the platform default charset.
			String [] dayInfo = businessDay.split(",");
			if(dayInfo!=null&&dayInfo.length>0){
				for(int i=0;i<dayInfo.length;i++){
					fos.write(new StringBuffer(dayInfo[i]).append(",").append("\r\n").toString().getBytes());
				}
			}
			
		}
		fos.close();
		
		
	}
	
	
	
	/**
	 * 按月份查询 显示
	 * */
	public Map queryDateByMonth( String year,String month) throws IOException{
		Map returnMap =new HashMap();
		List businessDayList = new ArrayList();
		List holidayList = new ArrayList();
		String[] tempCheck;
		String readTxtFile = readTxtFile();
		String [] dateStr = readTxtFile.split(",");
		if(dateStr!=null){
			// The last element after the final comma holds only the line ending, so the loop stops
			// one short.
			for(int i=0;i<dateStr.length-1;i++){
				String tempStr = dateStr[i];
				tempCheck = tempStr.split("/");
				// month must be two digits, such as "02", because it is compared with the first
				// seven characters of the date, "2010-02".
				String queryDate = new StringBuffer(String.valueOf(year)).append("-").append(month).toString();
				
				// trim strips the line break carried over from the previous line before the date.
				if(queryDate.equals((tempCheck[0].trim()).substring(0, 7))){
					if("00".equals(tempCheck[2])){
						// Entries keep only "date/weekday" without the mark, the form that
						// tidyDate and replaceDate take.
						holidayList.add(new StringBuffer(tempCheck[0].trim()).append("/").append(tempCheck[1]).toString());
					}else{
						businessDayList.add(new StringBuffer(tempCheck[0].trim()).append("/").append(tempCheck[1]).toString());
					}
				}
			}
		}
		returnMap.put("holidayList", holidayList);
		returnMap.put("businessDayList", businessDayList);
		return returnMap;
	}
	
	
	
	/**
	 * 读取TXT文件内容
	 */
	public String readTxtFile() throws IOException {
		String filename = this.creatFileName();
		// Generates the file first if it is absent, so the first read in a new year may run the
		// database queries.
		this.checkByFilePath(filename);
		String readStr = "";
		String read;
		try {
			FileReader fileread = new FileReader(filename);
			BufferedReader bufread = new BufferedReader(fileread);
			while ((read = bufread.readLine()) != null) {
				// Each line gets CRLF back, so the text ends in ",\r\n" and splits the way
				// queryDateByMonth expects.
				readStr += new StringBuffer(read).append("\r\n").toString();
			}
			bufread.close();
			fileread.close();
		} catch (IOException e) {
			// A read failure is only printed, and the caller gets whatever was read so far,
			// possibly an empty string.
			e.printStackTrace();
		}
		return readStr;
	}
	
	
	/**
	 * 整理工作日与节假日，以日期为key返回带标记的值
	 * */
	public Map tidyDate(List businessDayList,List holidayList){
		Map modifyDate = new HashMap();
		
		String tempStr = "";
		String tempDate = "";
		if(holidayList!=null&&holidayList.size()>0){
			/*节假日标记为00,存放日期为key*/
			for(int i=0;i<holidayList.size();i++){
				tempStr = (String) holidayList.get(i);
				tempDate = tempStr.concat("/"+"00");
				// The key is the text before the first slash, so "2010-02-22/一" is stored under
				// "2010-02-22" with the value "2010-02-22/一/00".
				modifyDate.put(tempStr.split("/")[0],tempDate);
			}
		}
		if(businessDayList!=null&&businessDayList.size()>0){
			/*工作日标记为01,存放日期为key*/
			for(int j=0;j<businessDayList.size();j++){
				tempStr = (String) businessDayList.get(j);
				tempDate = tempStr.concat("/"+"01");
				modifyDate.put(tempStr.split("/")[0],tempDate);
			}
			return modifyDate;
		}
		
		return modifyDate;	
	}
	
	
	
	/**
	 * 根据页面传来的工作日设置工作日文件
	 * */
	public  void replaceTxtByList(List businessDayList,List holidayList){
		String filename = this.creatFileName();
		File file = this.checkByFilePath(filename);
		/*替换TXT文件中的标记*/
		replaceDate(file,businessDayList, "01");
		replaceDate(file,holidayList, "00");
	}
	
	/**
	 * 2010-02-22/一/00
	 * 
	 * 工作日计算
	 * */
	public String queryDate(String dateStr,int count ){
		 
		
		
		// returnStr stays empty if the start date is not found or if fewer than count working days
		// follow it.
		String temp="";
		String returnStr = "";
		int num=0;
		boolean start = false;
	    try {
	    	String filename = this.creatFileName();
		    File file = this.checkByFilePath(filename);
	      FileInputStream fis = new FileInputStream(file);
	      InputStreamReader isr = new InputStreamReader(fis);
	      BufferedReader br = new BufferedReader(isr);
	      StringBuffer buf = new StringBuffer();

	      // 保存该行前面的内容
	      for (int j = 1; (temp = br.readLine()) != null && !(temp.equals(returnStr)); j++) {
		        buf = buf.append(temp);
		        if(dateStr.equals(temp.split("/")[0]))
		        {
		        	// The start date itself counts when it is a working day, so count 1 on a
		        	// working day returns that same date.
		        	start = true;
		        }
		        if(start){
		        	// The third field still carries the line's trailing comma, hence the
		        	// comparison with "01,".
		        	if(("01"+",").equals(temp.split("/")[2])){
		        		num++;
		        	}
		        	if(num==count){
		        		returnStr=temp.split("/")[0];
		        		start=false;
		        	}
		        }
		        buf = buf.append(System.getProperty("line.separator"));
	      }
	      // 保存该行后面的内容
	      while ((temp = br.readLine()) != null) {
		        buf = buf.append(System.getProperty("line.separator"));
		        buf = buf.append(temp);
	      }
	      br.close();
	      // The file is rewritten from buf, with lines ended by the platform line separator
	      // instead of CRLF.
	      FileOutputStream fos = new FileOutputStream(file);
	      PrintWriter pw = new PrintWriter(fos);
	      pw.write(buf.toString().toCharArray());
	      pw.flush();
	      pw.close();
	      
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  
		return returnStr;
	}
	
	/**
	 * 文件内容的替换
	 * */
	public void replaceDate(File file, List dayList,String mark){
		// 没有要替换的日期时不改写文件,否则文件会被清空
		if(dayList==null||dayList.size()==0){
			return;
		}
		String temp="";
	    // Mark "00" gives "/00,", which is appended to the matched "date/weekday" to form the
	    // whole new line.
	    String tempMark = new StringBuffer("/").append(mark) .append(",").toString();
	    int count = 0;
	    try {
	      FileInputStream fis = new FileInputStream(file);
	      InputStreamReader isr = new InputStreamReader(fis);
	      BufferedReader br = new BufferedReader(isr);
	      StringBuffer buf = new StringBuffer();

	      // 保存该行前面的内容
	      String oldStr ="";
	      boolean hasReplaceStr = false;
	      if(dayList!=null&&dayList.size()>0){
	    	  for (int j = 1; (temp = br.readLine()) != null && !(temp.equals(oldStr)); j++) {
	    		  // 记录行数
	    		  count++;
	 	        	for (int i=0;i<dayList.size();i++){
			 	        	//判断是否替换日期
			 		        	oldStr = (String)dayList.get(i);
			 		        	// Matching uses both date and weekday name, so list entries must
			 		        	// have the "yyyy-mm-dd/weekday" form that queryDateByMonth
			 		        	// produces.
			 		        	if((temp.split("/")[0]+"/"+temp.split("/")[1]).equals(oldStr)){
			 		        		buf = buf.append(new StringBuffer(oldStr).append(tempMark));
					 		        	
						        	buf = buf.append(System.getProperty("line.separator"));
						        	hasReplaceStr = true;
						        }
			 		        }
	 	        	// Lines that match no entry are copied unchanged, and the flag is reset for
	 	        	// the next line.
	 	        	if(!hasReplaceStr){
			        	buf = buf.append(temp);
				        	buf = buf.append(System.getProperty("line.separator"));
				        }
	 	        	hasReplaceStr = false;
	 	  
	 	        	
	 	        	
	    	  }
	    	  // 保存该行后面的内容
	 	      while ((temp = br.readLine()) != null) {
	 		        buf = buf.append(System.getProperty("line.separator"));
	 		        buf = buf.append(temp);
	 	      }
	      
	      }
	      
	      br.close();
	      FileOutputStream fos = new FileOutputStream(file);
	      PrintWriter pw = new PrintWriter(fos);
	      pw.write(buf.toString().toCharArray());
	      pw.flush();
	      pw.close();
	      fis.close();
	      fos.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  
			
			
	    
	    
	}
}
