/*
 * Fuel fee methods: by mileage driven, or by returning the same fuel amount.
 */
package com.ixradex.model.enums;

public class EnumOilFeeCalMethod extends BaseEnum {
	public static String Mileage="按行驶里程";
	public static String SameVolume="原油量返还";
}
