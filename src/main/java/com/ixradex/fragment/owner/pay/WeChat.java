/*
 * Starts a WeChat Pay request: it picks the WeChat app id that matches the running app's terminal
 * type, registers that id with the WeChat SDK, and sends a PayReq built from the payment model's
 * SDK fields.
 */
package com.ixradex.fragment.owner.pay;

import android.support.v4.app.FragmentActivity;

import com.ixradex.Const;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.pay.PaymentViewModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付业务类
 * 
 */
public class WeChat {
	
	public static String getAppId()
	{
		// The running app's terminal source is checked against four sources in turn; any other
		// source yields null.
		return (Const.getAPP() == TerminalSource.Android_CarOwner ? "WECHAT_APP_ID_CAR_OWNER"
				: Const.getAPP() == TerminalSource.Android_AcrStore ? "WECHAT_APP_ID_ACR_STORE"
				: Const.getAPP() == TerminalSource.Android_Expert ? "WECHAT_APP_ID_EXPERT"
				: Const.getAPP() == TerminalSource.Android_Store ? "WECHAT_APP_ID_STORE"
				: null);
	}

	/**
	 * 微信支付
	 * 
	 * @param result
	 * @param fragmentActivity
	 */
	public static void pay(PaymentViewModel result,FragmentActivity fragmentActivity) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(fragmentActivity, null);
		// 将该app注册到微信
		msgApi.registerApp(getAppId());
		PayReq request = new PayReq();
		request.appId = getAppId();
		request.partnerId = result.getSdkPartnerId();
		// The prepay id comes from the model's third-party trade number.
		request.prepayId = result.getThirdPartTradNo();
		request.packageValue = result.getSdkPackage();
		request.nonceStr = result.getSdkNoncestr();
		request.timeStamp = result.getSkdTimestamp();
		request.sign = result.getSdkSignInfo();
		// sendReq hands the request to the WeChat app.
		msgApi.sendReq(request);
	}

}
