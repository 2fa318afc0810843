// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.poi.PoiSearch): the map server is
// replaced by the areas of the app's database (see search.core.LocalSearch); searchInCity finds
// the areas of the city whose name matches the keyword, 10 a page.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.LocalSearch;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private static final int PAGE_CAPACITY = 10;

	private OnGetPoiSearchResultListener mListener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		mListener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		List<LocalSearch.Place> places = LocalSearch.byName(option.keyword, option.city);
		// A page past the last place, or a negative pageNum, finds nothing and leaves pois null;
		// e.g. 12 places: page 0 gives places 0 to 9, page 1 gives 10 and 11, page 2 gives none.
		int from = option.pageNum * PAGE_CAPACITY;
		if (from >= 0 && from < places.size()) {
			result.pois = new ArrayList<PoiInfo>();
			for (LocalSearch.Place place : places.subList(from, Math.min(from + PAGE_CAPACITY, places.size()))) {
				result.pois.add(place.toPoiInfo());
			}
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		LocalSearch.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}
}
