// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing is not rebuilt. pay answers
// unpaid (resultStatus 4000, order payment failed); only a test's own call to
// setPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paidForTest = false;

	/** For tests only: pay answers paid while this is set. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={4000};memo={支付宝不可用};result={}";
	}
}
