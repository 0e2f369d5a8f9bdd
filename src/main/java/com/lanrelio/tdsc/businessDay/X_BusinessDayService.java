/*
 * Builds and reads an Oracle calendar table, tdsc_businessday_config, that holds one row per day
 * with its id as a yyyy-mm-dd string, a weekday number 1 to 7 and an if_holiday flag where '1' is
 * a holiday and '0' a working day. creatBusinessDayDate fills the range from January 1 three years
 * before the current year to December 31 ten years after it, and addDate4AnyYear fills one year,
 * both through initBusinessDay. reinitBusinessDay empties the table before refilling it. The
 * lookups, counts and holiday updates compare ids as strings, so callers must pass dates in that
 * same zero-padded form. Each public method opens its own connection through getConnection and
 * hands it to release.
 */
package com.lanrelio.tdsc.businessDay;

import com.lanrelio.util.PropertiesUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class X_BusinessDayService {
	/**
	 * Created eagerly when the class loads, so the null check in getBusinessDayInstance only
	 * matters if this field is cleared.
	 */
	private static X_BusinessDayService instance = new X_BusinessDayService();

	/**
	 * The four JDBC settings are read from PropertiesUtil once, when the instance is constructed.
	 */
	private String url = PropertiesUtil.getInstance().getProperty("jdbc.url");

	private String driverClassName = PropertiesUtil.getInstance().getProperty(
			"jdbc.driverClassName");

	private String userName = PropertiesUtil.getInstance().getProperty(
			"jdbc.userName");

	private String password = PropertiesUtil.getInstance().getProperty(
			"jdbc.password");

	public static X_BusinessDayService getBusinessDayInstance() {
		if (instance == null) {
			instance = new X_BusinessDayService();
		}
		return instance;
	}

	public void defaultHoliday() {

	}

	/**
	 * Chinese weekday numerals for Monday to Sunday; queryDayInfoByMonth looks one up at index
	 * mark_weekday minus 1, so the stored weekday must lie in 1..7.
	 */
	private String[] weeksStr = { "一", "二", "三", "四", "五", "六", "日" };

	/**
	 * Loads the driver class by name before asking DriverManager for the connection, then turns
	 * auto-commit off so the caller's statements form one transaction.
	 */
	private Connection getConnection() throws SQLException,
			ClassNotFoundException {
		Connection conn = null;

		// 调用反射加载JDBC驱动

		Class.forName(driverClassName);

		System.out.println(url + "||||" + userName);

		conn = DriverManager.getConnection(url, userName, password);

		if (conn != null) {
			System.out.println("数据库：" + url + "连接成功！");
		} else {
			System.out.println("数据库：" + url + "连接失败！");
		}

		// 取消自动提交设置
		conn.setAutoCommit(false);
		return conn;
	}

	/**
	 * Closes in the reverse of opening order and skips null arguments, so callers pass null for
	 * resources they close elsewhere. A failing close is only printed, and it skips the closes
	 * after it.
	 */
	protected void release(ResultSet rs, Statement stmt, Connection conn) {
		try {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 初始化工作日表方法
	 * 
	 */
	public void creatBusinessDayDate() {
		// 得到当前日期
		Date nowDate = new Date(System.currentTimeMillis());
		// 设定日期转换的格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		// 得到当前日期年份
		String tempDateYear = sdf.format(nowDate);

		// 起始日期
		String startDay = new StringBuffer(String.valueOf((Integer
				.parseInt(tempDateYear) - 3))).append("0101").toString();
		// 结束日期
		String endDay = new StringBuffer(String.valueOf((Integer
				.parseInt(tempDateYear) + 10))).append("1231").toString();

		// 初始化起止日期之间的所有工作日
		initBusinessDay(startDay, endDay);
	}

	/**
	 * 公共初始化起止日期之间的所有星期信息、节假日信息
	 * 
	 * @param startDay
	 *            起始日期
	 * @param endDay
	 *            结束日期
	 */
	private void initBusinessDay(String startDay, String endDay) {
		// 查询语句
		// 1到7表示星期一到星期日，星期六、星期日标记为节假日
		String querySql = "SELECT TO_CHAR (b.allday, 'yyyy-mm-dd') dayinfo, " + " DECODE (TRIM (TO_CHAR (b.allday-1, 'd')),"
				+ "         '1', '1'," + "         '2', '2'," + "         '3', '3',"
				+ "         '4', '4'," + "         '5', '5'," + "         '6', '6',"
				+ "         '7', '7'"
				+ "         ) weekday,"
				+ "  DECODE (TRIM (TO_CHAR (b.allday-1, 'd')),"
				+ "         '1', '0'," + "         '2', '0'," + "         '3', '0',"
				+ "         '4', '0'," + "         '5', '0'," + "         '6', '1',"
				+ "         '7', '1'" + "        ) if_holiday"
				+ "  FROM (SELECT (TO_DATE (?, 'yyyy-mm-dd') + ROWNUM - 1) allday"
				+ "    FROM all_objects"
				+ "  WHERE ROWNUM <="
				+ "        (SELECT COUNT (1)"
				+ "  FROM all_objects"
				+ "  WHERE ROWNUM <="
				+ "   TO_DATE (?, 'yyyy-mm-dd') - TO_DATE (?, 'yyyy-mm-dd')) + 1) b";

		// The query above makes one row per day by adding ROWNUM - 1 to the start date. Its row
		// count is the end date minus the start date (bound to parameters 2 and 3), plus one: a
		// 365-day year from addDate4AnyYear gives 364 + 1 = 365 rows. Each date is shifted back
		// one day before taking its 'd' weekday number; 6 and 7 are flagged '1', the rest '0'.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs_querySql = null;
		StringBuffer dayinfoBuffer = new StringBuffer();
		StringBuffer weekdayBuffer = new StringBuffer();
		StringBuffer holidayBuffer = new StringBuffer();
		try {
			try {
				conn = getConnection();
			} catch (ClassNotFoundException e1) {
				throw new RuntimeException(e1.getMessage(), e1);
			}
			pstmt = conn.prepareStatement(querySql);

			// Parameter order matters: 1 is the first generated day, while 2 and 3 are the end and
			// start of the length computation.
			pstmt.setString(1, startDay);
			pstmt.setString(2, endDay);
			pstmt.setString(3, startDay);

			rs_querySql = pstmt.executeQuery();

			// The three columns are collected as comma-joined strings and split again below. Split
			// drops the trailing empty piece, so every array has one entry per row and the same
			// index refers to the same day.
			while (rs_querySql.next()) {
				dayinfoBuffer.append(new StringBuffer(String.valueOf(rs_querySql
						.getString("dayinfo"))).append(",").toString());
				weekdayBuffer.append(new StringBuffer(String.valueOf(rs_querySql
						.getString("weekday"))).append(",").toString());
				holidayBuffer.append(new StringBuffer(String.valueOf(rs_querySql
						.getString("if_holiday"))).append(",").toString());
			}

			if (dayinfoBuffer != null && weekdayBuffer != null
					&& holidayBuffer != null) {
				// 插入语句
				String insertSql = "INSERT INTO tdsc_businessday_config "
						+ " (id_businessday, mark_weekday, if_holiday) " + " VALUES (?, ?, ?) ";

				String[] tempDayinfo = dayinfoBuffer.toString().split(",");
				String[] tempWeekday = weekdayBuffer.toString().split(",");
				String[] tempHoliday = holidayBuffer.toString().split(",");

				if (tempDayinfo != null && tempWeekday != null
						&& tempHoliday != null) {
					PreparedStatement pstmt2 = null;
					// One insert per generated day. Any SQLException ends the loop; the days
					// already inserted are rolled back below and the error goes to the caller.
					for (int i = 0; i < tempDayinfo.length; i++) {
						if (tempDayinfo[i] != null && tempWeekday[i] != null
								&& tempHoliday[i] != null) {
							// 将日期信息插入数据库
							pstmt2 = conn.prepareStatement(insertSql);
							pstmt2.setString(1, tempDayinfo[i]);
							pstmt2.setString(2, tempWeekday[i]);
							pstmt2.setString(3, tempHoliday[i]);
							pstmt2.execute();
							// Each insert statement is closed before the next one is prepared, so
							// only one is open at a time on the shared connection.
							release(null, pstmt2, null);
						}
					}
					if (pstmt2 != null) {
						pstmt2.close();
					}
				}
			}
		} catch (SQLException e) {
			// 出错时撤销本次已插入的日期,并把错误交给调用者
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			// Runs after success and after the rollback path alike, closing the generating query,
			// its result set and the connection.
			release(rs_querySql, pstmt, conn);
		}

		// Reached only when no exception left the try block.
		System.out.println("初始化工作日数据成功！");
	}
	
	 
	/**
	 * 根据月份查询初始化之后的结果（返回工作日和节假日日期）
	 * 
	 * @param queryYear
	 *            查询的年份
	 * @param queryMonth
	 *            查询的月
	 */
	public Map queryDayInfoByMonth(String queryYear, String queryMonth) {
		Map returnMap = new HashMap();
		List businessDayList = new ArrayList();
		List holidayList = new ArrayList();

		// 查询语句
		String querySql = "SELECT id_businessday, mark_weekday, if_holiday "
				+ " FROM tdsc_businessday_config a "
				+ " WHERE a.id_businessday LIKE ? "
				+ " ORDER BY id_businessday";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs_querySql = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(querySql);

			// Pattern is "%" + year + "%-%" + month + "%-__". With month "03" it matches ids whose
			// month part contains 03. An unpadded month such as "1" also matches months 01, 10, 11
			// and 12.
			String tempQueryString = new StringBuffer("%").append(queryYear)
					.append("%-%").append(queryMonth).append("%-__").toString();
			pstmt.setString(1, tempQueryString);

			rs_querySql = pstmt.executeQuery();

			StringBuffer dayinfoBuffer = new StringBuffer();
			StringBuffer weekdayBuffer = new StringBuffer();
			StringBuffer holidayBuffer = new StringBuffer();

			while (rs_querySql.next()) {
				dayinfoBuffer.append(new StringBuffer(String.valueOf(rs_querySql
						.getString("id_businessday"))).append(",").toString());
				weekdayBuffer.append(new StringBuffer(String.valueOf(rs_querySql
						.getString("mark_weekday"))).append(",").toString());
				holidayBuffer.append(new StringBuffer(String.valueOf(rs_querySql
						.getString("if_holiday"))).append(",").toString());
			}

			// With no matching rows each split returns a single empty string; the empty checks
			// inside the loop skip it.
			String[] tempDayinfo = dayinfoBuffer.toString().split(",");
			String[] tempWeekday = weekdayBuffer.toString().split(",");
			String[] tempHoliday = holidayBuffer.toString().split(",");

			if (tempDayinfo != null && tempWeekday != null)
				for (int i = 0; i < tempHoliday.length; i++) {
					if (tempDayinfo[i] != null && !"".equals(tempDayinfo[i])
							&& tempWeekday[i] != null
							&& !"".equals(tempWeekday[i])) {
						// Builds the "day/numeral" form, so weekday "3" yields the id followed by
						// "/三". updateIfHoliday and updateIfHolidayByArray keep only the part
						// before "/".
						String tempDayInfo = new StringBuffer(String
								.valueOf(tempDayinfo[i]))
								.append("/")
								.append(weeksStr[Integer
										.parseInt(tempWeekday[i]) - 1])
								.toString();
						// Only the flag '1' counts as a holiday; any other value, including "null"
						// from an empty column, goes to the business day list.
						if ( tempHoliday[i] != null
								&& "1".equals(tempHoliday[i]) ) {
							holidayList.add(tempDayInfo);
						} else {
							businessDayList.add(tempDayInfo);
						}
					}
				}
		} catch (SQLException e) {
			// Errors are only printed; the map still returns, with whatever entries were gathered
			// before the failure.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			release(rs_querySql, pstmt, conn);
		}
		
		// Callers read the results under these two keys, each holding a list of "day/numeral"
		// strings in id order.
		returnMap.put("holidayList", holidayList);
		returnMap.put("businessDayList", businessDayList);

		return returnMap;
	}

	/**
	 * 某个时间往后推若干个工作日的方法
	 * 
	 * @param dateStr
	 *            - 起始计算日期
	 * @param count
	 *            - 往后推几个工作日
	 * @return 返回dateStr往后推count个工作日的日期。
	 */
	public String queryDate_S(String dateStr, String count) {
		// The inner query orders working days strictly after dateStr, ROWNUM <= count keeps the
		// first count of them, and recno = count picks the last. With count "3" and working days
		// A, B, C, D after dateStr, the result is C.
		String querySql = "SELECT id_businessday, if_holiday, mark_weekday "
				+ " FROM (SELECT   ROWNUM recno, b.id_businessday, b.if_holiday, b.mark_weekday "
				+ "   FROM (SELECT   * "
				+ "           FROM tdsc_businessday_config a "
				+ "            where id_businessday > ? "
				+ "            and if_holiday ='0' "
				+ "            ORDER BY a.id_businessday) b "
				+ "         WHERE ROWNUM <= ? "
				+ "      ORDER BY id_businessday ASC) c " + " WHERE recno = ? ";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs_querySql = null;
		String retString = null;

		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(querySql);
			pstmt.setString(1, dateStr);
			// 设置往后推几个工作日
			pstmt.setString(2, count);
			pstmt.setString(3, count);
			rs_querySql = pstmt.executeQuery();

			// At most one row has the requested recno, so this keeps that row's id. It stays null
			// when fewer than count working days follow, when count is below 1, or on error.
			while (rs_querySql.next()) {
				retString = rs_querySql.getString("id_businessday");
			}
			return retString;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			release(rs_querySql, pstmt, conn);
		}
		return retString;
	}

	/**
	 * 往后推几个工作日方法
	 * 
	 * @param dateStrAndCount
	 *            起始日期和推算的工作日个数，之间用逗号分隔，可以给出多个个数，例如：2011-03-02,7,9。
	 * @return 每个日期之间用逗号分隔的字符串。
	 */
	public String queryDate_X(String dateStrAndCount) {
		String querySql = "SELECT id_businessday, if_holiday, mark_weekday "
				+ " FROM (SELECT   ROWNUM recno, b.id_businessday, b.if_holiday, b.mark_weekday "
				+ "   FROM (SELECT   * "
				+ "           FROM tdsc_businessday_config a "
				+ "            where id_businessday > ? "
				+ "            and if_holiday ='0' "
				+ "            ORDER BY a.id_businessday) b "
				+ "         WHERE ROWNUM <= ? "
				+ "      ORDER BY id_businessday ASC) c " + " WHERE recno = ? ";
		Connection conn = null;
		StringBuffer retString = new StringBuffer("");
		try {
			conn = getConnection();
			// 字符按照逗号截取
			String[] tempShuZu = dateStrAndCount.split(",");
			// 获得起始日期
			String firstDate = tempShuZu[0];
			int count = 1;
			if (tempShuZu != null) {
				while (count < tempShuZu.length) {
					PreparedStatement pstmt = null;
					ResultSet rs_querySql = null;
					// A new statement per count on the one shared connection; it is released at
					// the end of each pass, while the connection stays open until the finally
					// block.
					pstmt = conn.prepareStatement(querySql);
					pstmt.setString(1, firstDate);
					// 设置往后推几个工作日
					pstmt.setString(2, tempShuZu[count]);
					pstmt.setString(3, tempShuZu[count]);
					count ++;
					rs_querySql = pstmt.executeQuery();

					// A count with no matching day adds nothing, so the output can hold fewer
					// dates than there were counts.
					while (rs_querySql.next()) {
						retString.append(
								rs_querySql.getString("id_businessday"))
								.append(",");
					}
					release(rs_querySql, pstmt, null);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			release(null, null, conn);
		}
		// On error the dates found before it are still returned; with no counts the result is an
		// empty string.
		return retString.toString();
	}

	/**
	 * 清空之前初始化过的表的数据
	 * @return 操作成功与否的标记，成功返回true，失败返回false。
	 */
	private boolean deleteDateFromDB() {
		boolean retMark = false;
		// 删除语句
		String deleteSql = "delete  from tdsc_businessDay_config";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(deleteSql);
			pstmt.executeUpdate();
			// Set after the delete runs without an exception, even when it removed no rows.
			retMark = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			release(null, pstmt, conn);
		}
		return retMark;
	}

	/**
	 * 重新初始化工作日方法。
	 * @return 清空数据并初始化成功返回true，清空失败返回false；初始化出错时抛出异常。
	 */
	public boolean reinitBusinessDay() {
		// 如果清除数据成功，那么真正开始初始化工作日数据
		if (deleteDateFromDB()) {
			// Deletion and re-initialization run on separate connections. An initialization
			// failure surfaces as a RuntimeException from creatBusinessDayDate rather than as a
			// false return.
			System.out.println("执行清空tdsc_businessDay_config表中的数据操作成功！");
			// 初始化默认日期
			creatBusinessDayDate();
			return true;
		} else {
			System.out.println("执行清空tdsc_businessDay_config表中的数据操作失败！");
		}
		return false;
	}

	/**
	 * 根据查询的年月之后的结果判断是否存在。
	 * @param queryYear 查询的年份
	 * @param queryMonth 查询的月份
	 * @return 判断是否存在，存在返回true，否则返回false。
	 */
	public boolean checkQueryDateIfExist(String queryYear, String queryMonth) {
		String querySql = "SELECT id_businessday, mark_weekday, if_holiday "
				+ " FROM tdsc_businessday_config a "
				+ " WHERE a.id_businessday LIKE ? "
				+ " ORDER BY id_businessday";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs_querySql = null;
		boolean ifExist = false;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(querySql);

			// Same LIKE pattern as queryDayInfoByMonth, so the same padding rule for the month
			// applies.
			String tempQueryString = new StringBuffer("%").append(queryYear)
					.append("%-%").append(queryMonth).append("%-__").toString();
			pstmt.setString(1, tempQueryString);

			rs_querySql = pstmt.executeQuery();

			// One matching row is enough to report the month as present; any exception leaves the
			// result false.
			if (rs_querySql.next()) {
				ifExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			release(rs_querySql, pstmt, conn);
		}
		return ifExist;
	}

	/**
	 * 加入年份信息
	 * @param anyYear 输入年份
	 */
	public void addDate4AnyYear(String anyYear) {
		// 起始日期
		String startDay = new StringBuffer(String.valueOf((Integer
				.parseInt(anyYear)))).append("0101").toString();
		// 结束日期
		String endDay = new StringBuffer(String.valueOf((Integer
				.parseInt(anyYear)))).append("1231").toString();

		// 初始化起止日期之间的所有工作日
		initBusinessDay(startDay, endDay);
	}

	/**
	 * 根据具体的日期信息，即将是否节假日的状态改变。
	 * @param dayList 日期信息
	 * @param ifHoliday 状态（是否节假日）
	 * @return 最后一次更新影响的行数，不成功返回0。
	 */
	public int updateIfHoliday(List dayList, String ifHoliday) {
		// 修改后的结果
		int updateCount = 0;
		// 更新语句
		String updateSql = "UPDATE tdsc_businessday_config "
				+ " SET if_holiday = ? " + " WHERE id_businessday = ? ";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = getConnection();

			for (int i = 0; i < dayList.size(); i++) {
				pstmt = conn.prepareStatement(updateSql);
				pstmt.setString(1, ifHoliday);
				// Keeps the text before "/", so both bare ids and the "day/numeral" entries from
				// queryDayInfoByMonth work.
				pstmt.setString(2, dayList.get(i).toString().split("/")[0]);

				// Overwritten on every pass, so the return value reflects only the last update. It
				// is 0 for an empty list or when the last statement touched no row.
				updateCount = pstmt.executeUpdate();
				release(null, pstmt, null);
			}
		} catch (Exception e) {
			// An exception stops the loop, but the updates already executed before it are not
			// rolled back here.
			e.printStackTrace();
		} finally {
			release(null, pstmt, conn);
		}
		return updateCount;
	}
	
	/**
	 * 根据具体的日期信息，即将是否节假日的状态改变。
	 * @param dayArray 日期信息
	 * @param ifHoliday 状态（是否节假日）
	 * @return 最后一次更新影响的行数，不成功返回0。
	 */
	public int updateIfHolidayByArray(String[] dayArray, String ifHoliday) {
		// 修改后的结果
		int updateCount = 0;
		// 更新语句
		String updateSql = "UPDATE tdsc_businessday_config "
				+ " SET if_holiday = ? " + " WHERE id_businessday = ? ";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = getConnection();

			for (int i = 0; i < dayArray.length; i++) {
				pstmt = conn.prepareStatement(updateSql);
				pstmt.setString(1, ifHoliday);
				// Same "/" handling as the list version, so entries may come straight from
				// queryDayInfoByMonth.
				pstmt.setString(2, dayArray[i].split("/")[0]);
				updateCount = pstmt.executeUpdate();
				release(null, pstmt, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			release(null, pstmt, conn);
		}
		return updateCount;
	}

	/**
	 * Accepts a comma-joined string such as the output of queryDate_X, splits it and applies the
	 * flag to each part; null or empty input does nothing.
	 */
	public void updateIfHoliday(String dayinfoBuffer,
			String ifHoliday) {
		if (dayinfoBuffer != null && !"".equals(dayinfoBuffer)) {
			String[] tidyDay = dayinfoBuffer.split(",");
			if (tidyDay != null && tidyDay.length > 0) {
				updateIfHolidayByArray(tidyDay, ifHoliday);
			}
		}
	}

	/**
	 * 将日期设为节假日
	 * 
	 * @param holidayBuffer 日期信息
	 */
	public void updateDateToHoliday(String[] holidayBuffer) {
		// Flag '1' marks each given day as a holiday.
		updateIfHolidayByArray(holidayBuffer, "1");
	}

	/**
	 * 将日期设为工作日
	 * 
	 * @param workDayBuffer 日期信息
	 */
	public void updateDateToWorkDay(String[] workDayBuffer) {
		// Flag '0' marks each given day as a working day, the value the date lookups and counts
		// select.
		updateIfHolidayByArray(workDayBuffer, "0");
	}

	/**
	 * 返回两个时间之间的工作日数目
	 * 
	 * @param tempDate1 日期一
	 * @param tempDate2 日期二
	 */
	public int queryMinusBetweenDateToDate(Date tempDate1, Date tempDate2) {
		// Stays 0 when either date is null or the query fails.
		int businessDayNum = 0;
		if (tempDate1 != null && tempDate2 != null) {
			// Formatting to yyyy-MM-dd drops the time of day, so only the calendar dates are
			// compared.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String earlyDate = "";
			String laterDate = "";
			// 把较早的日期放到前面
			if (tempDate1.before(tempDate2)) {
				earlyDate = sdf.format(tempDate1);
				laterDate = sdf.format(tempDate2);
			} else {
				earlyDate = sdf.format(tempDate2);
				laterDate = sdf.format(tempDate1);
			}
			// BETWEEN includes both ends, so two equal dates that fall on a working day give 1,
			// and a Friday-to-Monday span with plain weekend flags gives 2.
			String querySql = "SELECT COUNT(1) num "
					+ " FROM tdsc_businessday_config a "
					+ " WHERE a.id_businessday BETWEEN ? AND ? "
					+ " AND a.if_holiday = '0'";
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs_querySql = null;
			try {
				conn = getConnection();
				pstmt = conn.prepareStatement(querySql);

				pstmt.setString(1, earlyDate);
				pstmt.setString(2, laterDate);

				rs_querySql = pstmt.executeQuery();

				if (rs_querySql.next()) {
					businessDayNum = rs_querySql.getInt("num");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				release(rs_querySql, pstmt, conn);
			}
		}
		return businessDayNum;
	}

}
