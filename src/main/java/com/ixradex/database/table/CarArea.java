/*
 * Holds one LitePal-persisted plate-area row: the local id, the area code, the area name and the
 * plate abbreviation.
 */
package com.ixradex.database.table;

import org.litepal.crud.DataSupport;

/**
 * Local car plate area row. carAreaId is the key that sync matches and deletes on; the first
 * character of abbName is the province's plate prefix.
 */
public class CarArea extends DataSupport {
	private int id;
	private int carAreaId;// 车牌地区编码
	private String name;// 地区名称
	private String abbName;// 车牌简称, e.g. 京A

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCarAreaId() {
		return carAreaId;
	}

	public void setCarAreaId(int carAreaId) {
		this.carAreaId = carAreaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbName() {
		return abbName;
	}

	public void setAbbName(String abbName) {
		this.abbName = abbName;
	}

	/**
	 * The area name is what shows when the object is rendered as text, for example in a spinner.
	 */
	@Override
	public String toString() {
		return getName();
	}
}
