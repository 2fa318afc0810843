// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.sug.SuggestionSearch): the map
// server is replaced by the areas of the app's database (see search.core.LocalSearch); the
// suggestions are the areas (at most 10) whose name matches the keyword, in the city when given.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.LocalSearch;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

	private static final int MAX = 10;

	private OnGetSuggestionResultListener mListener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		mListener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult();
		List<LocalSearch.Place> places = LocalSearch.byName(option.keyword, option.city);
		if (!places.isEmpty()) {
			result.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
			for (LocalSearch.Place place : places.subList(0, Math.min(MAX, places.size()))) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = place.name;
				info.city = place.part(1);
				info.district = place.part(2);
				info.pt = place.location;
				result.suggestions.add(info);
			}
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		LocalSearch.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}
}
