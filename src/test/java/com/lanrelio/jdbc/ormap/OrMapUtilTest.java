/*
 * Checks generateORMap against an empty table's metadata: fields without a column and columns
 * without a field are dropped, and the result follows field order, not column order.
 */
package com.lanrelio.jdbc.ormap;

import static org.junit.Assert.assertEquals;

import com.lanrelio.jdbc.dbmanager.ConnectionManager;

import java.sql.Connection;
import java.util.List;

import org.junit.Test;

public class OrMapUtilTest {

	/**
	 * nickName has no column and CREATED has no field, so only id and userName should map.
	 */
	static class User {
		private String nickName;
		private int id;
		private String userName;
	}

	@Test
	public void mapsMatchingFieldsInFieldOrder() throws Exception {
		Connection conn = ConnectionManager.getInstance().getConnection();
		conn.createStatement().execute(
				"create table OR_MAP_USER (USER_NAME varchar(20), ID int, CREATED date)");
		List maps = OrMapUtil.generateORMap(User.class,
				conn.createStatement().executeQuery("select * from OR_MAP_USER").getMetaData());
		conn.close();

		assertEquals(2, maps.size());
		OrMap id = (OrMap) maps.get(0);
		assertEquals("id", id.getAttributeName());
		// Primitive types are named plainly, classes by their full name.
		assertEquals("int", id.getAttributeType());
		assertEquals("ID", id.getColumnName());
		OrMap userName = (OrMap) maps.get(1);
		assertEquals("userName", userName.getAttributeName());
		assertEquals("java.lang.String", userName.getAttributeType());
		assertEquals("USER_NAME", userName.getColumnName());
	}
}
