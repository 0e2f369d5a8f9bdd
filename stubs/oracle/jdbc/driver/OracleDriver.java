/*
 * Stand-in for the Oracle database and its JDBC driver: no Oracle runs here and no served Oracle
 * driver compiles the code's cast to OracleResultSet. URLs of the form jdbc:oracle:h2:<h2 path>
 * open an embedded H2 database in Oracle mode. On connect it adds what the code's Oracle SQL
 * needs and H2 lacks:
 * - ALL_OBJECTS with 5120 rows, enough for the calendar generators (14 years of days); H2
 *   evaluates their ROWNUM subqueries once a row, so TO_DATE keeps what it has read;
 * - TO_DATE(text, format) giving a day number (days since 1970-01-01), read as Oracle reads
 *   '20250101' with 'yyyy-mm-dd', so dates take and give day counts in + and -;
 * - TO_CHAR(day number or timestamp, format) for 'yyyy-mm-dd', 'yyyy-mm-dd hh24:mi:ss' and 'd'
 *   (Sunday = 1);
 * - SYS_GUID() as 32 hex characters.
 * Connections commit when closed, as Oracle's driver does. Result sets are OracleResultSets, and
 * their text comes out as the production database gives it: GBK bytes, one character per byte
 * (ISO-8859-1), which the code turns back into text.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import oracle.sql.BLOB;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:h2:";

	// TO_DATE runs once a row inside the calendar generators' ROWNUM subqueries
	private static final Map DAYS = new ConcurrentHashMap();

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		// Only the jdbc:oracle:h2: prefix is accepted, so unlike Oracle's driver, this one turns
		// down jdbc:oracle:thin: URLs by returning null from connect.
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection conn = new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length())
				+ ";MODE=Oracle;BUILTIN_ALIAS_OVERRIDE=TRUE", info);
		Statement stmt = conn.createStatement();
		String self = OracleDriver.class.getName();
		stmt.execute("CREATE ALIAS IF NOT EXISTS TO_DATE DETERMINISTIC FOR \"" + self + ".toDate\"");
		stmt.execute("CREATE ALIAS IF NOT EXISTS TO_CHAR DETERMINISTIC FOR \"" + self + ".toChar\"");
		stmt.execute("CREATE ALIAS IF NOT EXISTS SYS_GUID FOR \"" + self + ".sysGuid\"");
		stmt.execute("CREATE VIEW IF NOT EXISTS ALL_OBJECTS AS SELECT X AS OBJECT_ID FROM SYSTEM_RANGE(1, 5120)");
		stmt.close();
		return (Connection) wrap(conn, Connection.class);
	}

	/** TO_DATE: the digits of text as yyyyMMdd, whatever separators the format names */
	public static Long toDate(String text, String format) {
		if (text == null) {
			return null;
		}
		Long day = (Long) DAYS.get(text);
		if (day != null) {
			return day;
		}
		String digits = text.replaceAll("[^0-9]", "");
		if (digits.length() < 8) {
			throw new IllegalArgumentException("TO_DATE: " + text);
		}
		// Unlike Oracle's TO_DATE, which returns a DATE and follows the format mask, this gives a
		// day count and reads the first eight digits as yyyyMMdd, whatever the format.
		day = Long.valueOf(LocalDate.parse(digits.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE).toEpochDay());
		DAYS.put(text, day);
		return day;
	}

	/** TO_CHAR of a day number or a timestamp, both handed in by H2 as text */
	public static String toChar(String value, String format) {
		if (value == null) {
			return null;
		}
		LocalDateTime time;
		if (value.matches("-?[0-9]+")) {
			time = LocalDate.ofEpochDay(Long.parseLong(value)).atStartOfDay();
		} else if (value.length() > 10) {
			time = java.sql.Timestamp.valueOf(value).toLocalDateTime();
		} else {
			time = LocalDate.parse(value).atStartOfDay();
		}
		String fmt = format.toLowerCase();
		if ("d".equals(fmt)) {
			// The numbering is fixed with Sunday first, while in Oracle the 'd' day number follows
			// the session's NLS territory.
			return String.valueOf(time.getDayOfWeek().getValue() % 7 + 1);
		}
		String pattern = fmt.replace("mm", "MM").replace("mi", "mm").replace("hh24", "HH");
		return time.format(DateTimeFormatter.ofPattern(pattern));
	}

	public static String sysGuid() {
		// Oracle's SYS_GUID returns a 16-byte RAW, while this returns random hex text.
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	private static Object wrap(Object target, Class type) {
		if (type == ResultSet.class) {
			type = OracleResultSet.class;
		}
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] { type },
				new Handler(target));
	}

	private static class Handler implements InvocationHandler {
		private final Object target;

		Handler(Object target) {
			this.target = target;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (target instanceof ResultSet && "getBLOB".equals(name)) {
				byte[] data = ((ResultSet) target).getBytes((String) args[0]);
				return data == null ? null : new BLOB(data);
			}
			if (target instanceof Connection && "close".equals(name)) {
				Connection conn = (Connection) target;
				if (!conn.isClosed() && !conn.getAutoCommit()) {
					conn.commit();
				}
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (result instanceof String && target instanceof ResultSet && "getString".equals(name)) {
				return new String(((String) result).getBytes("GBK"), "ISO-8859-1");
			}
			if (result instanceof ResultSet) {
				return wrap(result, ResultSet.class);
			}
			if (result instanceof CallableStatement) {
				return wrap(result, CallableStatement.class);
			}
			if (result instanceof PreparedStatement) {
				return wrap(result, PreparedStatement.class);
			}
			if (result instanceof Statement) {
				return wrap(result, Statement.class);
			}
			return result;
		}
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		// Oracle's driver reports true here.
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
