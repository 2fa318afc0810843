/*
 * Pairs a property id with the id of one of its values; both ints default to 0.
 */
package com.ixradex.model.product;

public class RealGoodsPropValue {
	public int getPropId() {
		return propId;
	}
	public int getPropValueId() {
		return propValueId;
	}
	public void setPropId(int value) {
		propId = value;
	}
	public void setPropValueId(int value) {
		propValueId = value;
	}
	private int propId;
	private int propValueId;
}
