/*
 * Chinese labels for an order's kind: a car owner buying goods or services, or coupons being
 * pushed, claimed or redeemed.
 */
package com.ixradex.model.enums;

public class EnumOrderType extends BaseEnum {
    public static String ServiceOrProduct = "车主购买商品或服务";
    public static String CarOwnerCoupon = "车主接收领取商家的券";
    public static String StoreCoupon = "商家之间推送券";
    public static String StoreRedeemCoupon = "兑换券";
    public static String ServiceOrProductAsCoupon = "将商品或服务作为卡券推送";
    public static String DrawCenterCoupon = "从平台领取券";
    public static String DrawStoreCoupon = "从店铺领取券";
}
