package com.ixradex.model.enums;

/**
 * These constants have no explicit codes. ordinal() follows declaration order, so reordering the
 * constants changes it.
 */
public enum OrderButtonType {
    ORDER_CANCEL,    //取消订单
    ORDER_REPULSE,   //拒绝订单
    ORDER_CONFIRM,    //接受订单
    ORDER_PAY,           //支付
    COMPLAINT,           //投诉
    HAVE_COMPLAINT,      //已经投诉
    COMMENT,               //评论
    HAVE_COMMENT,          //已经评论
    ORDER_TERMINATION,    //订单终止
    TAKEN_SHAPE,          //接受订单完成投诉
    ORDER_COMPLETE,       //完成订单
    AGREED_CLEARING       //同意结算
}
