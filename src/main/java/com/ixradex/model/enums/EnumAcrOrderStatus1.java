/*
 * Two progress labels, in progress and complete, with their integer codes 1 and 2 in I.
 */
package com.ixradex.model.enums;

public class EnumAcrOrderStatus1 extends BaseEnum {
	public static String Doing = "进行中";

	public static String Complete = "已完成";


	public static class I {
		public final static int Doing = 1;

		public final static int Complete = 2;
	}
}
