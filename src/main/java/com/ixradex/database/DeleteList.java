/*
 * Holds one deletion record from the server, a table name and an id kept as strings; there are no
 * setters, so both values are filled from outside this class.
 */
package com.ixradex.database;

/**
 * One row the server has deleted: the table (or enum name) and the row's id (or enum key).
 */
public class DeleteList {
	private String tableName;
	private String id;

	public String getTableName() {
		return tableName;
	}

	public String getId() {
		return id;
	}
}
