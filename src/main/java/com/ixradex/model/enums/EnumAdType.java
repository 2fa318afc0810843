/*
 * Labels naming home-page ad slots for the car-owner, store and parts-store apps and for seeking
 * or offering carpools, designated drivers and rental cars.
 */
package com.ixradex.model.enums;

public class EnumAdType extends BaseEnum {
	public static String CarOwner_Index = "车主端首页广告";
	public static String Store_Index = "商户版首页广告";
	public static String AcrStore_Index = "配件商版首页广告";
	public static String Seek_CP_Index = "找拼车首页广告";
	public static String Seek_DD_Index = "找代驾首页广告";
	public static String Seek_RC_Index = "找租车首页广告";
	public static String Supply_CP_Index = "提供拼车首页广告";
	public static String Supply_DD_Index = "提供代驾首页广告";
	public static String Supply_RC_Index = "提供租车首页广告";
}
