/*
 * Feeds DataBaseParser three payloads in sequence, each turned into a DBResult through GsonHelper.
 * After each one it checks the local LitePal tables and the saved sync time. Each payload depends
 * on the rows the earlier ones left behind.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixradex.database.DBResult;
import com.ixradex.database.DataBaseParser;
import com.ixradex.database.table.Area;
import com.ixradex.database.table.Enums;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The cache-data sync that J1 runs: rows are saved, enums matched by value, deletions applied. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseParserTest {

	private static void parse(String json) {
		DataBaseParser.parseData(GsonHelper.fromJson(json, DBResult.class));
	}

	@Test
	public void savesUpdatesAndDeletesRows() {
		parse("{tableList: {area: [{code: '999001', name: '测试区'}]},"
				+ " enumList: [{enumName: 'Grade', key: 'k1', value: '一级'}],"
				+ " condition: {currentTime: '2016-05-01 00:00:00'}}");
		assertEquals("测试区", DataSupport.where("code = ?", "999001").find(Area.class).get(0).getName());
		// The payload's current time is stored in SPHelper under datatime.
		assertTrue(SPHelper.getInstance().getString("datatime", "").contains("2016-05-01 00:00:00"));

		// The same enum name and value arrive with a new key. The existing row is replaced,
		// leaving one row keyed k2.
		parse("{enumList: [{enumName: 'Grade', key: 'k2', value: '一级'}], condition: {}}");
		List<Enums> grades = DataSupport.where("enumName = ?", "Grade").find(Enums.class);
		assertEquals(1, grades.size());
		assertEquals("k2", grades.get(0).getKey());

		// Deletions name a table and an id: area rows by their code, and enums by their enum name
		// and key.
		parse("{deleteTableList: [{tableName: 'area', id: '999001'}],"
				+ " deleteEnumList: [{tableName: 'Grade', id: 'k2'}], condition: {}}");
		assertTrue(DataSupport.where("code = ?", "999001").find(Area.class).isEmpty());
		assertTrue(DataSupport.where("enumName = ?", "Grade").find(Enums.class).isEmpty());
	}
}
