/*
 * Supplies a map entry's coordinates and text; the map views read only the end coordinates and the
 * merchant name.
 */
package com.ixradex.component.mapview;

public interface IMapdataMode {
	double startLatitude();// 纬度
	double startLongitude();// 经度
	double endLatitude();// 纬度
	double endLongitude();// 经度
	String merchantName();
	String endAddress();
}
