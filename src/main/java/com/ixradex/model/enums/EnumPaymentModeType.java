/*
 * Chinese labels for the payment methods an order can use, such as mobile payment apps, cash, a
 * bank gateway and an in-app wallet.
 */
package com.ixradex.model.enums;

public class EnumPaymentModeType extends BaseEnum {

    public static String AlipaySDK = "支付宝移动支付";
    public static String Cash = "现金支付";
    public static String Yeepay = "易宝支付";
    public static String WeiXinApp = "微信App支付";
    public static String Bank = "盛付通";
    public static String Wallet="钱包";
}
