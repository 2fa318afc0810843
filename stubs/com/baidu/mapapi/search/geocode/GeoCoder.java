// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode.GeoCoder): the map server
// is replaced by the areas of the app's database (see search.core.LocalSearch). geocode finds the
// area named in the address (in the option's city when given); reverseGeoCode gives the nearest
// city or district area as the address, with the next nearest areas as places nearby.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.LocalSearch;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

	private static final int NEARBY = 10;

	private OnGetGeoCoderResultListener mListener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.address = option.address;
		List<LocalSearch.Place> places = LocalSearch.byName(option.address, option.city);
		if (!places.isEmpty()) {
			result.location = places.get(0).location;
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		LocalSearch.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.location = option.location;
		List<LocalSearch.Place> places = option.location == null ? new ArrayList<LocalSearch.Place>()
				: LocalSearch.nearest(option.location);
		if (!places.isEmpty()) {
			// the nearest area that names a city, else the nearest of all
			LocalSearch.Place place = places.get(0);
			for (LocalSearch.Place p : places) {
				if (p.names.length > 1) {
					place = p;
					break;
				}
			}
			places.remove(place);
			ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
			detail.province = place.part(0);
			detail.city = place.part(1);
			detail.district = place.part(2);
			detail.street = "";
			result.addressDetail = detail;
			result.address = place.getAddress();
			result.poiList = new ArrayList<PoiInfo>();
			for (LocalSearch.Place p : places.subList(0, Math.min(NEARBY, places.size()))) {
				result.poiList.add(p.toPoiInfo());
			}
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		LocalSearch.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}
}
