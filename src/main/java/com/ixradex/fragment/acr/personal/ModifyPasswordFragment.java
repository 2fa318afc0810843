/*
 * Lets the signed-in user change their password. The user name and stored password are read from
 * preferences once, when the view is built. The confirm button checks the form against them in a
 * fixed order before sending a change request. Only on server success is the locally stored
 * password updated. Text watchers cap the new and confirm fields at 14 characters.
 */
package com.ixradex.fragment.acr.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.ChangePasswordRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.SPHelper;
import com.ixradex.util.UserUtil;

public class ModifyPasswordFragment extends BaseFragment {

	/**
	 * Header click handler: only the back view is handled, and it pops this fragment off the
	 * stack.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.id_backView) {
				ModifyPasswordFragment.this.popStack();
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseActivity.getActivity(),
				R.layout.personal_modify_layout, null);
		Button confirm = (Button) view.findViewById(R.id.confirm);
		ExiuViewHeader1 header=(ExiuViewHeader1)view.findViewById(R.id.productheader);
		header.initView("修改密码",
				0, clickListener, BaseActivity.getMainColor());
		confirm.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());

		final EditText oldpwd = (EditText) view.findViewById(R.id.oldpwd);
		final EditText newpwd = (EditText) view.findViewById(R.id.newpwd);
		final EditText confirmpwd = (EditText) view
				.findViewById(R.id.confirmpwd);

		// Truncating inside onTextChanged calls setText, which fires this watcher again. The
		// second pass sees exactly 14 characters and does nothing, so it does not loop. Typing a
		// 15th character keeps the first 14 and shows the toast.
		newpwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 14) {
					ToastUtil.showShort(ExiuApplication.getContext(),
							"密码最长不能超过14位");
                    newpwd.setText(s.subSequence(0, 14));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same 14-character cap as the new password field, kept separately so each field is cut on
		// its own.
		confirmpwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 14) {
					ToastUtil.showShort(ExiuApplication.getContext(),
							"密码最长不能超过14位");
                    confirmpwd.setText(s.subSequence(0, 14));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Read once here, so a password changed after the view is built is not seen by the check
		// below.
		final String username = SPHelper.getInstance().getString(
				"CURRENTUSERNAME", "");

		// The stored password comes from a preferences store chosen by the user name. Its empty
		// default never matches, because an empty old password is rejected first.
		final String password = SPHelper.getInstance(username).getString(
				"Password", "");

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inputs are trimmed, so leading and trailing spaces never count as part of a
				// password.
				String oldPWD = oldpwd.getText().toString().trim();
				String newPWD = newpwd.getText().toString().trim();
				if (TextUtils.isEmpty(oldPWD) || TextUtils.isEmpty(newPWD)) {
					ToastUtil.showShort(BaseActivity.getActivity(), "密码不能为空！");
					return;
				}
				// Read after the empty check, so an empty confirm value fails only at the equality
				// test further down.
				String confirmPWD = confirmpwd.getText().toString().trim();

				// Checks run in this order and stop at the first failure, each with its own toast:
				// the old password matches the stored one, the new one differs from the old, the
				// user name does not end with the new password (user "abc123" with new "123" is
				// rejected), and the confirm value equals the new one.
				if (oldPWD.equals(password)) {
					if (!oldPWD.equals(newPWD)) {
						if (!username.endsWith(newPWD)) {
							if (newPWD.equals(confirmPWD)) {
								// Runs only when the server reports success; the locally stored
								// password is then refreshed through UserUtil.
								CallBack exiuCallBack = new ExiuCallBack() {

									@Override
									public void onSuccess(Object result) {
										ToastUtil.showShort(BaseActivity.getActivity(),
												"修改成功");
										// 修改本地存储的密码
										UserUtil.getInstance(BaseActivity.getActivity())
												.updateUserPwd();
									}
								};

								// Sends the old and new passwords with the user name read at view
								// creation.
								ChangePasswordRequest changePassword = new ChangePasswordRequest();
								changePassword.setPasswordOld(oldPWD);
								changePassword.setPasswordNew(newPWD);
								changePassword.setUserName(username);
								ExiuNetWorkFactory.getInstance().changePassword(
										changePassword, exiuCallBack);
							} else {
								ToastUtil.showShort(BaseActivity.getActivity(),
										"两次输入密码不一致！");
							}
						} else {
							ToastUtil.showShort(BaseActivity.getActivity(),
									"新密码不安全，请重新设置");
						}
					} else {
						ToastUtil.showShort(BaseActivity.getActivity(),
								"新密码与旧密码一致！");
					}
				} else {
					ToastUtil.showShort(BaseActivity.getActivity(), "旧密码不正确！");

				}
			}
		});
		return view;
	}
}
