// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter.BNRoutePlanNode): an end of a
// route to navigate (the stand-in never navigates, so the node keeps nothing).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

	public enum CoordinateType {
		BD09LL
	}

	public BNRoutePlanNode(double longitude, double latitude, String name, String description,
			CoordinateType coordinateType) {
	}
}
