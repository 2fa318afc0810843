/*
 * Static helpers that turn a saved card into display data: a label made of the bank name and the
 * last four account digits, and a drawable id looked up by bank name.
 */
package com.ixradex.fragment.bank;

import com.ixradex.R;
import com.ixradex.model.wallet.DepositCardViewModel;

/**
 * 银行辅助类
 */
public class BankHelper {
	
	public static String getBankInfo(DepositCardViewModel model){
		// Takes the last four characters of the account; for example, bank name "X" with account
		// "6222001234" gives "X(1234)".
		String bankInfo = model.getBankName() + "(" + model.getBankAccount().substring(model.getBankAccount().length() - 4,model.getBankAccount().length()) + ")";
		return bankInfo;
	}
	
	
	/**
	 * 获取银行图片资源
	 */
	public static int getBankImageResource(String bankName){
		// Stays 0 for any name outside the twelve matched below, so such callers receive 0 instead
		// of a drawable id.
		int res = 0;
		if(bankName.equals("工商银行")){
			res = R.drawable.gs;
		}else if(bankName.equals("农业银行")){
			res = R.drawable.ny;
		}else if (bankName.equals("招商银行")) {
			res = R.drawable.zs;
		}else if(bankName.equals("建设银行")){
			res = R.drawable.js;
		}else if(bankName.equals("交通银行")){
			res = R.drawable.jt;
		}else if(bankName.equals("平安银行")){
			res = R.drawable.pa;
		}else if(bankName.equals("中信银行")){
			res = R.drawable.zx;
		}else if(bankName.equals("浦发银行")){
			res = R.drawable.pf;
		}else if(bankName.equals("广发银行")){
			res = R.drawable.gf;
		}else if(bankName.equals("光大银行")){
			res = R.drawable.gd;
		}else if(bankName.equals("民生银行")){
			res = R.drawable.ms;
		}else if(bankName.equals("北京银行")){
			res = R.drawable.bj;
		}
		return res;
	}
}
