/*
 * Stand-in for Oracle's oracle.jdbc.driver.OracleResultSet: every result set of the Oracle
 * stand-in (OracleDriver beside it) implements it, and getBLOB reads the named column.
 */
package oracle.jdbc.driver;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;

public interface OracleResultSet extends ResultSet {

	BLOB getBLOB(String columnName) throws SQLException;
}
