/*
 * Checks how BaseService maps query rows onto objects of a named class. Each upper-case column
 * alias fills the property it matches, converted to that property's type. A column with no
 * matching property is skipped. It also checks the row limit of the list query, the null returned
 * when a query fails and the row count of an update.
 */
package com.lanrelio.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanrelio.TestSupport;
import com.lanrelio.tdsc.publish.bo.BlockInfo;
import com.lanrelio.tdsc.publish.bo.RealTimeInfo;
import com.lanrelio.tdsc.publish.bo.ResultNoticeBlock;

import java.util.List;

import org.junit.jupiter.api.Test;

class BaseServiceTest {

	BaseService service = new BaseService();

	@Test
	void columnsFillPropertiesOfTheirTypes() throws Exception {
		TestSupport.resetDatabase();
		// BLOCK_TYPE and BLOCKTYPE fill two separate properties, blockType and blocktype, so
		// underscores count when a column is matched to a property.
		List blocks = service.getResultPojoList("SELECT '东湖' AS BLOCK_NAME, '101' AS BLOCK_TYPE, 'x' AS BLOCKTYPE, 12.5 AS RESULT_PRICE, "
				+ "CAST(NULL AS NUMBER) AS INIT_PRICE, CAST(NULL AS VARCHAR2(10)) AS TRAN_RESULT, 7 AS FLAT_LIFE, 'n' AS NO_SUCH_PROPERTY FROM DUAL", BlockInfo.class.getName(), -1);
		BlockInfo block = (BlockInfo) blocks.get(0);
		assertEquals("东湖", block.getBlockName());
		assertEquals("101", block.getBlockType());
		assertEquals("x", block.getBlocktype());
		assertEquals(Double.valueOf(12.5), block.getResultPrice());
		// a NULL number reads as 0, as getDouble gives it; NULL text stays null
		assertEquals(Double.valueOf(0), block.getInitPrice());
		assertNull(block.getTranResult());
		assertEquals(Long.valueOf(7), block.getFlatLife());

		ResultNoticeBlock result = (ResultNoticeBlock) service.getResultPojo("SELECT TIMESTAMP '2026-03-06 10:00:00' AS RESULT_DATE, "
				+ "1600 AS TOTAL_BUILDING_AREA FROM DUAL", ResultNoticeBlock.class.getName());
		assertEquals(java.sql.Timestamp.valueOf("2026-03-06 10:00:00").getTime(), result.getResultDate().getTime());
		assertEquals(Double.valueOf(1600), result.getTotalBuildingArea());
		assertEquals(Integer.valueOf(3), ((RealTimeInfo) service.getResultPojo("SELECT 3 AS PROVIDE_NUM FROM DUAL", RealTimeInfo.class.getName())).getProvideNum());

		// The limit 3 caps the list even though the config table holds 12 rows, as the update at
		// the end counts.
		assertEquals(3, service.getResultPojoList("SELECT * FROM TDSC_PUBLISH_CONFIG", BlockInfo.class.getName(), 3).size());
		// A query on a missing table gives null instead of throwing.
		assertNull(service.getResultPojo("SELECT 1 FROM NO_SUCH_TABLE", BlockInfo.class.getName()));
		assertEquals(12, service.execUpdate("UPDATE TDSC_PUBLISH_CONFIG SET VALIDITY = '1'"));
	}
}
