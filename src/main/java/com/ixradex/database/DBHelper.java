/*
 * Static query layer over LitePal's DataSupport for locally stored lookup tables: markets, brands,
 * product and store categories, store types, areas, car codes and enum values. Each method builds
 * a where clause and returns the entity list, its first match or values taken from it. Most
 * lookups hit the database on every call, but queryAreas and queryCarCodes() keep their first
 * result in a shared map and return that same list afterwards. Some methods chain others, such as
 * queryAreas01 on queryAreas and queryCarCodesBySltSpecialBrands on the two code lookups.
 */
package com.ixradex.database;

import android.text.TextUtils;

import com.ixradex.database.table.AcrMarket;
import com.ixradex.database.table.AcrProductBrand;
import com.ixradex.database.table.AcrProductCategory;
import com.ixradex.database.table.AcrStoreType;
import com.ixradex.database.table.Area;
import com.ixradex.database.table.CarArea;
import com.ixradex.database.table.CarCode;
import com.ixradex.database.table.Enums;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.database.table.StoreCategory;
import com.ixradex.util.CollectionsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DBHelper {
	
	/**
	 * Cache keyed by method name that nothing in this class clears, so the cached lists show the
	 * table as first read and are shared with every caller.
	 */
	private static Map<String, Object> map = new HashMap<String, Object>();

	public static List<AcrMarket> queryAcrMarkets() {
		return DataSupport.findAll(AcrMarket.class);
	}
	
	public static List<AcrMarket> queryAcrMarketsByAreaCode(String areaCode) {
		// An empty or null areaCode returns null instead of an empty list.
		return TextUtils.isEmpty(areaCode) ? null : DataSupport.where("areaCode=?", areaCode).find(AcrMarket.class);
	}
	public static List<AcrProductBrand> queryAcrProductBrand(String productCode){
		return DataSupport.where("brandtype=?", productCode).find(AcrProductBrand.class);
	}

	/**
	 * 获取汽修汽配产品分类(所有)
	 * @return
	 */
	public static List<AcrProductCategory> queryAcrProductCategoriesAll() {
		return DataSupport.findAll(AcrProductCategory.class);
	}

	/**
	 * 获取一级分类
	 * @return
	 */
	public static List<AcrProductCategory> queryAcrProductCategories() {
		return DataSupport.where("level=?", "1").find(AcrProductCategory.class);
	}

	/**
	 * 根据一级分类code获取二级分类
	 * @param level
	 * @param code
	 * @return
	 */
	public static List<AcrProductCategory> queryAcrProductCategories(int level, long code) {
		// The code prefix is code/1000 by long division, so 101000 gives "101" and level-2 rows
		// whose code starts with 101 are returned. Any level other than 2 returns null.
		return level==2 ? DataSupport.where("level=? and code like '"+(code/1000)+"%'", "2").find(AcrProductCategory.class) : null;
	}
	
	public static long queryAcrProductCategoryCodeByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            List<AcrProductCategory> result = DataSupport.where("name=?", name).find(AcrProductCategory.class);
            // A return of 0 covers both an empty name and no matching row, and only the first
            // match counts.
            return result != null && !result.isEmpty() ? result.get(0).getCode() : 0;
        }
        return 0;
    }
	/**
	 * 获取汽修汽配店铺类型
	 * @return
	 */
	public static List<AcrStoreType> queryAcrStoreTypes() {
		return DataSupport.findAll(AcrStoreType.class);
	}

	public static Area queryAreaByCode(String code) {
		List<Area> areas = DataSupport.where("code = ?", code).find(Area.class);
		// Returns the first of possibly several matches, or null when there are none.
		return (areas==null||areas.isEmpty()) ? null : areas.get(0);
	}

	public static Area queryAreaByName(String name) {
		List<Area> areas = DataSupport.where("name = ?",name).find(Area.class);
		// Falls back to the baiduname column only when the name column finds nothing.
		if(CollectionsHelper.isEmpty(areas)){
			areas = DataSupport.where("baiduname = ?",name).find(Area.class);
		}
		return (areas==null||areas.isEmpty()) ? null : areas.get(0);
	}

	public static Area queryAreaByFullName(String fullName) {
		List<Area> areas = DataSupport.where("fullname = ?",fullName).find(Area.class);
		// Same fallback as queryAreaByName, here from fullname to baidufullname.
		if(CollectionsHelper.isEmpty(areas)){
			areas = DataSupport.where("baidufullname = ?",fullName).find(Area.class);
		}
		return (areas==null||areas.isEmpty()) ? null : areas.get(0);
	}

	/**
	 * 获取省份
	 * @return
	 */
	public static List<Area> queryAreas() {
		// After the first call this returns the cached list, the same instance each time.
		List<Area> areas =  (List<Area>) map.get("queryAreas");
		if(areas!=null){
			return areas;
		}
		// SQLite substr is 1-based, so this keeps codes whose third to sixth characters are 0000,
		// such as 110000 but not 110100.
		areas = DataSupport.where("substr(code,3,4)='0000'").find(Area.class);
		map.put("queryAreas", areas);
		return areas;
	}

	/**
	 * 获取 citylevel 为 0 的地区，后接省份
	 * @return
	 */
	public static List<Area> queryAreas01() {
		List<Area> list = queryAreas();
		List<Area> list2 = DataSupport.where("citylevel = ?","0").find(Area.class);
		// Provinces are appended to the fresh citylevel 0 result, so the cached list itself is not
		// changed. When there are no such rows, the cached list is returned directly.
		if(!CollectionsHelper.isEmpty(list2)){
			list2.addAll(list);
		}else{
			list2 = list;
		}
		return  list2;

	}

	/**
	 * 获得地区//获取区级
	 * @return
	 */
	public static List<Area> queryAreas3(String code) {
		// Turns the code into a prefix by dropping trailing zero pairs only:
		// 110000 gives "11" and 110100 gives "1101". code must not be null.
		if(code.endsWith("0000")){
			code = code.substring(0, code.length() - 4);
		}else if(code.endsWith("00")){
			code = code.substring(0, code.length() - 2);
		}
		// Only rows with citylevel 3 under that prefix are returned.
		List<Area> areas = DataSupport.where("code like ? and citylevel='3'", code+"%").find(Area.class);
		return areas;
	}

	public static List<Area> queryAreas2(String code) {
		// Every run of 0000 is removed, not only a trailing one: 110000 becomes 11, while 110100
		// stays whole and so matches only codes that start with 110100. The code must not be null.
		code = code.replace("0000", "");
		List<Area> areas = DataSupport.where("code like ? and citylevel='2'", code+"%").find(Area.class);
		return areas;
	}

	/**
	 * 根据名字获得code列表
	 * @param name
	 * @return
	 */
	public static List<String> queryCarCodeCodeByName(List<String> name) {
        // Null or empty input gives null. Names with no CarCode row are skipped, so the result can
        // be shorter than the input and positions need not line up.
        if (name != null && !name.isEmpty()) {
            List<String> codeList = new ArrayList<String>();
            for (String car : name) {
                List<CarCode> result = DataSupport.where("name=?", car).find(CarCode.class);
                if (result != null && !result.isEmpty()) {
                    String code = result.get(0).getCode();
                    codeList.add(code);
                }
            }
            return codeList;
        }
        return null;
    }

	public static List<CarCode> queryCarCodes() {
		// Cached under the key queryCarBrands, so the level-1 rows from the first call are
		// returned on all later calls.
		List<CarCode> carBrands =  (List<CarCode>) map.get("queryCarBrands");
		if(carBrands!=null){
			return carBrands;
		}
		carBrands = DataSupport.where("level=?", "1").find(CarCode.class);
		map.put("queryCarBrands", carBrands);
		return carBrands;
	}

	public static List<CarCode> queryCarCodes(int level, String code) {
		// Level 2 strips 000000 and lists level-3 rows under that prefix, so 12000000 becomes 12%.
		// Level 3 strips 000 and lists level-4 rows, and any other level gives null. replace
		// removes every occurrence in the code.
		return level==2 ? DataSupport.where("level=? and code like ?", "3", code.replace("000000", "")+"%").find(CarCode.class) : 
			   level==3 ? DataSupport.where("level=? and code like ?", "4", code.replace("000", "")+"%").find(CarCode.class) : null;
	}


	public static List<CarCode> queryCarCodesByCodes(List<String> codeList) {
		List<CarCode> carcodes = new ArrayList<CarCode>();
		// codeList must not be null. A missing code adds a null entry, so each output index
		// matches its input code.
		for (String code : codeList) {
			List<CarCode> result = DataSupport.where("code = ?", code).find(CarCode.class);
			if (result!=null && !result.isEmpty()) {
				carcodes.add(result.get(0));
			} else {
				carcodes.add(null);
			}
		}
		return carcodes;
	}
	
	public static List<ProductCategory> queryProductCategories(int parentId) {
		// parentId is passed to the placeholder as its decimal text.
		return DataSupport.where("parentId = ?",String.valueOf(parentId)).find(ProductCategory.class);
	}
	/**
	 * 获得技术等级
	 * @return
	 */
	public static List<String> queryExpertTechGrades() {
		// Returns the enum values stored under this name, or null instead of an empty list when
		// there are none.
		List<Enums> enums = DataSupport.where("enumName = ?",ENUMNAME_EXPERTTECHGRADE).find(Enums.class);
        if (enums != null && !enums.isEmpty()) {
            List<String> carcodes = new ArrayList<String>();
            for (Enums e : enums) {
                carcodes.add(e.getValue());
            }
            return carcodes;
        }
        return null;
	}
	
	/**
	 * 获得维修类别
	 * @return
	 */
	public static List<String> queryExpertSkill() {
		// Same shape as queryExpertTechGrades, for a different enum name.
		List<Enums> enums = DataSupport.where("enumName = ?",ENUMNAME_EXPERTSKILL).find(Enums.class);
		if (enums != null && !enums.isEmpty()) {
			List<String> carcodes = new ArrayList<String>();
			for (Enums e : enums) {
				carcodes.add(e.getValue());
			}
			return carcodes;
		}
		return null;
	}
	/**
	 * 获得汽车配置
	 * @return
	 */
	public static List<String> queryEnumCarConfigurations() {
		// ENUMNAME holds the same column name that the two methods above write out literally.
		List<Enums> enums = DataSupport.where(ENUMNAME+" = ?",ENUMNAME_EnumCarConfiguration).find(Enums.class);
        if (enums != null && !enums.isEmpty()) {
            List<String> carcodes = new ArrayList<String>();
            for (Enums e : enums) {
                carcodes.add(e.getValue());
            }
            return carcodes;
        }
        return null;
	}

	public static List<CarCode> queryCarCodesBySltSpecialBrands(String brandName) {
	    // Brand names are separated by semicolons, and names without a CarCode row are dropped in
	    // the first lookup.
	    List<String> codeList = queryCarCodeCodeByName(Arrays.asList(brandName.split(";")));
	    return queryCarCodesByCodes(codeList);
    }

	public static List<String> queryCarAreas() {
		List<CarArea> AllareaCarCode = DataSupport.findAll(CarArea.class);
		List<String> abbNameList = new ArrayList<String>();
		for (CarArea carArea : AllareaCarCode) {
			String abbName = carArea.getAbbName();
			// Keeps the first character of each abbName once, in table order, and an empty abbName
			// throws StringIndexOutOfBoundsException.
			String uneAbbName = abbName.substring(0,1);
			if (!abbNameList.contains(uneAbbName)) {
				abbNameList.add(uneAbbName);
			}
		}
		
		return abbNameList;
	}
	
	public static List<ProductCategory> queryProductCategoriesByStoreCategoryId(int storeCategoryId) {
		// Only the first matching StoreCategory is used, and null is returned when none exists.
		List<StoreCategory> result = DataSupport.where("storeCategoryId ="+storeCategoryId).find(StoreCategory.class);
        if (result != null && !result.isEmpty()) {
            // The id string is comma-separated. Empty entries and ids with no ProductCategory row
            // are skipped, so "3,,7" yields at most two categories.
            String[] idStrs = result.get(0).getProductCategoryIdsStr().split(",");
            List<ProductCategory> pc = new ArrayList<ProductCategory>();
            for (String id : idStrs) {
            	if(!TextUtils.isEmpty(id)){
            		List<ProductCategory> pca = DataSupport.where("productCategoryID = ?", id).find(ProductCategory.class);
            		if(pca!=null&&!pca.isEmpty()){
            			pc.add(pca.get(0));
            		}
            	}
            }
            return pc;
        }
        return null;
	}
	
	public static List<StoreCategory> queryStoreCategories() {
		return DataSupport.findAll(StoreCategory.class);
	}
	
	public static StoreCategory queryStoreCategoryByName(String str) {
		List<StoreCategory> result = DataSupport.where(" name = ? ", str).find(StoreCategory.class);
        return (result==null||result.isEmpty()) ? null : result.get(0);
	}

	/**
	 * 获取实物商品一级分类
	 * @return
	 */
	public static List<ProductCategory> queryCarProductCategories() {
		return DataSupport.where("parentId is null and productType = ?", "实物商品").find(ProductCategory.class);
	}

	/**
	 * 获取服务商品一级分类
	 * @return
	 */
	public static List<ProductCategory> queryServiceProductCategories() {
		// In SQL a null productType fails the != test, so rows with no type are left out as well.
		return DataSupport.where("parentId is null and productType != ?", "实物商品").find(ProductCategory.class);
	}

	/**
	 * 获取服务商品一级分类
	 * @return
	 */
	public static List<ProductCategory> queryProductCategoriesService() {
		// Also excludes the 套餐 type, unlike queryServiceProductCategories.
		return DataSupport.where("parentId is null and productType != ? and productType != ? ","实物商品","套餐").find(ProductCategory.class);
	}

	private static final String  ENUMNAME = "enumName";
	private static final String ENUMNAME_EXPERTTECHGRADE = "EnumExpertTechGrade";
	private static final String ENUMNAME_EXPERTSKILL = "EnumExpertSkill";
	private static final String ENUMNAME_EnumCarConfiguration = "EnumCarConfiguration";

	public static List<ProductCategory> queryProductCategories() {
		return DataSupport.findAll(ProductCategory.class);
	}

	public static int queryProductId(String name, int parentId) {
		List<ProductCategory> category = DataSupport.where("name = ? and parentid= ?",name,String.valueOf(parentId)).find(ProductCategory.class);
		// A return of 0 means no category has that name under that parent.
		return (category==null||category.isEmpty()) ? 0 : category.get(0).getProductCategoryID();
	}

	/**
	 * 获取标准化服务一级分类名称
	 * @return
	 */
	public static List<String> queryProductCategoriesStandardService() {
		List<ProductCategory> categories = DataSupport.where("parentId is null and productType = ? ", "标准化服务").find(ProductCategory.class);
		List<String> names;
		if (categories != null && !categories.isEmpty()) {
			names = new ArrayList<String>();
			for (ProductCategory pc : categories) {
				names.add(pc.getName());
			}
		} else {
			// null, not an empty list, when no standard-service category exists.
			names = null;
		}
		return names;
	}

	public static List<ProductCategory> querySonProductCategories(int id) {
		// Children come back sorted by productcategoryid ascending, while
		// queryProductCategories(int) applies no order.
		return DataSupport.where("parentId = ?",String.valueOf(id)).order("productcategoryid asc").find(ProductCategory.class);
	}
}
