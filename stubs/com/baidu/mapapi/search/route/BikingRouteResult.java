// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.route.BikingRouteResult): the
// stand-in makes no cycling searches.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
