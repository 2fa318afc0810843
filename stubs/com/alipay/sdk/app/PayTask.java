// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing is not rebuilt. pay answers
// unpaid (resultStatus 4000, order payment failed); only a test's own call to
// setPaidForTest(true) makes it answer paid (9000), after posting the paid notice to the order
// string's notify_url, as Alipay's server does before the app hears of the payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	private static boolean paidForTest = false;

	/** For tests only: pay answers paid while this is set. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * The activity is ignored in this stub, unlike the Alipay SDK, which uses it to show its
	 * payment screen.
	 */
	public String pay(String orderInfo) {
		if (paidForTest) {
			notifyPaid(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={4000};memo={支付宝不可用};result={}";
	}

	/** Posts out_trade_no and trade_status=TRADE_SUCCESS to the order string's notify_url. */
	private static void notifyPaid(String orderInfo) {
		Matcher url = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(orderInfo);
		Matcher tradeNo = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
		if (url.find() && tradeNo.find()) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url.group(1)).openConnection();
				c.setDoOutput(true);
				try (OutputStream o = c.getOutputStream()) {
					o.write(("out_trade_no=" + tradeNo.group(1) + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
				}
				c.getResponseCode();
			} catch (IOException e) {
				// notify_url not reached: the app's own notice still tells the server
			}
		}
	}
}
