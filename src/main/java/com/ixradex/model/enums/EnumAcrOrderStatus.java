package com.ixradex.model.enums;

public class EnumAcrOrderStatus extends BaseEnum {
	/// <summary>
	/// 1.待付款
	/// </summary>
	public static String Waiting_Buyer_ToPay = "待付款";

	/// <summary>
	/// 2.买家已付款，待发货
	/// </summary>
	public static String Buyer_Complete_Pay = "待发货";

	/// <summary>
	/// 3.卖家已发货
	/// </summary>
	public static String Seller_Delivered = "已发货";

	/// <summary>
	/// 4.买家申请退款
	/// </summary>
	public static String Buyer_Refund_Apply = "退款申请";

	/// <summary>
	/// 5.卖家同意退款，退款中
	/// </summary>
	public static String Seller_Refund_Confirm = "退款中";

	/// <summary>
	/// 6.卖家退款成功
	/// </summary>
	public static String Refunded = "已退款";

	/// <summary>
	/// 7.订单关闭
	/// </summary>
	public static String Closed = "已关闭";

	/// <summary>
	/// 8.买家确定收货,订单完成
	/// </summary>
	public static String Complete = "已完成";


	/**
	 * The codes follow the numbers in the summaries, and Waiting_Buyer_ToPay is declared last but
	 * has code 1.
	 */
	public static class I {
		/// <summary>
		/// 2.买家已付款，待发货
		/// </summary>
		public final static int Buyer_Complete_Pay = 2;

		/// <summary>
		/// 3.卖家已发货
		/// </summary>
		public final static int Seller_Delivered = 3;

		/// <summary>
		/// 4.买家申请退款
		/// </summary>
		public final static int Buyer_Refund_Apply = 4;

		/// <summary>
		/// 5.卖家同意退款，退款中
		/// </summary>
		public final static int Seller_Refund_Confirm = 5;

		/// <summary>
		/// 6.卖家退款成功
		/// </summary>
		public final static int Refunded = 6;

		/// <summary>
		/// 7.订单关闭
		/// </summary>
		public final static int Closed = 7;

		/// <summary>
		/// 8.买家确定收货,订单完成
		/// </summary>
		public final static int Complete = 8;


    	/// <summary>
    	/// 1.待付款
    	/// </summary>
    	public static final int Waiting_Buyer_ToPay = 1;

	}
}
