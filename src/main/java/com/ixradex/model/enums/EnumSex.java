/*
 * Chinese forms of address, sir and madam, used as the labels for the two sexes.
 */
package com.ixradex.model.enums;

public class EnumSex {
    public static String Male="先生";
    public static String Female="女士";
}
