/*
 * Chinese labels for an order's review state: not yet open to review, awaiting review, or
 * reviewed.
 */
package com.ixradex.model.enums;

/**
 * 订单评论状态
 */
public class EnumOrderReviewStatus extends BaseEnum {
    public static String CanNotReview = "尚不能评价";
    public static String ReadyReview = "待评价";
    public static String CompleteReview = "已评价";

}
