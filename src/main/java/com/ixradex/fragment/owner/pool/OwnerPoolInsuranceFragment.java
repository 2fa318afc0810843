/*
 * Shows a form that collects a name, an ID number and an agreement checkbox, under a header whose
 * back button pops the fragment stack. initView caches the two text views and the checkbox in
 * fields that requestSendInsurance reads later, so onCreateView must have run before any confirm
 * click. One listener serves the header, the protocol link and the confirm button, and it chooses
 * its action by view id.
 */
package com.ixradex.fragment.owner.pool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;

public class OwnerPoolInsuranceFragment extends BaseFragment {
	/**
	 * These three views are assigned in initView and read only when the confirm button triggers
	 * requestSendInsurance.
	 */
	private CheckBox checkBox;
	private TextView mName;
	private TextView mId;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == ExiuViewHeader1.BACK_ID) {
				OwnerPoolInsuranceFragment.this.popStack();
			} else if (viewId == R.id.insurance_protocol) {
				// the protocol link has no action
			} else if (viewId == R.id.owner_send_insurance_confirm_btn) {
				requestSendInsurance();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_pool_insurance, container, false);

		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("免费拼车险", 0, onClickListener);
		mTop.setBgColor(this.getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {
		view.findViewById(R.id.insurance_protocol).setOnClickListener(onClickListener);
		checkBox = (CheckBox) view.findViewById(R.id.insurance_protocol_cb);

		view.findViewById(R.id.owner_send_insurance_confirm_btn).setOnClickListener(onClickListener);

		mName = (TextView) view.findViewById(R.id.insurance_name_tv);
		mId = (TextView) view.findViewById(R.id.insurance_id_tv);
	}

	/**
	 * Checks the trimmed inputs in a fixed order and shows a toast only for the first check that
	 * fails: an empty name, then an empty ID number, then an unchecked agreement box. A name of
	 * only spaces trims to empty and counts as missing. When all three checks pass, this method
	 * does nothing more.
	 */
	private void requestSendInsurance() {
		String mNameString = mName.getText().toString().trim();
		String mIdString = mId.getText().toString().trim();

		if (TextUtils.isEmpty(mNameString)) {
			ToastUtil.showShort(BaseActivity.getActivity(), "请先填写您的姓名");
		} else if (TextUtils.isEmpty(mIdString)) {
			ToastUtil.showShort(BaseActivity.getActivity(), "请先填写您的身份证号");
		} else if (!checkBox.isChecked()) {
			ToastUtil.showShort(BaseActivity.getActivity(), "您还未勾选已阅保险协议");
		}

	}

}
