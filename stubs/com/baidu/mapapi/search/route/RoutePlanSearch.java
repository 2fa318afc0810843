// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.route.RoutePlanSearch): the map
// server is not rebuilt. A route is the straight line between the two nodes: one step of the
// great-circle distance, its time at 30 km/h driving, 20 km/h transit or 5 km/h walking. A node
// without a position gives RESULT_NOT_FOUND. Results reach the listener on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.LocalSearch;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

	private OnGetRoutePlanResultListener mListener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (found(result, option.from, option.to)) {
			RouteNode start = RouteNode.location(option.from.location);
			RouteNode end = RouteNode.location(option.to.location);
			int distance = distance(option.from, option.to);
			List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
			steps.add(new DrivingRouteLine.DrivingStep(start, end, instructions(distance), distance));
			result.routeLines = new ArrayList<DrivingRouteLine>();
			result.routeLines.add(new DrivingRouteLine(start, end, steps, distance, seconds(distance, 30)));
		}
		LocalSearch.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		if (found(result, option.from, option.to)) {
			RouteNode start = RouteNode.location(option.from.location);
			RouteNode end = RouteNode.location(option.to.location);
			int distance = distance(option.from, option.to);
			List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
			steps.add(new TransitRouteLine.TransitStep(start, end, instructions(distance), distance));
			result.routeLines = new ArrayList<TransitRouteLine>();
			result.routeLines.add(new TransitRouteLine(start, end, steps, distance, seconds(distance, 20)));
		}
		LocalSearch.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetTransitRouteResult(result);
				}
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		if (found(result, option.from, option.to)) {
			RouteNode start = RouteNode.location(option.from.location);
			RouteNode end = RouteNode.location(option.to.location);
			int distance = distance(option.from, option.to);
			List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
			steps.add(new WalkingRouteLine.WalkingStep(start, end, instructions(distance), distance));
			result.routeLines = new ArrayList<WalkingRouteLine>();
			result.routeLines.add(new WalkingRouteLine(start, end, steps, distance, seconds(distance, 5)));
		}
		LocalSearch.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}

	/**
	 * Any two non-null positions give a route, even the same point twice (0 m, 0 s); the SDK plans
	 * a real route instead.
	 */
	private static boolean found(SearchResult result, PlanNode from, PlanNode to) {
		boolean found = from != null && to != null && from.location != null && to.location != null;
		result.error = found ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
		return found;
	}

	private static int distance(PlanNode from, PlanNode to) {
		return (int) Math.round(DistanceUtil.getDistance(from.location, to.location));
	}

	/**
	 * A fixed speed stands in for the planned route's time: 1500 m at 30 km/h gives round(1500 ×
	 * 3.6 / 30) = 180 s.
	 */
	private static int seconds(int metres, int kmPerHour) {
		return (int) Math.round(metres * 3.6 / kmPerHour);
	}

	/**
	 * One fixed sentence (go straight the given metres from start to end), where the SDK gives the
	 * instructions of each step of a real route.
	 */
	private static String instructions(int metres) {
		return "从起点直行" + metres + "米到达终点";
	}
}
