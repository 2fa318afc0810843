/*
 * Holds the last known location and derives province, city, region codes and coordinates from it,
 * falling back to fixed defaults when a value is missing. The location is kept in memory and saved
 * as JSON through SPHelper, so after a restart getBdLocation restores it on first access. Every
 * getter reads through getBdLocation and so reflects the latest saved location.
 */
package com.ixradex.util;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.Area;
import com.ixradex.net.netutils.GsonHelper;

public class LBSInfo {
	private static LBSInfo lbsInfo = new LBSInfo();

	private String province; // 省

	private String city; // 市

	private String exiuProvinceCode; // 易修省编码

	private String exiuCityCode; // 易修市编码

	private double latitude; // 纬度

	private double longitude; // 经度

	private BDLocation bdLocation;

	private final String Key = "BDLocation";
	

	private LBSInfo() {
		
	}

	public static LBSInfo getInstance() {
		return lbsInfo;
	}

	/**
	 * Preferences are read only while nothing is cached in memory; a missing or empty stored
	 * string leaves the result null.
	 */
	public BDLocation getBdLocation() {
		if (bdLocation == null) {
			String bdLocationStr = SPHelper.getInstance().getString(Key, null);
			if(!TextUtils.isEmpty(bdLocationStr))
			{
				bdLocation = GsonHelper.fromJson(bdLocationStr, BDLocation.class);
			}
		}
		return bdLocation;
	}

	/**
	 * A location lacking a province or city is dropped, so an incomplete fix never overwrites
	 * memory or preferences.
	 */
	public void setBdLocation(BDLocation bdLocation) {
		if(bdLocation != null	&& !TextUtils.isEmpty(bdLocation.getProvince())
				&& !TextUtils.isEmpty(bdLocation.getCity()))
		{
			this.bdLocation = bdLocation;
			SPHelper.getInstance().putString(Key, GsonHelper.toJson(bdLocation));
		}
	}

	public String getProvince() {
		if(getBdLocation() != null)
		{
			province = getBdLocation().getProvince();
		}
		if(TextUtils.isEmpty(province))
		{
			province = "上海市";
		}
		return province;
	}

	public String getCity() {
		if(getBdLocation() != null)
		{
			city = getBdLocation().getCity();
		}
		if(TextUtils.isEmpty(city))
		{
			city = "上海市";
		}
		return city;
	}

	/**
	 * Looks the province name up in the local area table. When the lookup fails, the field keeps
	 * its earlier value, and the fixed default applies only if the field was never set.
	 */
	public String getExiuProvinceCode() {
		Area tmpArea = DBHelper.queryAreaByName(getProvince());
		if(tmpArea != null)
		{
			exiuProvinceCode = tmpArea.getCode();
		}
		if(TextUtils.isEmpty(exiuProvinceCode))
		{
			exiuProvinceCode = "310000";
		}
		return exiuProvinceCode;
	}

	public String getExiuCityCode() {
		// The lookup key is province and city joined by a comma; province P and city C give "P,C".
		Area tmpArea = DBHelper.queryAreaByFullName(getProvince()+","+getCity());
		if(tmpArea != null)
		{
			exiuCityCode = tmpArea.getCode();
		}
		if(TextUtils.isEmpty(exiuCityCode))
		{
			exiuCityCode = "310000";
		}
		return exiuCityCode;
	}

	public double getLatitude() {
		if(getBdLocation() != null)
		{
			latitude = getBdLocation().getLatitude();
		}
		// Exactly 0 counts as unset and is replaced by a fixed default; longitude follows the same
		// rule.
		if(latitude == 0)
		{
			latitude = 31.245099;
		}
		return latitude;
	}

	public double getLongitude() {
		if(getBdLocation() != null)
		{
			longitude = getBdLocation().getLongitude();
		}
		if(longitude == 0)
		{
			longitude = 121.506377;
		}
		return longitude;
	}

	public String getAddrStr() {
		String addrStr = null;
		if(getBdLocation() != null)
		{
			addrStr = getBdLocation().getAddrStr();
		}
		if(TextUtils.isEmpty(addrStr))
		{
			addrStr = "上海市黄浦区中山路";
		}
		return addrStr;
	}
	
}
