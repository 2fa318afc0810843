/*
 * Receives results that the WeChat SDK routes back to the app and handles payment responses.
 * onCreate builds the IWXAPI and hands it the launching intent, onNewIntent hands later intents to
 * the same instance, and the SDK then calls onResp. On a successful payment it reports trade
 * details from OwnerPaymentFragment's shared static view model to the server, then closes itself
 * and tells the pay-finish listener the outcome.
 */
package com.ixradex.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.pay.WeChat;
import com.ixradex.model.pay.PaymentResult;
import com.ixradex.net.ExiuNetWorkFactory;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Created in onCreate; onNewIntent relies on it already existing.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, WeChat.getAppId());
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the intent that was last handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType() == 5) {
		
			// Only becomes true for code 0, so failure, cancel and any other code all report an
			// unsuccessful payment.
			Boolean isPaySuccessful=false;
			if (resp.errCode == 0) {
				isPaySuccessful=true;
				ToastUtil.showShort(getApplicationContext(), "支付成功！");
				// The notification copies the trade number, order type, payment mode and
				// third-party trade number from the fragment's static view model, so that model
				// must still hold the order just paid.
				final PaymentResult request = new PaymentResult();
				request.setTradeNo(OwnerPaymentFragment.getPaymentViewModel().getTradeNo());
				request.setOrderType(OwnerPaymentFragment.getPaymentViewModel().getOrderType());
				request.setPaymentType(OwnerPaymentFragment.getPaymentViewModel().getEnumPaymentModeType());
				request.setSuccess(true);
				request.setThirdPartyTransId(OwnerPaymentFragment.getPaymentViewModel().getThirdPartTradNo());
				ExiuNetWorkFactory.getInstance().paymentApiNotify(request,
						new ExiuCallBack<Void>() {

							@Override
							public void onSuccess(Void result) {
							}
						});
			} else if (resp.errCode == -1) {
				ToastUtil.showShort(getApplicationContext(), "支付失败。");
			} else if (resp.errCode == 0) {
				ToastUtil.showShort(getApplicationContext(), "已成功分享到微信朋友圈！");

			} else if (resp.errCode == -2) {
				ToastUtil.showShort(getApplicationContext(), "用户取消！");

			} else if (resp.errCode == 0) {
				ToastUtil.showShort(getApplicationContext(), "用户取消！");
			}
			// The activity closes before the listener runs, and the listener is called for every
			// pay response, not only successful ones.
			finish();

			if (OwnerPaymentFragment.getOnPayFinishListener() != null) {
				OwnerPaymentFragment.getOnPayFinishListener().onPayFinished(
						isPaySuccessful);
			}
		}
	}
}
