/*
 * Holds after-sale service states as display labels, with matching integer codes in I, and
 * converts a label to its code.
 */
package com.ixradex.model.enums;

public class EnumAfterServiceStatus {
	/**
	 * 未申请售后服务
	 */
	public static String None = "未申请";
	/**
	 * 已申请售后服务
	 */
	public static String Apply = "已申请";
	/**
	 * 售后服务已受理
	 */
	public static String Confirm = "已受理";
	/**
	 * 售后服务已完成
	 */
	public static String Complete = "已完成";
	/**
	 * 购买者物流信息已完善
	 */
	public static String BuyerInfoComplete = "购买者物流信息已完善";


	/**
	 * 已拒绝
	 */
	public static String Refuse = "已拒绝";

	/**
	 * Codes rise in steps of ten, from 10 for none to 60 for refused.
	 */
	public static class I {
		/**
		 * 未申请售后服务
		 */
		public static final int None = 10;
		/**
		 * 已申请售后服务
		 */
		public static final int Apply = 20;
		/**
		 * 售后服务已受理
		 */
		public static final int Confirm = 30;
		/**
		 * 售后服务已完成
		 */
		public static final int Complete = 40;

		/**
		 * 物流信息完善
		 */
		public static final int BuyerInfoComplete = 50;

		/**
		 * 拒绝
		 */
		public static final int Refuse = 60;
	}

	/**
	 * Compares the label against each field in turn, so the label for accepted gives 30. Any
	 * unmatched text gives -1, and a null label throws NullPointerException.
	 */
	public static int convertStr2Int(String status) {
		return status.equals(None) ? I.None
				: status.equals(Apply) ? I.Apply
				: status.equals(Confirm) ? I.Confirm
				: status.equals(Complete) ? I.Complete
				: status.equals(BuyerInfoComplete) ? I.BuyerInfoComplete
				: status.equals(Refuse) ? I.Refuse : -1;
	}
}
