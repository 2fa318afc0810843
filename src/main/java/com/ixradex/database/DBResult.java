/*
 * Plain holder for one data result: a file root string, an enum list, a table list, a DataTime
 * condition and two lists of DeleteList entries. It has only getters and setters, with no checks
 * or defaults beyond null.
 */
package com.ixradex.database;

import com.ixradex.database.table.Enums;

import java.util.List;

public class DBResult {
	private String fileHttpRoot;
	private List<Enums> enumList;
	private TableList tableList;
	private DataTime condition;
	private List<DeleteList> deleteEnumList;
	private List<DeleteList> deleteTableList;

	public DataTime getCondition() {
		return condition;
	}

	public List<DeleteList> getDeleteEnumList() {
		return deleteEnumList;
	}

	public List<DeleteList> getDeleteTableList() {
		return deleteTableList;
	}

	public List<Enums> getEnumList() {
		return enumList;
	}

	public String getFileHttpRoot() {
		return fileHttpRoot;
	}

	public TableList getTableList() {
		return tableList;
	}

	/**
	 * Each setter stores the reference it is given, so later changes to a list passed in show
	 * through the matching getter.
	 */
	public void setCondition(DataTime condition) {
		this.condition = condition;
	}

	public void setDeleteEnumList(List<DeleteList> deleteEnumList) {
		this.deleteEnumList = deleteEnumList;
	}

	public void setDeleteTableList(List<DeleteList> deleteTableList) {
		this.deleteTableList = deleteTableList;
	}

	public void setEnumList(List<Enums> enumList) {
		this.enumList = enumList;
	}

	public void setFileHttpRoot(String fileHttpRoot) {
		this.fileHttpRoot = fileHttpRoot;
	}

	public void setTableList(TableList tableList) {
		this.tableList = tableList;
	}

}
