/*
 * Drives a login screen that reads a user name and password into a LoginRequest, checks them, and
 * signs in through the client from ExiuNetWorkFactory. The constructor maps model property names
 * to edit widgets and button ids to method names, and doAfterViewReady then registers the buttons
 * and fills the fields from the model. Const.getAPP() decides which login call is made and where
 * the user lands. The data-collect terminal uses dLogin and opens the data main screen. The store,
 * parts-store and expert terminals route by the account's apply status. A successful login records
 * the user name and per-user values in SPHelper and sets shared state in Const, LoginInfo and
 * ClientCommonInfo.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.WelcomeFragment;
import com.ixradex.fragment.account.AccountRegisterFragment;
import com.ixradex.fragment.account.AccountShopComplainingFragment;
import com.ixradex.fragment.data.DataAutoPartsEditFragment;
import com.ixradex.fragment.data.DataExpertDetailFragment;
import com.ixradex.model.account.DLoginResponse;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.enums.EnumApplyStatus;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.net.netutils.ClientCommonInfo;
import com.ixradex.util.AppUtil;
import com.ixradex.util.BuglyUtil;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.SPHelper;

public class AccountLoginView extends ExiuEditView {
	/**
	 * Cast from the constructor's context, so that constructor requires a BaseActivity; it is the
	 * context for the validation and apply-status toasts.
	 */
	private BaseActivity mActivity;
	private BaseFragment mFragment;

	/**
	 * Leaves mActivity and mFragment null and adds no field or button mappings; the login and
	 * navigation methods rely on the two-argument constructor.
	 */
	public AccountLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AccountLoginView(Context context, BaseFragment fragment) {
		super(context);
		this.mActivity = (BaseActivity) context;
		this.mFragment = fragment;
		// Button map values match the public method names below, so the login button runs submit,
		// the register link register and the forgot-password link forgetPwd.
		m_ViewMap.put("userName", R.id.account_login_uname_edt);
		m_ViewMap.put("password", R.id.account_login_pwd_edt);
		m_BtnlistnerMap.put(R.id.account_login_btn, "submit");
		m_BtnlistnerMap.put(R.id.account_register, "register");
		m_BtnlistnerMap.put(R.id.account_forget_pwd, "forgetPwd");
	}

	@Override
	protected void doAfterViewReady() {
		// A model set before the view was ready is kept, so restoreFromModel shows its values;
		// otherwise the fields start from an empty LoginRequest.
		if (m_ViewModel == null) {
			m_ViewModel = new LoginRequest();
		}
		registerBtnListener();
		restoreFromModel();
		
		//显示版本号
		if(TerminalSource.Android_DataCollect == Const.getAPP()){
			TextView versionTv = (TextView)findViewById(R.id.version);
			versionTv.setVisibility(View.VISIBLE);
			versionTv.setText("版本号：" + AppUtil.getAppVersionName(getContext()));
		}
		// Called last, after the view is ready, because it looks up the header, tip and button
		// views by id.
		loadingStyleSwitch();
	}

	public void register() {
		// Register and password reset share one fragment; the IS_REGISTER flag put before launch
		// selects the mode, true here and false in forgetPwd.
		mFragment.put(AccountRegisterFragment.IS_REGISTER, true);
		mFragment.launch(true, BaseFragment.FragmentEnum.AccountRegisterFragment);
	}

	public void forgetPwd() {
		mFragment.put(AccountRegisterFragment.IS_REGISTER, false);
		mFragment.launch(true, BaseFragment.FragmentEnum.AccountRegisterFragment);
	}

	public void submit() {
		// Copies the widget values into m_ViewModel first so the checks see what the user typed;
		// an empty user name is reported before an empty password, and either one stops the
		// request.
		saveToModel();
		final IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
		final LoginRequest login = (LoginRequest) m_ViewModel;
		if (TextUtils.isEmpty(login.getUserName())) {
			ToastUtil.show(mActivity, "请输入用户名", 1);
			return;
		}
		if (TextUtils.isEmpty(login.getPassword())) {
			ToastUtil.show(mActivity, "请输入密码", 1);
			return;
		}
		accountLogin(instance, login);
	}

	public void accountLogin(IExiuNetWork instance, final LoginRequest login) {
		// Accepts any LoginRequest, not only the form's: it replaces m_ViewModel and redraws the
		// fields to match.
		m_ViewModel = login;
		restoreFromModel();
		// The global helper holds CURRENTUSERNAME, while SPHelper.getInstance(userName) gives a
		// per-user store for the password and settings.
		final SPHelper globalInstance = SPHelper.getInstance();
		
		if (Const.getAPP() == TerminalSource.Android_DataCollect) {
			instance.dLogin(login, new ExiuCallBack<DLoginResponse>() {
				@Override
				public void onSuccess(DLoginResponse result) {
					// A null result is treated as wrong credentials; nothing is saved and the
					// screen stays as it is.
					if (result == null) {
						ToastUtil.showShort(getContext(), "用户名或密码错误");
					} else {
						globalInstance.putString("CURRENTUSERNAME",
								login.getUserName()); // 记录CURRENTUSERNAME
						SPHelper spHelper = SPHelper.getInstance(login
								.getUserName());
						spHelper.putString("Password", login.getPassword());
						spHelper.putInt("dataTypistId",
								result.getDataTypistId());
						spHelper.putInt("gpsIntervalInMinute", result.getGpsIntervalInMinute());
						spHelper.putInt("distanceThreshold", result.getDistanceThreshold());
						// Shared client state and the current user id are set before the main
						// screen is launched.
						LoginInfo.setClientDataInfo(result);
						ClientCommonInfo.getInstance().setCurrentUserId(
								result.getDataTypistId());
						mFragment.launch(true,
								BaseFragment.FragmentEnum.DataMainFragment);
						CommonUtil.hideImm(getContext(),
								mFragment.getView());
						BuglyUtil.setUserId(result.getDataTypistId()+"");
					}
				}
			});
		} else {
			instance.login(login, new ExiuCallBack<LoginResponse>() {
				@Override
				public void onSuccess(LoginResponse result) {
					if (result == null) {
						ToastUtil.showShort(getContext(), "用户名或密码错误");
					} else {
						globalInstance.putString("CURRENTUSERNAME", login.getUserName()); // 记录CURRENTUSERNAME
						// Global user and init resources are set before routing, so every branch
						// below runs with them in place.
						Const.setUSER(result.getUser());
						SPHelper spHelper = SPHelper.getInstance(login.getUserName());
						spHelper.putString("Password", login.getPassword());
						ClientCommonInfo.getInstance().setCurrentUserId(result.getUser().getUserId());
						Const.setInitResources(result.getResourcesInit());
						// Forces a password change when a six-character password is the tail of
						// the user name, e.g. user "13800123456" with password "123456"; the
						// terminal routing below is then skipped.
						if (login.getPassword().length() == 6 && login.getUserName().endsWith(login.getPassword())) {
							ToastUtil.showShort(getContext(), "为了您的账户安全，请立即修改账户密码");
							mFragment.launch(true, BaseFragment.FragmentEnum.ACRMODIFYFRAGMENT);
						} else {
							// Each terminal saves its own IM token from the user's ImToken object.
							// The car-owner terminal goes straight to its main screen, while the
							// others go through apply-status checks. Any other terminal saves no
							// token and launches nothing.
							if (Const.getAPP() == TerminalSource.Android_Store) {
								spHelper.putString("ImToken", result.getUser().getImToken().getStore());
								loginStoreVerification(result, login);
							} else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
								spHelper.putString("ImToken", result.getUser().getImToken().getAcrStore());
								loginAcrStoreVerification(result, login);
							} else if (Const.getAPP() == TerminalSource.Android_Expert) {
								spHelper.putString("ImToken", result.getUser().getImToken().getExpert());
								loginExpertVerification(result, login);
							} else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
								spHelper.putString("ImToken", result.getUser().getImToken().getCarOwner());
								mFragment.launch(BaseFragment.FragmentEnum.OwnerMainFragment, false);
							}
							if (result.getUser() != null) {
								BuglyUtil.setUserId(result.getUser().getUserId() + "");
							}
						}
					}
				}
				
				@Override
				public void onFailure(ErrorInfo errorInfo) {
					super.onFailure(errorInfo);
					// After the base callback's handling, the saved password for this user name is
					// cleared; if the login started from WelcomeFragment, the login screen is
					// opened instead.
					SPHelper.getInstance(login.getUserName()).putString("Password", null);
					if (mFragment instanceof WelcomeFragment) {
						mFragment.launch(BaseFragment.FragmentEnum.AccountLoginFragment, false);
					}
				}
			});
		}
	}

	/**
	 * Given to the expert detail screen; when that screen reports done, submit runs again with the
	 * current form values, so the expert's apply status is read afresh.
	 */
	BaseFragment.IProcessDone callbackEditDone = new BaseFragment.IProcessDone() {
		@Override
		public void done(boolean refreshNeeded, Object isMod) {
			submit();
		}
	};

	/**
	 * Stores the shop in Const and routes by apply status. Appling opens the check screen,
	 * Approval the merchant main screen, and Refuse shows a toast and fetches the full store for
	 * editing. Any other status launches nothing. With no shop, a pending complaint opens the
	 * complaining fragment, otherwise the no-shop screen.
	 */
	private void loginStoreVerification(LoginResponse res, LoginRequest login) {
		if (res.getStore() != null) {
			Const.setSTORE(res.getStore());
			if (Const.getSTORE().getApplyStatus().equals(EnumApplyStatus.Appling)) {
				mFragment.launch(true,BaseFragment.FragmentEnum.AccountCheckFragment);
			}else if (Const.getSTORE().getApplyStatus().equals(EnumApplyStatus.Approval)) {
				mFragment.launch(BaseFragment.FragmentEnum.MERMAINFRAGMENT, false);
			}else if (Const.getSTORE().getApplyStatus().equals(EnumApplyStatus.Refuse)) {
				ToastUtil.showShort(mActivity, "您的店铺注册申请未通过，请补充信息.");
				requestStore();
			}
			
		} else {
			if (res.isApplyComplainting()) {
				mFragment.launch(true, AccountShopComplainingFragment.class);
			} else {
				mFragment.launch(true, BaseFragment.FragmentEnum.AccountNoShopFragment);
			}
		}
	}

	/**
	 * Same routing as loginStoreVerification, applied to the parts store in Const.getACRSTORE()
	 * and its own main screen.
	 */
	private void loginAcrStoreVerification(LoginResponse res, LoginRequest login) {
		if (res.getAcrStore() != null) {
			Const.setACRSTORE(res.getAcrStore());
			if (Const.getACRSTORE().getApplyStatus().equals(EnumApplyStatus.Appling)) {
				mFragment.launch(true,BaseFragment.FragmentEnum.AccountCheckFragment);
			}else if (Const.getACRSTORE().getApplyStatus().equals(EnumApplyStatus.Approval)) {
				mFragment.launch(BaseFragment.FragmentEnum.ACRMAINFRAGMENT, false);
			}else if (Const.getACRSTORE().getApplyStatus().equals(EnumApplyStatus.Refuse)) {
				ToastUtil.showShort(mActivity, "您的店铺注册申请未通过，请补充信息.");
				requestAcrStore();
			}
			
		} else {
			if (res.isApplyComplainting()) {
				mFragment.launch(true, AccountShopComplainingFragment.class);
			} else {
				mFragment.launch(true, BaseFragment.FragmentEnum.AccountNoShopFragment);
			}
		}
	}

	/**
	 * Routes an expert account by apply status like the store checks. With no expert record, it
	 * opens the expert detail screen on an empty ExpertViewModel in edit mode 2, with
	 * callbackEditDone so that finishing it logs in again.
	 */
	private void loginExpertVerification(LoginResponse res, LoginRequest login) {
		if (res.getExpert() != null) {
			Const.setEXPERT(res.getExpert());
			if (Const.getEXPERT().getApplyStatus().equals(EnumApplyStatus.Appling)) {
				mFragment.launch(true,BaseFragment.FragmentEnum.AccountCheckFragment);
			}else if (Const.getEXPERT().getApplyStatus().equals(EnumApplyStatus.Approval)) {
				mFragment.launch(BaseFragment.FragmentEnum.ExpMainFragment, false);
			}else if (Const.getEXPERT().getApplyStatus().equals(EnumApplyStatus.Refuse)) {
				ToastUtil.showShort(mActivity, "您的专家注册申请未通过，请补充信息.");
				requestExper();
			}
			
		} else {
			ToastUtil.showShort(mActivity, "请完善资料");
			ExpertViewModel expertModel = new ExpertViewModel();
			mFragment.put(DataExpertDetailFragment.VIEW_MODEL, expertModel);
			mFragment.put(DataExpertDetailFragment.EDIT_MODE, 2);
			mFragment.put(DataExpertDetailFragment.CALLBACK_EDIT_EXPERT, callbackEditDone);
			mFragment.launch(true, BaseFragment.FragmentEnum.DataExpertDetailFragment);
			
		}
	}
	/**
	 * Reads the id from Const.getSTORE(), so it depends on loginStoreVerification having set it
	 * first; the fetched model opens the store edit screen in mode 2 with no done callback.
	 */
	private void requestStore(){
		ExiuNetWorkFactory.getInstance().storeGet(Const.getSTORE().getStoreId(), new ExiuCallBack<StoreViewModel>() {
			@Override
			public void onSuccess(StoreViewModel result) {
				mFragment.put(DataAutoPartsEditFragment.VIEW_MODEL, result);
				mFragment.put(DataAutoPartsEditFragment.EDIT_MODE, 2);
				mFragment.put(DataAutoPartsEditFragment.IPROCESS_DONE, null);
				mFragment.launch(true, BaseFragment.FragmentEnum.DataStoreEditFragment);
			}
		});
	}
	
	private void requestAcrStore() {
		// Uses the id stored by loginAcrStoreVerification and passes the result through the
		// DataAutoPartsEditFragment keys, in mode 2 with no done callback.
		ExiuNetWorkFactory.getInstance().getAcrStore(Const.getACRSTORE().getStoreId(), new ExiuCallBack<AcrStoreViewModel>() {

			@Override
			public void onSuccess(AcrStoreViewModel result) {
				mFragment.put(DataAutoPartsEditFragment.VIEW_MODEL, result);
				mFragment.put(DataAutoPartsEditFragment.EDIT_MODE, 2);
				mFragment.put(DataAutoPartsEditFragment.IPROCESS_DONE, null);
				mFragment.launch(true, BaseFragment.FragmentEnum.DataAutoPartsEditFragment);
			}

		});
	}
	private void requestExper(){

		// Uses the expert id stored by loginExpertVerification; unlike the store fetches, it
		// attaches callbackEditDone, so saving the edited profile triggers submit.
		ExiuNetWorkFactory.getInstance().getExpert(Const.getEXPERT().getExpertId(), new ExiuCallBack<ExpertViewModel>() {

			@Override
			public void onSuccess(ExpertViewModel result) {
				ExpertViewModel expertModel = (ExpertViewModel) result;
				mFragment.put(DataExpertDetailFragment.VIEW_MODEL, expertModel);
				mFragment.put(DataExpertDetailFragment.EDIT_MODE, 2);
				mFragment.put(DataExpertDetailFragment.CALLBACK_EDIT_EXPERT, callbackEditDone);
				mFragment.launch(true, BaseFragment.FragmentEnum.DataExpertDetailFragment);
			}

		});
	}

	/**
	 * Sets a header title per terminal. The data-collect terminal also changes the tip text and
	 * hides the bottom layout.
	 */
	private void loadingStyleSwitch() {
		if (Const.getAPP() == TerminalSource.Android_DataCollect) {
			setTitle("采集端登录");
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.account_login_bottom_layout);
			TextView tv = (TextView) findViewById(R.id.account_login_tip);
			tv.setText("欢迎登陆");
			layout.setVisibility(View.GONE);
		} else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			setTitle("配件商登录");
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			setTitle("商家登录");
		} else if (Const.getAPP() == TerminalSource.Android_Expert){
			setTitle("专家端登录");
		} else if (Const.getAPP() == TerminalSource.Android_CarOwner){
			setTitle("逸休联盟");
		}

		// Runs for every terminal, after the title branch.
		Button login_btn = (Button) findViewById(R.id.account_login_btn);
		login_btn.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
	}

	private void setTitle(String title) {
		ExiuViewHeader1 header1 = (ExiuViewHeader1) findViewById(R.id.header_login);
		// The header's click listener does nothing, so tapping the header has no effect.
		header1.initView(title, "", 3, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		},BaseActivity.getMainColor(), null);
	}
}
