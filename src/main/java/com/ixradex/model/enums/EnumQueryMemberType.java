package com.ixradex.model.enums;

/**
 * 查询队列人员状态 Enumerations
 **/

public class EnumQueryMemberType extends BaseEnum {

    public static String Apply = ""; //申请中
    public static String Approval = ""; //同意
}
