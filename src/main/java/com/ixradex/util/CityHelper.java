/*
 * Turns location data into display values: area names stored as "province,city" are reduced to
 * their city, and the current LBSInfo position is copied into a GeoLocationViewModel with an area
 * code in that form and a shortened address.
 */
package com.ixradex.util;

import com.ixradex.model.base.GeoLocationViewModel;

public class CityHelper {

    public static String getCity(String areaName){
        if(areaName.contains(",")){
            // Returns the part after the first comma, e.g. "Prov,City" gives "City"; the -1 limit
            // keeps empty parts, so "Prov," gives an empty string instead of failing.
            return areaName.split(",", -1)[1];
        }
        return areaName;
    }

    public static GeoLocationViewModel getCurrent(){
        GeoLocationViewModel value = new GeoLocationViewModel();
        // Without a location instance the model is returned with nothing set.
        if(LBSInfo.getInstance() != null){
            value.setSltAreaCode(new StringBuilder(String.valueOf(LBSInfo.getInstance().getProvince()))
                    .append(",")
                    .append(LBSInfo.getInstance().getCity()).toString());
            value.setLat(LBSInfo.getInstance().getLatitude());
            value.setLng(LBSInfo.getInstance().getLongitude());
            value.setAddress(getSimpleAddress(LBSInfo.getInstance().getAddrStr()));
        }
        return value;
    }


    /**
     * 获取简洁的地址,去掉省,自治区,市,区
     */
    public static String getSimpleAddress(String address) {
        if (address != null) {
            String[] aim = {"省", "自治区", "市", "区"};
            for (String aa : aim) {
                // For each marker in turn, drops text up to and including its first occurrence
                // unless it sits at index 0 or at the end; e.g. "X省Y市Z区W路" becomes "Y市Z区W路", then
                // "Z区W路", then "W路".
                address = address.substring(address.indexOf(aa) > 0 && address.indexOf(aa) != address.length() - 1?address.indexOf(aa) + 1 : 0, address.length());
            }
        }
        return address;
    }
}
