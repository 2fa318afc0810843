// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): billing and sharing
// through WeChat are not rebuilt. WeChat counts as installed (a version that supports the timeline);
// a share is taken and nothing comes back (the app has no WXEntryActivity), and every pay request
// is answered unpaid (ERR_COMM): the answer goes to the app's <package>.wxapi.WXPayEntryActivity,
// whose handleIntent hands it to its IWXAPIEventHandler. Only a test's own call to
// setPaidForTest(true) makes a pay request answer paid (ERR_OK).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "wxapi_resp_type";
	private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
	/** The version an installed WeChat reports: timeline sharing is supported from 0x21020001. */
	private static final int SUPPORT_API = 0x21020001;
	/**
	 * Not in the WeChat SDK; being static, it stays set for later tests until set back to false.
	 */
	private static boolean paidForTest = false;

	/** For tests only: pay requests answer paid while this is set. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	/**
	 * appId and checkSignature are ignored: no signature is checked, unlike the SDK.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return SUPPORT_API;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return true;
			}
			Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, paidForTest ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM);
			// Starting an activity from a Context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK, or Android throws.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			// Only intents built by sendReq here carry EXTRA_TYPE; any other gives false and the
			// handler is not called.
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM)));
			return true;
		}
	}
}
