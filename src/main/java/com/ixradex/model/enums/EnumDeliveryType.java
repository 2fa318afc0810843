/*
 * Delivery method labels: courier shipping or picking up in person.
 */
package com.ixradex.model.enums;

public class EnumDeliveryType extends BaseEnum{
	public static String Express="快递";
	public static String Self="自取";
}
