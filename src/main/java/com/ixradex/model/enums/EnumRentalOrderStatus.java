/*
 * Chinese labels for the states a car rental order passes through: a request from the renter or
 * the owner, cancellation, rejection or termination by either side, awaiting payment, booked,
 * awaiting settlement, settlement awaiting confirmation, success, and expiry.
 */
package com.ixradex.model.enums;

public class EnumRentalOrderStatus extends BaseEnum {
    public static String RenterRequest = "租客请求";
    public static String LessorRequest = "车主请求";
    public static String RenterCancel = "租客取消";
    public static String LessorCancle = "车主取消";
    public static String RenterReject = "租客拒绝";
    public static String LessorReject = "车主拒绝";
    public static String WaitingForPayment = "订单待付";
    public static String RenterTermination = "租客终止";
    public static String LessorTermination = "车主终止";
    public static String PayComplete = "已约租车";
    public static String Complete = "租车成功";
    public static String Payed = "待结算";
    public static String SettleComfirming = "结算待确认";
    public static String Expired = "订单失效";
}
