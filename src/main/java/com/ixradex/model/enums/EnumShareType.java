/*
 * Chinese labels for what is shared: a morning newsletter, or the store, parts seller, expert or
 * car owner home page.
 */
package com.ixradex.model.enums;

public class EnumShareType extends BaseEnum {
    public static String ExiuPaper="逸休晨报分享";
    public static String StoreIndex="商家端首页分享";
    public static String AcrStoreIndex="配件商首页分享";
    public static String ExpertIndex="专家端首页分享";
    public static String CarOwnerIndex = "车主端首页分享";
}
