/*
 * Lists after-sale request kinds as labels with codes 0 to 4 in I; convertStr2Int maps a label to
 * its code.
 */
package com.ixradex.model.enums;

public class EnumAfterServiceType extends BaseEnum {
	/**
	 * 未申请售后服务
	 */
	public static String None = "NONE";
	/**
	 * 退货退款
	 */
	public static String ReturnsRefunds = "退货退款";
	/**
	 * 仅退款
	 */
	public static String Refunds = "仅退款";
	/**
	 * 换货
	 */
	public static String Exchange = "换货";
	/**
	 * 维修
	 */
	public static String Maintenance = "维修";

	public static class I {
		/**
		 * 未申请售后服务
		 */
		public static final int None = 0;
		/**
		 * 退货退款
		 */
		public static final int ReturnsRefunds = 1;
		/**
		 * 仅退款
		 */
		public static final int Refunds = 2;
		/**
		 * 换货
		 */
		public static final int Exchange = 3;
		/**
		 * 维修
		 */
		public static final int Maintenance = 4;
	}

	/**
	 * Checks the labels in order, so the exchange label gives 3. Unknown text gives -1, and null
	 * throws NullPointerException.
	 */
	public static int convertStr2Int(String type) {
		return type.equals(None) ? I.None
				: type.equals(ReturnsRefunds) ? I.ReturnsRefunds
				: type.equals(Refunds) ? I.Refunds
				: type.equals(Exchange) ? I.Exchange : type.equals(Maintenance) ? I.Maintenance : -1;
	}

}
