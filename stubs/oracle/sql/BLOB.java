/*
 * Stand-in for Oracle's oracle.sql.BLOB: holds the bytes of a BLOB column read through the Oracle
 * stand-in (oracle.jdbc.driver.OracleDriver in stubs/).
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.SQLException;

public class BLOB {

	private byte[] data;

	public BLOB(byte[] data) {
		this.data = data;
	}

	public InputStream getBinaryStream() throws SQLException {
		if (data == null) {
			throw new SQLException("BLOB is null");
		}
		return new ByteArrayInputStream(data);
	}
}
