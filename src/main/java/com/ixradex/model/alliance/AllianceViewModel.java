package com.ixradex.model.alliance;

import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * pics starts as an empty list, so it is non-null until setPics(null) is called. getPics and
 * getPicsForCtrl hand out that same list object.
 */
public class AllianceViewModel {
	private int storeAlliId;
	private String name;
	private String desc;
	private String rules;
	private Integer storeId;
	private int alliMemCount;
	private int appingCount;
	private String sltStoreCategorys;
	private String sltAreaCode;
	private List<PicStorage> pics = new ArrayList<PicStorage>();

	/**
	 * @return the pics
	 */
	public List<PicStorage> getPicsForCtrl() {
		return pics;
	}

	/**
	 * @param pics
	 *            the bitmaps to convert into the pics
	 */
	public void setPicsForCtrl(List<ExiuBitmap> pics) {
		BitmapUtil.convertExiuBitmap2PicStorage(pics, this.pics, EnumUploadPicType.StoreAlli);
	}

	public int getStoreAlliId() {
		return storeAlliId;
	}

	/**
	 * @param storeAlliId
	 *            the storeAlliId to set
	 */
	public void setStoreAlliId(int storeAlliId) {
		this.storeAlliId = storeAlliId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	/**
	 * storeId is an Integer, so null means no store. storeAlliId is an int and reads 0 until set.
	 */
	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	/**
	 * @return the alliMemCount
	 */
	public int getAlliMemCount() {
		return alliMemCount;
	}

	/**
	 * @param alliMemCount
	 *            the alliMemCount to set
	 */
	public void setAlliMemCount(int alliMemCount) {
		this.alliMemCount = alliMemCount;
	}

	/**
	 * @return the appingCount
	 */
	public int getAppingCount() {
		return appingCount;
	}

	/**
	 * @param appingCount
	 *            the appingCount to set
	 */
	public void setAppingCount(int appingCount) {
		this.appingCount = appingCount;
	}

	/**
	 * @return the sltStoreCategorys
	 */
	public String getSltStoreCategorys() {
		return sltStoreCategorys;
	}

	/**
	 * @param sltStoreCategorys
	 *            the sltStoreCategorys to set
	 */
	public void setSltStoreCategorys(String sltStoreCategorys) {
		this.sltStoreCategorys = sltStoreCategorys;
	}

	/**
	 * @return the pics
	 */
	public List<PicStorage> getPics() {
		return pics;
	}

	/**
	 * @param pics
	 *            the pics to set
	 */
	public void setPics(List<PicStorage> pics) {
		this.pics = pics;
	}

	/**
	 * @return the sltAreaCode
	 */
	public String getSltAreaCode() {
		return sltAreaCode;
	}

	/**
	 * @param sltAreaCode
	 *            the sltAreaCode to set
	 */
	public void setSltAreaCode(String sltAreaCode) {
		this.sltAreaCode = sltAreaCode;
	}

}
