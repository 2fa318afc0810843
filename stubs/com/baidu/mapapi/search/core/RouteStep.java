// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.RouteStep): one leg of a
// route, from its entrance to its exit.
package com.baidu.mapapi.search.core;

public class RouteStep {
	private final RouteNode entrance;
	private final RouteNode exit;
	private final String instructions;
	private final int distance;

	protected RouteStep(RouteNode entrance, RouteNode exit, String instructions, int distance) {
		this.entrance = entrance;
		this.exit = exit;
		this.instructions = instructions;
		this.distance = distance;
	}

	public RouteNode getEntrance() {
		return entrance;
	}

	public RouteNode getExit() {
		return exit;
	}

	public String getInstructions() {
		return instructions;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}
}
