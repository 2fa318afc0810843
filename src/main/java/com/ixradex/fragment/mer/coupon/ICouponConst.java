package com.ixradex.fragment.mer.coupon;

/**
 * Shared coupon codes. The VALUE_TARGET_* values are the TARGET_TYPE values that
 * CouponPushTargetFragment reads.
 */
public interface ICouponConst {
	/** 推送至车主	*/
	int PUSH_TO_OWNER = 0;
	/** 推送至店铺 */
	int PUSH_TO_SHOP = 1;

	/** 优惠券选择----详情 */
	int TYPE_EXCHANGE = 1;
	/** 优惠券管理----推送 */
	int TYPE_PUSH = 0;

	/** 类型 现金    0 */
	int VALUE_COUPON_TYPE_CASH = 0;
	/** 类型 折扣    1 */
	int VALUE_COUPON_TYPE_DISCOUNT = 1;

	/** 接收对象  车主-自己的客户    0 */
	int VALUE_TARGET_OWNER_MY = 0;
	/** 接收对象  车主-全部车主    1 */
	int VALUE_TARGET_OWNER_ALL = 1;
	/** 接收对象  店铺    2 */
	int VALUE_TARGET_SHOP = 2;
}
