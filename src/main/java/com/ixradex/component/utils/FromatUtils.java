/*
 * Turns a distance in metres into short text ending in m or km.
 */
package com.ixradex.component.utils;

public class FromatUtils {

	public static String formatDis(double distances) {
		String distance;
		if (distances > 1000) {
			double km = distances / 1000;
			if (km > 50) {
				distance = (int) km + "km";
			} else {
				// Keeps two decimals by truncation: 1234.567 m gives 123.4567, then 123, then
				// 1.23km, and 2000 m gives 2.0km, while exactly 1000 m stays 1000m.
				distance = (int) (km * 100) / 100f + "km";
			}
		} else {
			distance = (int) distances + "m";
		}
		return distance;
	}
}
