/*
 * Holds one LitePal-persisted accessory market row: identity, area code, address, coordinates and
 * photos. The int id belongs to the local row, while acrMarketId carries the market's own code.
 * photoUrl keeps a single path for display, and photo keeps the full picture list.
 */
package com.ixradex.database.table;

import com.ixradex.model.base.PicStorage;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Local accessory market row. acrMarketId is the key that sync matches and deletes on; markets are
 * looked up by areaCode.
 */
public class AcrMarket extends DataSupport {
	private int id;
	private int acrMarketId;// 市场编码
	private String name;// 名称
	private String areaCode;// 地区编码
	private String address;// 地址
	/**
	 * Boxed Doubles, so a market without coordinates keeps null rather than 0.0; callers must
	 * check for null before unboxing.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * Filled by TableList during sync from the first photo path.
	 */
	private String photoUrl;// 图片地址
	/**
	 * The full picture list; photoUrl keeps only one path from it.
	 */
	private List<PicStorage> photo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAcrMarketId() {
		return acrMarketId;
	}

	public void setAcrMarketId(int acrMarketId) {
		this.acrMarketId = acrMarketId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAddress() {
		return address;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public List<PicStorage> getPhoto() {
		return photo;
	}

	public void setPhoto(List<PicStorage> photo) {
		this.photo = photo;
	}

	/**
	 * A list that shows markets as text shows their names; a null name is returned as is.
	 */
	@Override
	public String toString() {
		return getName();
	}
}
