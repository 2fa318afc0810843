/*
 * Carries the per-table row lists of a sync result, which parseData reads one getter at a time and
 * passes to saveOrUpdate. Most getters do more than return: on every call they copy the path of
 * each row's first picture into that row's flat string field before handing back the list. The
 * getters for brands, areas and car areas return their lists unchanged. The setters only store the
 * given lists.
 */
package com.ixradex.database;

import com.ixradex.database.table.AcrMarket;
import com.ixradex.database.table.AcrProductBrand;
import com.ixradex.database.table.AcrProductCategory;
import com.ixradex.database.table.AcrStoreType;
import com.ixradex.database.table.Area;
import com.ixradex.database.table.CarArea;
import com.ixradex.database.table.CarCode;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.database.table.StoreCategory;
import com.ixradex.model.base.PicStorage;

import java.util.List;

public class TableList {
	private List<AcrMarket> acr_market;	 	 
	private List<AcrProductCategory> acr_product_category; 	 
	private List<AcrProductBrand> acr_productbrand; 	 
	private List<AcrStoreType> acr_store_type; 	 
	private List<Area> area; 	 
	private List<ProductCategory> product_category; 	 
	private List<StoreCategory> store_category; 	 
	private List<CarCode> car_code; 	 
	private List<CarArea> car_area; 
	/**
	 * For each market, photoUrl is set to the first photo's path; later photos are ignored, and a
	 * null or empty photo list leaves photoUrl as it was.
	 */
	public List<AcrMarket> getAcr_market() {
		if(acr_market!=null&&!acr_market.isEmpty()){
			for (AcrMarket acr : acr_market) {
				if(acr.getPhoto()!=null&&!acr.getPhoto().isEmpty()){
					acr.setPhotoUrl(acr.getPhoto().get(0).getPicPath());
				}
			}
		}
		return acr_market;
	}
	/**
	 * Same first-picture rule as above, filling photoUrl from photo; calling it again simply
	 * rewrites the same value.
	 */
	public List<AcrProductCategory> getAcr_product_category() {
		if(acr_product_category!=null&&!acr_product_category.isEmpty()){
			for (AcrProductCategory acr : acr_product_category) {
				List<PicStorage> iconUrl = acr.getPhoto();
				if(iconUrl!=null&&!iconUrl.isEmpty()){
					acr.setPhotoUrl(iconUrl.get(0).getPicPath());
				}
			}
		}
		return acr_product_category;
	}
	/**
	 * Returned unchanged because brand rows carry no picture list to flatten.
	 */
	public List<AcrProductBrand> getAcr_productbrand() {
		return acr_productbrand;
	}
	/**
	 * Fills icon from the first entry of iconPic rather than from a photo list.
	 */
	public List<AcrStoreType> getAcr_store_type() {
		if(acr_store_type!=null&&!acr_store_type.isEmpty()){
			for (AcrStoreType acr : acr_store_type) {
				List<PicStorage> iconUrl = acr.getIconPic();
				if(iconUrl!=null&&!iconUrl.isEmpty()){
					acr.setIcon(iconUrl.get(0).getPicPath());
				}
			}
		}
		return acr_store_type;
	}
	public List<Area> getArea() {
		return area;
	}
	public List<CarArea> getCar_area() {
		return car_area;
	}
	/**
	 * Fills brandPicUrl from the first brand picture.
	 */
	public List<CarCode> getCar_code() {
		if(car_code!=null&&!car_code.isEmpty()){
			for (CarCode acr : car_code) {
				List<PicStorage> iconUrl = acr.getBrandPic();
				if(iconUrl!=null&&!iconUrl.isEmpty()){
					acr.setBrandPicUrl(iconUrl.get(0).getPicPath());
				}
			}
		}
		return car_code;
	}
	/**
	 * Fills icon from the first entry of the list returned by getIconUrl.
	 */
	public List<ProductCategory> getProduct_category() {
		if(product_category!=null&&!product_category.isEmpty()){
			for (ProductCategory acr : product_category) {
				List<PicStorage> iconUrl = acr.getIconUrl();
				if(iconUrl!=null&&!iconUrl.isEmpty()){
					acr.setIcon(iconUrl.get(0).getPicPath());
				}
			}
		}
		return product_category;
	}
	/**
	 * Fills icon from the first entry of iconPic, as for store types.
	 */
	public List<StoreCategory> getStore_category() {
		if(store_category!=null&&!store_category.isEmpty()){
			for (StoreCategory acr : store_category) {
				List<PicStorage> iconUrl = acr.getIconPic();
				if(iconUrl!=null&&!iconUrl.isEmpty()){
					acr.setIcon(iconUrl.get(0).getPicPath());
				}
			}
		}
		return store_category;
	}
	public void setAcr_market(List<AcrMarket> acr_market) {
		this.acr_market = acr_market;
	}
	public void setAcr_product_category(List<AcrProductCategory> acr_product_category) {
		this.acr_product_category = acr_product_category;
	}
	
 	public void setAcr_productbrand(List<AcrProductBrand> acr_productbrand) {
		this.acr_productbrand = acr_productbrand;
	}
	public void setAcr_store_type(List<AcrStoreType> acr_store_type) {
		this.acr_store_type = acr_store_type;
	}
	public void setArea(List<Area> area) {
		this.area = area;
	}
	public void setCar_area(List<CarArea> car_area) {
		this.car_area = car_area;
	}
	public void setCar_code(List<CarCode> car_code) {
		this.car_code = car_code;
	}
	public void setProduct_category(List<ProductCategory> product_category) {
		this.product_category = product_category;
	}
	public void setStore_category(List<StoreCategory> store_category) {
		this.store_category = store_category;
	}
 
}
