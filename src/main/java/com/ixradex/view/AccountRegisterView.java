/*
 * Builds one screen that either registers an account or resets a password, chosen by
 * setRegistOrForget before doAfterViewReady runs, since that method reads mIsRegister to pick the
 * request model and which widgets to show. m_ViewMap pairs model property names with input ids,
 * and m_BtnlistnerMap pairs the two buttons with the names of the public methods that handle them.
 * getVeriCode checks whether the phone is registered, then requestVeriCode asks the server to send
 * a code and starts a 120-second countdown on the button. registOrForget validates the inputs,
 * copies them into the model, submits it, stores the user name and password through SPHelper, pops
 * the fragment and broadcasts a re-login. In reset mode, leaving the phone field looks the user
 * up, and a device id matching this device's IMEI fills a fixed marker code instead of requiring
 * an SMS code.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.model.account.ForgetPasswordRequest;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.RegisterUserRequest;
import com.ixradex.model.systems.SendVerificationCodeRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.AppUtil;
import com.ixradex.util.SPHelper;

public class AccountRegisterView extends ExiuEditView{

	private Button btGetVeriCode;
	private TextView mTvProtocol;
	private CheckBox mCheckBox;
	/**
	 * Defaults to false, so the view is built in reset mode unless setRegistOrForget(true) is
	 * called before doAfterViewReady.
	 */
	private boolean mIsRegister;			//true是注册，false是忘记密码

	private BaseFragment mFragment;
	private BaseActivity mActivity;

	/**
	 * Created only at the end of doAfterViewReady; the success callback in requestVeriCode calls
	 * its startCount.
	 */
	private MyCount myCount;

	public AccountRegisterView(Context context,BaseFragment fragment) {
		super(context);
		mFragment = fragment;
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		mActivity = (BaseActivity)context;
		// The password-confirmation field is not mapped, so it never reaches the model and is read
		// only by validateInput.
		m_ViewMap.put("userName", R.id.account_register_uname_edt);
		m_ViewMap.put("verificationCode", R.id.account_register_vertify_edt);
		m_ViewMap.put("password", R.id.account_register_pwd_edt);

		m_BtnlistnerMap.put(R.id.account_register_vertify_acquire, "getVeriCode");

		m_BtnlistnerMap.put(R.id.account_register_btn, "registOrForget");

	}

	@Override
	protected void doAfterViewReady() {
		// The model type fixed here must match the cast in registOrForget, so mIsRegister must not
		// change after the view is ready.
		if(mIsRegister){
			m_ViewModel = new RegisterUserRequest();
		}else{
			m_ViewModel = new ForgetPasswordRequest();
		}
		this.btGetVeriCode = (Button) this.findViewById(R.id.account_register_vertify_acquire);
		Button mButtonRegister = (Button)this.findViewById(R.id.account_register_btn);
		mCheckBox = (CheckBox) findViewById(R.id.account_register_protocol_cb);
		mTvProtocol = (TextView) findViewById(R.id.account_register_protocol_tv);
		TextView mAgree = (TextView) findViewById(R.id.agree);
		if(mIsRegister){
			// 注册账号
			setTitle("注册账号",mButtonRegister);
			mButtonRegister.setText("注  册");
			mCheckBox.setVisibility(View.VISIBLE);
			mTvProtocol.setVisibility(View.VISIBLE);
			mAgree.setVisibility(View.VISIBLE);
		}else{
			//忘记密码
			btGetVeriCode.setVisibility(Button.INVISIBLE);
			btGetVeriCode.setEnabled(false);
			final ExiuStringControl stringControl = (ExiuStringControl) findViewById(R.id.account_register_uname_edt);
			final ExiuStringControl control = (ExiuStringControl) findViewById(R.id.account_register_vertify_edt);
			//手机号焦点消失时做判断
			stringControl.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus){
						// A phone number is only checked for being non-empty with exactly 11
						// characters; a 10-character entry clears the code field and shows a
						// toast.
						if(TextUtils.isEmpty(stringControl.getInputValue())||stringControl.getInputValue().length() != 11){
							control.setText("");
							control.setHint("请输入验证码");
							ToastUtil.showShort(getContext(), "请输入正确的手机号码！");
						} else {
							GetUserRequest model = new GetUserRequest();
							model.setPhone(stringControl.getInputValue());
							ExiuNetWorkFactory.getInstance().accountGet(model,
									new ExiuCallBack<GetUserResponse>() {

										@Override
										public void onSuccess(GetUserResponse response) {
											// 本机已绑定该账号时免验证码
											if(response != null && response.getUser() != null
													&& !TextUtils.isEmpty(response.getUser().getDeviceId())
													&& response.getUser().getDeviceId().equals(AppUtil.getImei(getContext()))) {
												// Puts the deviceVerifaction marker in the code
												// field and locks it; registOrForget later swaps
												// this marker for the IMEI before sending.
												control.setText(deviceVerifaction);
												control.setEditable(false);
												btGetVeriCode.setVisibility(Button.INVISIBLE);
												btGetVeriCode.setEnabled(false);
											}else  {
												btGetVeriCode.setVisibility(Button.VISIBLE);
												btGetVeriCode.setEnabled(true);
											}
										}

										@Override
										public void onFailure(ErrorInfo errorInfo) {
											// A failed lookup still lets the user request a code.
											super.onFailure(errorInfo);
											btGetVeriCode.setVisibility(Button.VISIBLE);
											btGetVeriCode.setEnabled(true);
										}
									});
						}
					}
				}
			});
			//忘记密码
			setTitle("找回密码",mButtonRegister);
			mButtonRegister.setText("完  成");
			mCheckBox.setVisibility(View.GONE);
			mTvProtocol.setVisibility(View.GONE);
			mAgree.setVisibility(View.GONE);
		}
		registerBtnListener();
		setProtocol();
		// 120000 ms with 1000 ms ticks gives a 120-second countdown, matching the expiry of 120
		// sent in requestVeriCode.
		myCount = new MyCount(120000, 1000);
	}
	/**
	 * 获取验证码
	 */
	public void getVeriCode() {

		// The phone number is read straight from the view because saveToModel has not run at this
		// point.
		TextView tvUserName = (TextView) this.findViewById(R.id.account_register_uname_edt);
		final String userName = tvUserName.getText().toString().trim();
		if (TextUtils.isEmpty(userName)||userName.length() != 11) {
			ToastUtil.showShort(getContext(), "请输入正确的手机号");
		} else {
			ExiuNetWorkFactory
			.getInstance()
			.accountIsExist(
					new StringBuilder().append("").append(userName)
					.toString(), new ExiuCallBack<Boolean>() {
						@Override
						public void onSuccess(Boolean result) {
							// Registration needs the number to be unused, and reset needs it to
							// exist; in every other case a toast is shown and no code is
							// requested.
							if(mIsRegister){
								if(result){
									ToastUtil.showShort(getContext(),"对不起,该用户已注册");
								}else{
									requestVeriCode(userName);
								}
							}else{
								if (result) {
									requestVeriCode(userName);
								} else {
									ToastUtil.showShort(getContext(), "用户不存在");
								}
							}
						}
					});
		}
	}
	/**
	 * 请求发送验证码
	 * @param userName
	 */
	private void requestVeriCode(String userName) {
		SendVerificationCodeRequest request = new SendVerificationCodeRequest();
		request.setPhone(userName);
		request.setExpireIn(120);
		ExiuNetWorkFactory.getInstance().systemSendVerificationCode(request, new ExiuCallBack<Void>() {
			@Override
			public void onSuccess(Void result) {
				ToastUtil.showShort(getContext(), "验证码获取成功!");
				// The countdown starts only after the server confirms the send, so a failed
				// request leaves the button enabled.
				myCount.startCount();
			}
		});
	}
	/**
	 * 注册或忘记密码
	 */
	public void registOrForget(){
		// validateInput shows a toast for the first rule that fails and returns false, so nothing
		// is sent.
		if (validateInput()) {
			// Copies the mapped inputs into m_ViewModel; the casts below rely on it being
			// populated.
			saveToModel();
			final IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
			if(mIsRegister){
				final RegisterUserRequest registUser = (RegisterUserRequest) m_ViewModel;
				ExiuNetWorkFactory.getInstance().registerAccount(registUser, new ExiuCallBack() {

					@Override
					public void onSuccess(Object result) {
						ToastUtil.showShort(mActivity, "注册成功,为您自动登录");
						final RegisterUserRequest registUser = (RegisterUserRequest) m_ViewModel;
						/** 保存用户名、密码*/
						SPHelper.getInstance().putString("CURRENTUSERNAME", registUser.getUserName());
						SPHelper.getInstance(registUser.getUserName()).putString("Password", registUser.getPassword());
						mFragment.popStack();
						//注册成功直接登录
						AccountLoginFragment.sendBroadcastReLogin();
					}
				});

			}else{
				final ForgetPasswordRequest forgetPwd = (ForgetPasswordRequest) m_ViewModel;
				// The marker can only be present when the focus listener matched this device, and
				// the IMEI is then sent as the verification code.
				if(deviceVerifaction.equals(forgetPwd.getVerificationCode())){
					forgetPwd.setVerificationCode(AppUtil.getImei(getContext()));
				}
				instance.forgetPassword(forgetPwd, new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						ToastUtil.showShort(mActivity, "修改密码成功,为您自动登录");
						final ForgetPasswordRequest forgetPwd = (ForgetPasswordRequest) m_ViewModel;
						/** 保存用户名、密码*/
						SPHelper.getInstance().putString("CURRENTUSERNAME", forgetPwd.getUserName());
						SPHelper.getInstance(forgetPwd.getUserName()).putString("Password", forgetPwd.getPassword());
						mFragment.popStack();
						//重新登录
						AccountLoginFragment.sendBroadcastReLogin();
					}
				});

			}
		}
	}


	/**
	 * 设置用户协议链接
	 */
	private void setProtocol() {
		// Looks up the same view already assigned in doAfterViewReady.
		mTvProtocol = (TextView) findViewById(R.id.account_register_protocol_tv);
		TextPaint tp = mTvProtocol.getPaint();
		tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvProtocol.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the user licence agreement in a web page through the fragment.
				mFragment.launchWeb("用户许可协议", "http://www.app-site.example/mobile/doc/eula/index.html");
			}
		});
	}
	/**
	 * 设置标题头部
	 */
	private void setTitle(String titleName, Button btn) {
		// Besides the header, this also gives the submit button the shared rounded background.
		btn.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
		ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.header_register);
		header.initView(titleName, "", 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header listener reacts only to the back id and pops the fragment.
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					mFragment.popStack();
				}
			}
		}, BaseActivity.getMainColor(), null);
	}
	/**
	 * 判断是注册还是忘记密码
	 * @param registOrForget
	 */
	public void setRegistOrForget(boolean registOrForget) {
		this.mIsRegister = registOrForget;
	}

	/**
	 * 输入框input check
	 *
	 * 手机号必选
	 * 验证码非空
	 * 密码不少于6位，不含空格
	 * 重复密码要一样
	 *
	 * @return
	 */
	private boolean validateInput() {

		boolean isOk = false;

		TextView tvUserName = (TextView) this.findViewById(R.id.account_register_uname_edt);
		TextView tvVeriCode = (TextView) this.findViewById(R.id.account_register_vertify_edt);
		TextView tvPassword = (TextView) this.findViewById(R.id.account_register_pwd_edt);
		TextView tvPasswordConfim = (TextView) this
				.findViewById(R.id.account_register_pwd_re_edt);

		String userName = tvUserName.getText().toString().trim();
		String veriCode = tvVeriCode.getText().toString().trim();
		String password = tvPassword.getText().toString().trim();
		String passwordConfim = tvPasswordConfim.getText().toString().trim();

		// Checks run in order and only the first failure is reported; for example, phone
		// 13800138000 with password 138000 passes the length and match checks, then fails the
		// final-six-digits rule.
		if (TextUtils.isEmpty(userName)||userName.length() != 11) {
			ToastUtil.showShort(getContext(), "请输入正确的手机号");
		} else if (TextUtils.isEmpty(veriCode)) {
			ToastUtil.showShort(getContext(), "请输入验证码");
		} else if (TextUtils.isEmpty(password) || password.length() < 6 || password.contains(" ")) {
			ToastUtil.showShort(getContext(), "请输入正确的密码，长度不能小于6位，不能包含空格");
		} else if (TextUtils.isEmpty(passwordConfim)) {
			ToastUtil.showShort(getContext(), "请确认您的密码");
		} else if (!password.equals(passwordConfim)) {
			ToastUtil.showShort(getContext(), "两次密码不一致，请重新输入");
		} else if(password.length() == 6 &&userName.endsWith(password)){
			ToastUtil.showShort(getContext(), "不能设置为初始密码");
		}else {
			//注册时需同意用户协议
			if(mIsRegister && !mCheckBox.isChecked()){
				ToastUtil.showShort(mActivity, "亲，您还没同意用户许可协议");
			}else{
				isOk = true;
			}
		}
		return isOk;
	}
	/**
	 * Compared with equals in registOrForget to detect a device-verified reset.
	 */
	public static final String deviceVerifaction = "设备绑定已经验证";
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button and restores its label once the 120 seconds are up.
			btGetVeriCode.setEnabled(true);
			btGetVeriCode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds; 119500 ms remaining displays as "119 秒".
			btGetVeriCode.setText((millisUntilFinished / 1000) + " 秒");
		}

		public void startCount() {
			// Disables the button so that no second code can be requested while the countdown
			// runs.
			myCount.start();
			btGetVeriCode.setEnabled(false);
		}
	};
}
