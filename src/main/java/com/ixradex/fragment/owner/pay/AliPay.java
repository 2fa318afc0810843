/*
 * Starts an Alipay payment on a new worker thread: the signed order string from the payment model
 * goes to PayTask.pay, which blocks until the payment finishes. Its raw result string is then
 * posted as message 0 to the static handler of OwnerPaymentFragment. An empty signature instead
 * shows a toast.
 */
package com.ixradex.fragment.owner.pay;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.pay.PaymentViewModel;

public class AliPay {

	/**
	 * 支付宝支付业务
	 * 
	 * @param model
	 * @param fragmentActivity
	 */
	public static void pay(final PaymentViewModel model,
			final FragmentActivity fragmentActivity) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {

				PayTask alipay = new PayTask(fragmentActivity);
				if (TextUtils.isEmpty(model.getSdkSignInfo())) {
					// run() executes on the worker thread, so the toast is posted back to the UI
					// thread.
					fragmentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShort(fragmentActivity, "签名失败");
						}
					});
				} else {
					String result = alipay.pay(model.getSdkSignInfo());
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					OwnerPaymentFragment.mHandler.sendMessage(msg);
				}

			}
		};
		// 在后台线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
