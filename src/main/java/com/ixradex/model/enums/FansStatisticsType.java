/*
 * Plain int codes, not an enum, that select how many fan levels the statistics include.
 */
package com.ixradex.model.enums;

public class FansStatisticsType {

    /**
     * 一级粉丝
     */
    public static final int Lev1 = 0;
    /**
     * 一级粉丝和二级粉丝
     */
    public static final int Lev1Lv2 = 1;


}
