/*
 * Stores a product brand row and builds the two-level brand picker tree. getProductBrandModel
 * creates a titled root with two fixed group nodes and asks DBHelper for the brands under each
 * group's label. Each group's children wrap the brand objects themselves, and every node links
 * back to its parent. saveOrUpdate and the table delete step find existing rows by brandId.
 */
package com.ixradex.database.table;

import com.ixradex.component.IExiuSelectView;
import com.ixradex.database.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AcrProductBrand extends DataSupport {
	/**
	 * LitePal's row id; saveOrUpdate reads it through getId to update an existing row in place.
	 */
	private int id;
	/**
	 * Business key used by getIdKey for "acrproductbrand" when matching rows to update or delete.
	 */
	private int brandId;// 品牌编码
	private Long productCategoryCode;
	private String brandDesc;// 品牌描述
	private String brandType;// 品牌类型
	private boolean isHot;// 是否热门品牌
	private int weight;// 权重
	private String brandName;// 品牌名称
	
	public static IExiuSelectView.SelectItemModel getProductBrandModel(){
		IExiuSelectView.SelectItemModel ms5 = new IExiuSelectView.SelectItemModel();
		ms5.setHeadTitle("请选择品牌");
		List<IExiuSelectView.SelectItemModel> mc = new ArrayList<IExiuSelectView.SelectItemModel>();
		
		// The group label string is both the node shown and the argument passed to
		// DBHelper.queryAcrProductBrand.
		IExiuSelectView.SelectItemModel m1 = new IExiuSelectView.SelectItemModel();
		m1.setNode("国内品牌");
		m1.setParentModel(ms5);
		mc.add(m1);
		List<IExiuSelectView.SelectItemModel> m1c = new ArrayList<IExiuSelectView.SelectItemModel>();
		List<AcrProductBrand> brands = DBHelper.queryAcrProductBrand("国内品牌");
		for(int i=0;i<brands.size();i++){
			IExiuSelectView.SelectItemModel ms2 = new IExiuSelectView.SelectItemModel();
			ms2.setParentModel(m1);
			ms2.setNode(brands.get(i));
			m1c.add(ms2);
		}
		m1.setChildList(m1c);
		
		// m1 and m1c are reused for the second group; the first group is already in mc with its
		// child list set, so reassigning them leaves it intact.
		m1 = new IExiuSelectView.SelectItemModel();
		m1.setNode("国外品牌");
		m1.setParentModel(ms5);
		mc.add(m1);
		m1c = new ArrayList<IExiuSelectView.SelectItemModel>();
		brands = DBHelper.queryAcrProductBrand("国外品牌");
		for(int i=0;i<brands.size();i++){
			IExiuSelectView.SelectItemModel ms2 = new IExiuSelectView.SelectItemModel();
			ms2.setParentModel(m1);
			ms2.setNode(brands.get(i));
			m1c.add(ms2);
		}
		m1.setChildList(m1c);
		
		// The child list is attached to the root only after both groups are complete.
		ms5.setChildList(mc);
		return ms5;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public Long getProductCategoryCode() {
		return productCategoryCode;
	}

	public void setProductCategoryCode(Long productCategoryCode) {
		this.productCategoryCode = productCategoryCode;
	}

	public String getBrandDesc() {
		return brandDesc;
	}

	public void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}

	public String getBrandType() {
		return brandType;
	}

	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	@Override
	public String toString() {
		// Returns brandName, which is null when unset; the leaf nodes hold the brand object rather
		// than a string.
		return getBrandName();
	}

}
