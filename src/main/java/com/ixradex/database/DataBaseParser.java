/*
 * Applies one sync result to the local LitePal database and shared preferences. parseData runs its
 * steps in a fixed order: it stores the file root, deletes enum rows, deletes table rows, upserts
 * enum rows, upserts each table list from TableList, and finally saves the sync condition as JSON.
 * getIdKey is the single table-to-key map that both the delete step and saveOrUpdate use to find a
 * row's business key. saveOrUpdate uses reflection to read that key from each entity, then updates
 * a matching row by its LitePal id or saves a new row.
 */
package com.ixradex.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.ixradex.database.table.Enums;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.SPHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

@SuppressLint("DefaultLocale")
public class DataBaseParser {
	/**
	 * Deletes run before upserts, so a row that appears in both a delete list and an upsert list
	 * of the same result ends up present.
	 */
	public static void parseData(DBResult result) {
		String fileHttpRoot = result.getFileHttpRoot();
		SPHelper sp = SPHelper.getInstance();
		// The preference is written only when the incoming root is non-empty and differs from the
		// stored one, so an empty value never clears a stored root.
		if (!TextUtils.isEmpty(fileHttpRoot)) {
			String fh = sp.getString("fileHttpRoot", null);
			Log.w("ff", "------http----" + fh);
			if (!fileHttpRoot.equals(fh)) {
				sp.putString("fileHttpRoot", fileHttpRoot);
			}
		}

		List<DeleteList> enumList = result.getDeleteEnumList();
		if (enumList != null && !enumList.isEmpty()) {
			for (DeleteList deleteList : enumList) {
				// Enum deletes match on enumName equal to the delete entry's table name and key
				// equal to its id; only the first match is removed, so duplicates beyond it stay.
				List<com.ixradex.database.table.Enums> find = DataSupport.where(
						"enumName = ? and key = ?", String.valueOf(deleteList.getTableName()),
						String.valueOf(deleteList.getId()))
						.find(com.ixradex.database.table.Enums.class);
				if (find != null && !find.isEmpty()) {
					DataSupport.delete(com.ixradex.database.table.Enums.class, find.get(0).getId());
				}
			}
		}
		List<DeleteList> deleteTableList = result.getDeleteTableList();
		if (deleteTableList != null && !deleteTableList.isEmpty()) {
			for (DeleteList deleteList : deleteTableList) {
				// The table name is normalized by dropping underscores and lowercasing, e.g.
				// "acr_market" becomes "acrmarket", so the query is "select * from acrmarket where
				// acrMarketId=?" bound to the entry's id.
				Cursor findBySQL = DataSupport.findBySQL(
						"select * from " + deleteList.getTableName().replaceAll("_", "").toLowerCase() + " where " 
								+ getIdKey(deleteList.getTableName().replaceAll("_", "").toLowerCase()) + "=?",
						String.valueOf(deleteList.getId()));
				// The delete runs only when the cursor has at least one row; deleteAll then
				// removes every row whose key equals the id.
				if (findBySQL != null && findBySQL.moveToNext()) {
					DataSupport.deleteAll(deleteList.getTableName().replaceAll("_", "").toLowerCase(),
							getIdKey(deleteList.getTableName().replaceAll("_", "").toLowerCase()) + "=?",
							String.valueOf(deleteList.getId()));
				}
				// The cursor is closed on each iteration whether or not a row was found.
				if (findBySQL != null) {
					findBySQL.close();
				}
			}
		}

		List<Enums> enumList2 = result.getEnumList();
		if (enumList2 != null && !enumList2.isEmpty()) {
			for (Enums enums : enumList2) {
				// Enum upserts match on value and enumName, unlike the deletes above; saveThrows
				// passes a failed save up to the caller of parseData.
				List<Enums> find = DataSupport
						.where("value = ? and enumName = ?", String.valueOf(enums.getValue()),
								String.valueOf(enums.getEnumName()))
						.find(Enums.class);
				if (find != null && !find.isEmpty()) {
					enums.update(find.get(0).getId());
				} else {
					enums.saveThrows();
				}
			}
		}
		// Each getter on TableList may first fill a picture-path field on its rows, so the lists
		// are read through the getters rather than the fields.
		TableList tableList = result.getTableList();
		if (tableList != null) {
			saveOrUpdate(tableList.getAcr_market());
			saveOrUpdate(tableList.getAcr_product_category());
			saveOrUpdate(tableList.getAcr_productbrand());
			saveOrUpdate(tableList.getAcr_store_type());
			saveOrUpdate(tableList.getArea());
			saveOrUpdate(tableList.getProduct_category());
			saveOrUpdate(tableList.getStore_category());
			saveOrUpdate(tableList.getCar_code());
			saveOrUpdate(tableList.getCar_area());
		}

		DataTime condition = result.getCondition();
		// The condition is saved only when currentTime is non-null; the whole DataTime object is
		// stored as JSON under "datatime".
		if (condition.getCurrentTime() != null) {
			sp.putString("datatime", GsonHelper.toJson(condition));
		}

	}

	/**
	 * Keys are table names with underscores removed and lowercased, which is also what
	 * saveOrUpdate gets from lowercasing an entity's simple class name, e.g. AcrStoreType gives
	 * "acrstoretype" and then "storeTypeId". A new map is built on every call, and an unknown name
	 * returns null.
	 */
	private static String getIdKey(String tableName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("acrmarket", "acrMarketId");
		map.put("acrproductcategory", "code");
		map.put("acrproductbrand", "brandId");
		map.put("acrstoretype", "storeTypeId");
		map.put("area", "code");
		map.put("productcategory", "productCategoryID");
		map.put("storecategory", "storeCategoryId");
		map.put("carcode", "code");
		map.put("cararea", "carAreaId");
		return map.get(tableName);
	}

	// Updates rows already stored under the same id key, saves the others as new rows
	private static void saveOrUpdate(List<? extends DataSupport> dataSupport) {
		try {

			if (dataSupport != null && !dataSupport.isEmpty()) {
				// The class of the first element decides the table, the key and the getters for
				// the whole list.
				Class<? extends DataSupport> clazz = dataSupport.get(0).getClass();
				String idKey = getIdKey(clazz.getSimpleName().toLowerCase());
				// getDeclaredMethod finds only methods declared on that class itself, so getId and
				// the key getter must be declared in the entity, not inherited.
				Method getId = clazz.getDeclaredMethod("getId");
				// The getter name is built by upper-casing the key's first letter, e.g. "brandId"
				// becomes "getBrandId" and "code" becomes "getCode".
				Method idKeyGetter = clazz.getDeclaredMethod("get" + idKey.substring(0, 1).toUpperCase() + idKey.substring(1));
				for (DataSupport dataSupport2 : dataSupport) {
					Object idKeyValue = idKeyGetter.invoke(dataSupport2);
					// The key value is turned into a string by concatenation, so a null key is
					// searched as the text "null".
					List<? extends DataSupport> find = DataSupport.where(idKey + "=?", idKeyValue + "").find(clazz);
					if (find != null && !find.isEmpty()) {
						// The stored row's id is read reflectively and parsed as a long for
						// update, which overwrites that row with this object's values.
						dataSupport2.update(Long.parseLong(getId.invoke(find.get(0)).toString()));
					} else {
						dataSupport2.saveThrows();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
