/*
 * Turns raw account, card and order values into display strings: account-like text is masked with
 * asterisks, order status codes become Chinese labels, and null or negative amounts show as zero.
 * handleAccount picks a masking method by the shape of its input.
 */
package com.ixradex.util;

import android.text.TextUtils;

import com.ixradex.model.enums.EnumCouponType;
import com.ixradex.model.enums.EnumOrderStatus;

public class DisplayUtil {


	/**
	 * Empty gives "", anything with "@" is masked as an email, exactly 11 characters as a user
	 * name, and everything else as a bank account.
	 */
	public static String handleAccount(String account){
		String result="";
		if (TextUtils.isEmpty(account)) {
			result="";
		}else if(account.contains("@")){
			result=handleEmail(account);
		}else if(account.length()==11){
			result=handleUserName(account);
		}else{
			result=handleBank(account);
		}	
		return result;
	}

	/**
	 * 邮箱显示处理
	 * @param eMail
	 * @return
	 */
	public static String handleEmail(String eMail){
		String result="";
		int i=eMail.indexOf("@");
		if(i>3){
			StringBuilder sbString = new StringBuilder();
			for(int j=0;j<(i-3);j++){
				sbString.append("*");
			}
			result=eMail.substring(0, 3)+sbString+eMail.substring(i,eMail.length());
		}else{
			result="***"+eMail.substring(i,eMail.length());
		}
		return result;
	}

	/**账号显示处理
	 * @param bank
	 * @return
	 */
	public static String handleBank(String bank){
		String result="";
		if (TextUtils.isEmpty(bank)) {
			result="";
		}else if(bank.length()>4){
			// Over four characters keeps the first three and last four around six stars, e.g.
			// "6222021234567890" gives "622******7890".
			result=bank.substring(0, 3)+"******"+bank.substring(bank.length()-4,bank.length());
		}else{
			result=bank;
		}
		return result;
	}

	/**用户名显示处理
	 * @param bank
	 * @return
	 */
	public static String handleUserName(String bank){
		String result="";
		if (TextUtils.isEmpty(bank)) {
			result="";
		}else if(bank.length()>3){
			// Four to seven characters keep only the first three, e.g. "12345" gives "123****";
			// longer input also keeps everything from index 7, so "12345678901" gives
			// "123****8901".
			if(bank.length()>3&&bank.length()<=7){
				result=bank.substring(0, 3)+"****";
			}else{
				result=bank.substring(0, 3)+"****"+bank.substring(7,bank.length());
			}
		}else{
			result=bank;
		}
		return result;
	}

	/**显示银行卡账号
	 * @param bank
	 * @return
	 */
	public static String handelBankAccount(String bank){
		String result="";
		if (TextUtils.isEmpty(bank)) {
			result="";
		}else if(bank.length()>4){
			result="**** **** **** "+bank.substring(bank.length()-4,bank.length());
		}else{
			result=bank;
		}
		return result;
	}

	/**获取订单状态的文字显示
	 * @param status
	 * @return
	 */
	public static String handleOrderStatus(String status){
		String result="";
		if (TextUtils.isEmpty(status)) {
			result="";
		}else if(status.equals(EnumOrderStatus.Waiting_Buyer_ToPay)){
			result="待付款";
		}else if(status.equals(EnumOrderStatus.Buyer_Complete_Pay)){
			result="支付待确认";
		}else if(status.equals(EnumOrderStatus.PendingRefund)){
			result="退款待确认";
		}else if(status.equals(EnumOrderStatus.Seller_Complete_Order)){
			result="已完成";
		}else if(status.equals(EnumOrderStatus.Rejected_Order)){
			result="已拒绝";
		}else if(status.equals(EnumOrderStatus.Canceled_Order)){
			result="已取消";
		}else if(status.equals(EnumOrderStatus.Refunded)){
			result="已退款";
		}
		return result;
	}

	/**正数展示，空值或负数返回0
	 * @param num
	 * @return
	 */
	public static Double showPositiveDouble(Double num){
		Double resultNum=0.00;
		if (num==null||num<0) {
			resultNum=0.00;
		}else{
			resultNum=num;
		}
		return resultNum;	
	}
	
	public static String showCouponType(String couponType){
		return couponType.equals(EnumCouponType.Cash)?"充值卡":couponType;
	}
}
