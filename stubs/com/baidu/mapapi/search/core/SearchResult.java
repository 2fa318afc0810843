// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.SearchResult): the outcome
// of a search; RESULT_NOT_FOUND when the app's areas hold no answer.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
