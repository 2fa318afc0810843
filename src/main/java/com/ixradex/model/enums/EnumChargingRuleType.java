/*
 * Service kinds a charging rule applies to: carpool, designated driving, rental.
 */
package com.ixradex.model.enums;

public class EnumChargingRuleType extends BaseEnum {
	public static String CarPool="拼车";
	public static String DesignatedDriving="代驾";
	public static String RentalCar="租车";
}
