/*
 * Where a coupon applies: this store, the alliance, or nationwide.
 */
package com.ixradex.model.enums;

public class EnumCouponScopeType extends BaseEnum{
	public static String Store="本店";
	public static String Alliance="联盟";
	public static String Country="全国";
}
