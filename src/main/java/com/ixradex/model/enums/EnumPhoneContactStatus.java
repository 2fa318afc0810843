/*
 * Chinese labels for a phone contact's state: registered, unregistered, invited, or already one's
 * own customer.
 */
package com.ixradex.model.enums;

public class EnumPhoneContactStatus extends BaseEnum {

    public static String Register = "已注册";
    public static String UnRegister = "未注册";
    public static String UnRegisterInvite = "已邀请";
    public static String Customer = "已是自己的客户";
}
