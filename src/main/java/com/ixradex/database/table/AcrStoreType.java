/*
 * Stores a store type row and defines fixed ids and names for five store types. storeTypeId is the
 * key that saveOrUpdate and the table delete step match on, and id is the LitePal row id used for
 * updates. The icon string is filled by TableList from the first entry of iconPic before the row
 * is saved, and toString returns the name.
 */
package com.ixradex.database.table;

import com.ixradex.model.base.PicStorage;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AcrStoreType extends DataSupport {
	
	/**
	 * The TYPE_ID and TYPE_NAME constants share suffixes in pairs, but nothing in this class links
	 * a constant to a stored row.
	 */
	public static final int TYPE_ID_QCJ = 1;//全车件
	public static final int TYPE_ID_QBGJ = 2;//汽保工具
	public static final int TYPE_ID_YSJ = 3;//易损件
	public static final int TYPE_ID_ZSYP = 4;//装饰用品
	public static final int TYPE_ID_CCJ = 5;//拆车件
	
	public static final String TYPE_NAME_QCJ = "全车件";//全车件
	public static final String TYPE_NAME_QBGJ = "汽保工具";//汽保工具
	public static final String TYPE_NAME_YSJ = "易损件";//易损件
	public static final String TYPE_NAME_ZSYP = "装饰用品";//装饰用品
	public static final String TYPE_NAME_CCJ = "拆车件";//拆车件
	
	private int id;
	/**
	 * Looked up by getIdKey under "acrstoretype" to find an existing row.
	 */
	private int storeTypeId;// 店面分类编码
	private String name;// 名称
	/**
	 * Filled from the path of the first entry of iconPic; it stays null when that list is empty.
	 */
	private String icon;// 图标
	private List<PicStorage> iconPic;
	private Long productCategoryCode;
	
	
	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStoreTypeId() {
		return storeTypeId;
	}

	public void setStoreTypeId(int storeTypeId) {
		this.storeTypeId = storeTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getProductCategoryCode() {
		return productCategoryCode;
	}

	public void setProductCategoryCode(Long productCategoryCode) {
		this.productCategoryCode = productCategoryCode;
	}

	public List<PicStorage> getIconPic() {
		return iconPic;
	}

	public void setIconPic(List<PicStorage> iconPic) {
		this.iconPic = iconPic;
	}

	@Override
	public String toString() {
		return getName();
	}

}
