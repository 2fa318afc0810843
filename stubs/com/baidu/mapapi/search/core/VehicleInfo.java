// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.VehicleInfo): the bus or
// train line of a transit step. The stand-in knows no lines, so its steps carry none.
package com.baidu.mapapi.search.core;

public class VehicleInfo {
	private String title;

	public String getTitle() {
		return title;
	}
}
