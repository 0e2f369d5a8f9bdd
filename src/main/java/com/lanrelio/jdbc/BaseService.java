/*
 * Base for services that run SQL over plain JDBC. Each helper takes a new connection from
 * ConnectionManager, runs one statement and releases everything in a finally block.
 * getResultPojoList is the core reader: it indexes the bean's one-argument setters and resolves
 * one setter per result column through findSetter. For each row it then builds a bean and fills it
 * with values that getValue reads according to each setter's parameter type. getResultPojo is the
 * same read limited to one row, and no connection is held between calls.
 */
package com.lanrelio.jdbc;

import com.lanrelio.jdbc.dbmanager.ConnectionManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 数据库服务基类:取得连接、释放资源,并把查询结果按列名填入JavaBean.
 */
public class BaseService {

	/**
	 * Created per instance from getClass(), so log lines carry the name of the concrete subclass.
	 */
	protected Logger logger = Logger.getLogger(getClass());

	/**
	 * Every call returns a new connection, which the caller must pass to release.
	 */
	protected Connection getConnection() throws SQLException {
		return ConnectionManager.getInstance().getConnection();
	}

	/**
	 * 依次关闭结果集、语句和连接,为null的跳过
	 */
	protected void release(ResultSet rs, Statement stmt, Connection conn) {
		// Each close has its own try, so a failure closing the result set still lets the statement
		// and the connection close; failures are only logged.
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
		try {
			if (stmt != null)
				stmt.close();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 回滚事务
	 */
	protected void roolback(Connection conn) {
		// Skips a null or closed connection and only logs rollback errors, so it can run inside a
		// catch block without replacing the first exception.
		try {
			if (conn != null && !conn.isClosed())
				conn.rollback();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 执行更新语句,返回影响的行数
	 */
	protected int execUpdate(String sql) throws SQLException {
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			return stmt.executeUpdate(sql);
		} finally {
			// Runs whether the update succeeds or throws; there is no result set, so null is
			// passed for it.
			release(null, stmt, conn);
		}
	}

	/**
	 * 查询第一行结果并填入className的对象,没有结果时返回null
	 */
	protected Object getResultPojo(String sql, String className) {
		// Passes 1 as maxRows so at most one row is fetched; an empty list gives null, and that
		// includes every failure getResultPojoList has logged.
		List list = getResultPojoList(sql, className, 1);
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * 查询结果列表,每行填入一个className的对象;maxRows为-1时取全部行.
	 * 列名去掉下划线后不分大小写对应bean的属性,按setter的参数类型取值.
	 */
	protected List getResultPojoList(String sql, String className, int maxRows) {
		List list = new ArrayList();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			Class pojoClass = Class.forName(className);
			Map setters = new HashMap();
			Method[] methods = pojoClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				// Keys drop the set prefix, so setBlockType is stored as BlockType; overloaded
				// setters share a key, and the last one in getMethods order is kept.
				if (methods[i].getName().startsWith("set") && methods[i].getParameterTypes().length == 1) {
					setters.put(methods[i].getName().substring(3), methods[i]);
				}
			}
			conn = getConnection();
			stmt = conn.createStatement();
			// Only a positive maxRows limits the statement; 0, -1 and any other non-positive value
			// fetch every row.
			if (maxRows > 0) {
				stmt.setMaxRows(maxRows);
			}
			rs = stmt.executeQuery(sql);
			ResultSetMetaData meta = rs.getMetaData();
			// Sized one larger so that slot i matches the 1-based JDBC column index; slot 0 stays
			// null, and the setters are looked up once for all rows.
			Method[] columnSetters = new Method[meta.getColumnCount() + 1];
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				columnSetters[i] = findSetter(setters, meta.getColumnLabel(i));
			}
			while (rs.next()) {
				// Needs a no-argument constructor reachable from here; otherwise the whole read
				// falls into the catch below.
				Object pojo = pojoClass.getDeclaredConstructor().newInstance();
				for (int i = 1; i < columnSetters.length; i++) {
					if (columnSetters[i] != null) {
						Object value = getValue(rs, i, columnSetters[i].getParameterTypes()[0]);
						// A null column value skips the setter, so the bean's field keeps its
						// initial value.
						if (value != null) {
							columnSetters[i].invoke(pojo, new Object[] { value });
						}
					}
				}
				list.add(pojo);
			}
		} catch (Exception e) {
			// String.valueOf guards against a null message; rows converted before the failure stay
			// in the returned list.
			logger.error(new StringBuffer(String.valueOf(e.getMessage())).append(":").append(sql).toString(), e);
		} finally {
			release(rs, stmt, conn);
		}
		return list;
	}

	/**
	 * BLOCK_TYPE先找setBlockType,再不分大小写找setBlocktype之类
	 */
	private Method findSetter(Map setters, String column) {
		// BLOCK_TYPE lower-cases to block_type and splits into block and type, and each part gets
		// an upper-case first letter, giving BlockType; empty parts from leading or doubled
		// underscores are dropped.
		String[] parts = column.toLowerCase().split("_");
		StringBuffer camel = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				camel.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
			}
		}
		Method setter = (Method) setters.get(camel.toString());
		if (setter == null) {
			// Case-insensitive fallback, for example column RECORD_ID built as RecordId finds
			// setRecordid; the loop does not break, so if several keys match, the last one in key
			// order wins.
			Object[] names = setters.keySet().toArray();
			for (int i = 0; i < names.length; i++) {
				if (((String) names[i]).equalsIgnoreCase(camel.toString())) {
					setter = (Method) setters.get(names[i]);
				}
			}
		}
		return setter;
	}

	/**
	 * Chooses the JDBC reader from the setter's parameter type so that invoke receives a matching
	 * object; primitive and wrapper types share a branch because invoke unboxes.
	 */
	private Object getValue(ResultSet rs, int index, Class type) throws SQLException,
			UnsupportedEncodingException {
		if (type == String.class) {
			String value = rs.getString(index);
			// 与其他读取一致:数据库按ISO-8859-1返回GBK字节
			return value == null ? null : new String(value.getBytes("ISO-8859-1"), "GBK");
		}
		Object value;
		if (type == Double.class || type == double.class) {
			value = Double.valueOf(rs.getDouble(index));
		} else if (type == Integer.class || type == int.class) {
			value = Integer.valueOf(rs.getInt(index));
		} else if (type == Long.class || type == long.class) {
			value = Long.valueOf(rs.getLong(index));
		} else if (type == BigDecimal.class) {
			value = rs.getBigDecimal(index);
		} else if (type == java.sql.Date.class) {
			value = rs.getDate(index);
		} else if (type == java.sql.Timestamp.class || type == java.util.Date.class) {
			value = rs.getTimestamp(index);
		} else {
			// Other types take whatever getObject returns; if that does not fit the setter, invoke
			// throws, and getResultPojoList's catch logs it.
			value = rs.getObject(index);
		}
		// 数字列为NULL时与getDouble/getInt/getLong一致取0,其余类型为null
		return value instanceof Number ? value : (rs.wasNull() ? null : value);
	}
}
