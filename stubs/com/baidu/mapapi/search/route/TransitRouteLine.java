// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.route.TransitRouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	public static class TransitStep extends RouteStep {
		TransitStep(RouteNode entrance, RouteNode exit, String instructions, int distance) {
			super(entrance, exit, instructions, distance);
		}

		/** The line taken; null, as the stand-in's steps are straight walks. */
		public VehicleInfo getVehicleInfo() {
			return null;
		}
	}

	TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps, int distance, int duration) {
		super(starting, terminal, steps, distance, duration);
	}
}
