/*
 * Chinese labels for a store's customer upgrade request and its acceptance or refusal.
 */
package com.ixradex.model.enums;

public class EnumStoreCustomerUpgradeStatus {

    public static String Request = "商家请求升级";
    public static String Agree = "同意升级";
    public static String Reject = "拒绝升级";
}
