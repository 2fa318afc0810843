// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.RouteLine): a route from
// its starting node to its terminal, as steps, with its length and travel time.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<T> steps;
	private final int distance;
	private final int duration;

	protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps, int distance, int duration) {
		this.starting = starting;
		this.terminal = terminal;
		this.steps = steps;
		this.distance = distance;
		this.duration = duration;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}
}
