/*
 * Maps store category values to default logo drawables. It also tests whether a category, or any
 * category of an owned store, is RepairFactory, FourS or GearboxStore.
 */
package com.ixradex.util;

import android.text.TextUtils;

import com.ixradex.R;
import com.ixradex.model.account.LoginUserOwnedStore;
import com.ixradex.model.clientresource.StoreCategoryViewModel;
import com.ixradex.model.enums.EnumStoreCategory;

import java.util.Iterator;

public class StoreHelper {

	/**
	 * default store logo
	 */
	public static Integer getDefaultResource(String type){
		// A null or empty type skips every check. The tests run in order and the first equal
		// category wins. An unmatched type also falls through to null, so callers must handle a
		// null Integer.
		if(!TextUtils.isEmpty(type)){
			if(type.equals(EnumStoreCategory.BeautyCarWash))
					return R.drawable.exiu_wash;
			if(type.equals(EnumStoreCategory.RepairFactory))
					return R.drawable.exiu_plant;
			if(type.equals(EnumStoreCategory.TireShop))
				return R.drawable.exiu_tire_shop;
			if(type.equals(EnumStoreCategory.GasStation))
				return R.drawable.exiu_station;
			if(type.equals(EnumStoreCategory.ParkingLot))
				return R.drawable.exiu_car_stop;
			if(type.equals(EnumStoreCategory.Bitting))
				return R.drawable.exiu_key;
			if(type.equals(EnumStoreCategory.FourS))
				return R.drawable.exiu_4s;
			if(type.equals(EnumStoreCategory.GearboxStore))
				return R.drawable.exiu_list_bs;
			if(type.equals(EnumStoreCategory.OilCenter))
				return R.drawable.exiu_chage_oli;
			if(type.equals(EnumStoreCategory.AutoSupplies))
				return R.drawable.autosupplies;
			if(type.equals(EnumStoreCategory.AutoRefit))
				return R.drawable.car_change;
		}
		return null;
	}

	public static boolean hasExpert(String sltCategory){
		// Calling equals on the constants keeps the result false when sltCategory is null.
		return EnumStoreCategory.RepairFactory.equals(sltCategory) ||
				EnumStoreCategory.FourS.equals(sltCategory) ||
				EnumStoreCategory.GearboxStore.equals(sltCategory);
	}

	public static boolean hasExpert(LoginUserOwnedStore store){
		// The primary category must be non-null and is checked first. Secondary categories are
		// scanned only if it does not match, and when CollectionsHelper reports that list empty
		// the answer is false.
		if(hasExpert(store.getStoreCategory().getName()))
			return true;

		if(CollectionsHelper.isEmpty(store.getSecStoreCategory()))
			return false;

		Iterator<StoreCategoryViewModel> iterator = store.getSecStoreCategory().iterator();
		// Returns on the first matching secondary category.
		while(iterator.hasNext()){
			StoreCategoryViewModel sc = iterator.next();
			if(hasExpert(sc.getName())){
				return true;
			}
		}
		return false;
	}

}
