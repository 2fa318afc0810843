/*
 * Supplies the option lists used for combined vehicle filtering: seat counts and capacities taken
 * from enum string constants, a fixed list of six car types each paired with a drawable resource,
 * and car configurations read from the database. The seat, capacity and type lists are built fresh
 * on every call, so a caller may modify them freely. The configuration list is whatever DBHelper
 * returns.
 */
package com.ixradex.model.base;

import com.ixradex.R;
import com.ixradex.database.DBHelper;
import com.ixradex.model.enums.EnumCarCapacity;
import com.ixradex.model.enums.EnumSeatCount;

import java.util.ArrayList;
import java.util.List;

public class CombinatorialScreeningModelData {

	/**
	 * 车辆座位数
	 */
	public static ArrayList<String> getCarSeatCount() {
		// The insertion order is the display order, running from Two up to GTSeven.
		ArrayList<String> carSeatList = new ArrayList<String>();
		carSeatList.add(EnumSeatCount.Two);
		carSeatList.add(EnumSeatCount.Four);
		carSeatList.add(EnumSeatCount.Five);
		carSeatList.add(EnumSeatCount.Six);
		carSeatList.add(EnumSeatCount.Seven);
		carSeatList.add(EnumSeatCount.GTSeven);
		return carSeatList;
	}

	/**
	 * 车辆容量
	 */
	public static ArrayList<String> getCarCapacity() {
		ArrayList<String> carCapacityList = new ArrayList<String>();
		carCapacityList.add(EnumCarCapacity.one);
		carCapacityList.add(EnumCarCapacity.Two);
		carCapacityList.add(EnumCarCapacity.Three);
		carCapacityList.add(EnumCarCapacity.Four);
		return carCapacityList;
	}

	/**
	 * 车辆类型
	 */
	public static List<CarTypeItem> getCarType() {
		// Six entries in a fixed order, with the catch-all type last; each label is a literal
		// string rather than an enum constant.
		List<CarTypeItem> childList = new ArrayList<CarTypeItem>();
		CarTypeItem child = new CarTypeItem();
		child.setCarType("小轿车");
		child.setCarImgResource(R.drawable.car);
		childList.add(child);
		CarTypeItem child1 = new CarTypeItem();
		child1.setCarType("跑车");
		child1.setCarImgResource(R.drawable.run_car);
		childList.add(child1);

		CarTypeItem child2 = new CarTypeItem();
		child2.setCarType("SUV");
		child2.setCarImgResource(R.drawable.suv);
		childList.add(child2);

		CarTypeItem child3 = new CarTypeItem();
		child3.setCarType("商务车");
		child3.setCarImgResource(R.drawable.commercial);
		childList.add(child3);

		CarTypeItem child4 = new CarTypeItem();
		child4.setCarType("面包车");
		child4.setCarImgResource(R.drawable.van);
		childList.add(child4);

		CarTypeItem child5 = new CarTypeItem();
		child5.setCarType("其他");
		child5.setCarImgResource(R.drawable.vehicle_car);
		childList.add(child5);
		return childList;
	}

	/**
	 * 车辆配置
	 */
	public static List<String> getCarConfigure() {
		// Unlike the other lists, this one comes from a database query on every call rather than
		// from constants.
		List<String> configure = DBHelper.queryEnumCarConfigurations();
		return configure;
	}

	/**
	 * Static nested, so items can be built without an outer instance; carImgResource holds an
	 * Android drawable resource id.
	 */
	public static class CarTypeItem {
		private int carImgResource;
		private String carType;

		/**
		 * @return the carImgResource
		 */
		public int getCarImgResource() {
			return carImgResource;
		}

		/**
		 * @param carImgResource
		 *            the carImgResource to set
		 */
		public void setCarImgResource(int carImgResource) {
			this.carImgResource = carImgResource;
		}

		/**
		 * @return the carType
		 */
		public String getCarType() {
			return carType;
		}

		/**
		 * @param carType
		 *            the carType to set
		 */
		public void setCarType(String carType) {
			this.carType = carType;
		}
	}
}
