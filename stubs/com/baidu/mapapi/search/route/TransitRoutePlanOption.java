// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.route.TransitRoutePlanOption):
// the city and policy are taken and not used, as the stand-in knows no lines.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

	/**
	 * Only EBUS_TIME_FIRST is defined here; the SDK's TransitPolicy has more values.
	 */
	public enum TransitPolicy {
		EBUS_TIME_FIRST
	}

	PlanNode from;
	PlanNode to;

	public TransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public TransitRoutePlanOption city(String city) {
		return this;
	}

	public TransitRoutePlanOption policy(TransitPolicy policy) {
		return this;
	}
}
