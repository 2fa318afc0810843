// Part of the Baidu map search stand-in (not an SDK class): the places that the stand-in answers
// from are the areas of the app's own database (table "area": name, full name "province,city,
// district", latitude, longitude), read through the LitePal stand-in. Results reach the listeners
// on the main thread, as the SDK delivers them.
package com.baidu.mapapi.search.core;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalSearch {

	private static final String COLUMNS = "select name, fullname, baidufullname, latitude, longitude from area"
			+ " where latitude is not null and longitude is not null and name <> ''";

	/** An area: its name, the parts of its full name and its position. */
	public static class Place {
		public final String name;
		public final String[] names;
		public final LatLng location;

		Place(String name, String fullName, LatLng location) {
			this.name = name;
			this.names = TextUtils.isEmpty(fullName) ? new String[] { name } : fullName.split(",");
			this.location = location;
		}

		/** Part i of the full name (0 province, 1 city, 2 district), or "". */
		public String part(int i) {
			return i < names.length ? names[i] : "";
		}

		/** The full name's parts joined, a repeated part once (北京市,北京市,东城区 gives 北京市东城区). */
		public String getAddress() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < names.length; i++) {
				if (i == 0 || !names[i].equals(names[i - 1])) {
					sb.append(names[i]);
				}
			}
			return sb.toString();
		}

		public PoiInfo toPoiInfo() {
			PoiInfo info = new PoiInfo();
			info.name = name;
			info.address = getAddress();
			info.city = part(1);
			info.location = location;
			return info;
		}
	}

	/**
	 * Areas whose name holds keyword or is held in it, within city when one is given; an exact
	 * name first, then the finer areas (longer full names), then longer names.
	 */
	public static List<Place> byName(String keyword, String city) {
		if (TextUtils.isEmpty(keyword)) {
			return new ArrayList<Place>();
		}
		String order = " order by name = ? desc, length(fullname) desc, length(name) desc";
		if (TextUtils.isEmpty(city)) {
			return query(COLUMNS + " and (name like ? or ? like '%' || name || '%')" + order, "%" + keyword + "%",
					keyword, keyword);
		}
		return query(COLUMNS + " and (name like ? or ? like '%' || name || '%') and (fullname like ? or baidufullname like ?)"
				+ order, "%" + keyword + "%", keyword, "%" + city + "%", "%" + city + "%", keyword);
	}

	/** All areas, the nearest to point first. */
	public static List<Place> nearest(final LatLng point) {
		List<Place> places = query(COLUMNS);
		Collections.sort(places, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
			}
		});
		return places;
	}

	public static void post(Runnable delivery) {
		new Handler(Looper.getMainLooper()).post(delivery);
	}

	private static List<Place> query(String... sql) {
		List<Place> places = new ArrayList<Place>();
		Cursor c;
		try {
			c = DataSupport.findBySQL(sql);
		} catch (SQLException e) {
			// no area table yet: nothing to answer from
			return places;
		}
		while (c.moveToNext()) {
			places.add(new Place(c.getString(0), TextUtils.isEmpty(c.getString(2)) ? c.getString(1) : c.getString(2),
					new LatLng(c.getDouble(3), c.getDouble(4))));
		}
		c.close();
		return places;
	}
}
