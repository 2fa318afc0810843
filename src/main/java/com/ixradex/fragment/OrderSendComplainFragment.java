/*
 * Lets the user file a complaint about an order against another user. The order id and receiver
 * user id come from the fragment arguments. Confirming checks that the trimmed text is not empty,
 * then builds a ComplainViewModel with the logged-in user as complainant and sends it through
 * ExiuNetWorkFactory. On success the fragment shows a toast, broadcasts a local refresh intent and
 * pops itself. The Store variant gets green styling.
 */
package com.ixradex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.enums.EnumComplainType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;

public class OrderSendComplainFragment extends BaseFragment {
	private EditText mEditText;
	private Button mConfirmBtn;
	/**
	 * mAcrUserId is the user the complaint is filed against; it becomes the receiver id of the
	 * model.
	 */
	private int mAcrOrderId, mAcrUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arguments are cast to Integer and then unboxed. A missing value fails with a
		// NullPointerException, and a value of another type fails with a ClassCastException.
		mAcrOrderId = (Integer) get("orderId");
		mAcrUserId = (Integer) get("userId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_send_complain, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("申请客服介入", 0, onClickListener, BaseActivity.getMainColor());
	}

	private void initView(View view) {
		mConfirmBtn = (Button) view.findViewById(R.id.order_send_complain_confirm_btn);
		// The header's back button and this confirm button share one listener, which tells them
		// apart by view id.
		mConfirmBtn.setOnClickListener(onClickListener);
		mEditText = (EditText) view.findViewById(R.id.order_send_complain_edt);
		displayUI(view);
	}

	private void displayUI(View view) {
		// Only the Store variant changes the field, button and marker backgrounds; every other
		// variant keeps the layout defaults.
		if (Const.getAPP().equals(TerminalSource.Android_Store)) {
			mEditText.setBackgroundResource(R.drawable.shape_order_send_complain_edt_green);
			mConfirmBtn.setBackgroundColor(BaseActivity.getMainColor());
			view.findViewById(R.id.order_send_complain_mark).setBackgroundResource(R.drawable.left_dec);
		}
	}

	private void requestAddComplain() {
		String content = mEditText.getText().toString().trim();
		// Input made only of whitespace becomes empty after trim, so it also shows the prompt
		// toast and sends nothing.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShort(BaseActivity.getActivity(), "请输入申诉内容");
		} else {
			ComplainViewModel model = new ComplainViewModel();
			model.setComplainUserId(Const.getUSER().getUserId());
			model.setComplainContent(content);
			model.setOrderId(mAcrOrderId);
			// The complaint type is always the same fixed value; the user cannot choose it.
			model.setType(EnumComplainType.AcrOrderAfterServiceAcrStoreReceived);
			model.setReceiverComplaintUserId(mAcrUserId);

			ExiuNetWorkFactory.getInstance().addComplain(model, new ExiuCallBack() {

				@Override
				public void onSuccess(Object result) {
					ToastUtil.showShort(BaseActivity.getActivity(), "发送申诉成功");
					// The local broadcast goes out before the fragment pops, so any receiver
					// registered for "AFTERSALE_DETAIL_REFRESH" can reload its data.
					LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("AFTERSALE_DETAIL_REFRESH"));
					popStack();
				}
			});
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.order_send_complain_confirm_btn) {
				requestAddComplain();
			}
		}
	};

}
