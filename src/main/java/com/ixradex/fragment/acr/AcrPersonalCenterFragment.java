/*
 * Shows the logged-in user's personal center: menu rows that open other fragments, friend and
 * income counts, the store avatar, an exit dialog and a version check. Most rows share one
 * listener that closes any open dialog and then launches the fragment class matching the clicked
 * view id. The dialog field is shared by the exit dialog and the update dialog, so the button
 * handlers dismiss whichever of them was shown last. The user data comes from Const.getUSER().
 * Each time the fragment becomes visible, that user is fetched again from the server and the
 * counts are redrawn.
 */
package com.ixradex.fragment.acr;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.download.AppDownload;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.systems.GetLastedSoftRequest;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.AppUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SdkUtil;
import com.ixradex.util.UserUtil;

import java.util.List;

public class AcrPersonalCenterFragment extends BaseFragment {
	/*推广中心*/
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.fragment_user_fans_layout) {
				launch(true, FragmentEnum.OwnerMyFansFragment);
			} else if (id == R.id.fragment_user_income_layout) {
				launch(true, FragmentEnum.OwnerUserMyIncomeFragment);
			} else if (id == R.id.fragment_user_prompt_layout) {
				put("title", null);
				launch(true, FragmentEnum.OwnerUserPromoteFragment);
			}
			
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.activity_acr_personcenter_layout, null);
		// Shared by the menu rows and by the switch-user button of the exit dialog, which is why
		// it dismisses the dialog field first. It must be assigned before showNoticeDialog runs;
		// that only happens through the sign row wired below.
		listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			    if (dialog != null && dialog.isShowing()) {
			        dialog.dismiss();
			    }

			    Class<?> clazz = null;
			    int id = v.getId();
			    if (id == R.id.link) {
			        put("title", "专属链接");
			        clazz = FragmentEnum.OwnerUserPromoteFragment;
			    } else if (id == R.id.merchant) {
			        clazz = FragmentEnum.ACRMERCHANTFRAGMENT;
			    } else if (id == R.id.account) {
			        clazz = FragmentEnum.UserAccountFragment;
			    } else if (id == R.id.about) {
			        clazz = FragmentEnum.AboutFragment;
			    } else if (id == R.id.modify) {
			        clazz = FragmentEnum.ACRMODIFYFRAGMENT;
			    } else if (id == R.id.switchuser) {
			        // UserUtil handles the whole user switch, and the early return skips the
			        // launch call below.
			        UserUtil.getInstance(getActivity()).switchUser();
			        return;
			    } else if (id == R.id.shopping) {
			        clazz = FragmentEnum.ACRSHOPPINGFRAGMENT;
			        put("form", "personlCenter");
			    } else if (id == R.id.feedback) {
			        clazz = FragmentEnum.FeedbackFragment;
			    }
			    launch(clazz);
			}
		};
		
		/**
		 * 返回
		 */
		view.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popStack();
			}
		});
		
		// 开通推广链接 就是那个 专属链接
		RelativeLayout link = (RelativeLayout) view.findViewById(R.id.link);
		link.setOnClickListener(listener);
		
		// 商户会员
		RelativeLayout merchant = (RelativeLayout) view.findViewById(R.id.merchant);
		merchant.setOnClickListener(listener);
		
		// 账号设置
		RelativeLayout account = (RelativeLayout) view.findViewById(R.id.account);
		account.setOnClickListener(listener);
		
		// 反馈
		RelativeLayout feedback = (RelativeLayout) view.findViewById(R.id.feedback);
		feedback.setOnClickListener(listener);
		
		// 升级
		RelativeLayout update = (RelativeLayout) view.findViewById(R.id.update);
		update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				requestUpdate();
			}
		});
		
		// 关于我们
		RelativeLayout about = (RelativeLayout) view.findViewById(R.id.about);
		about.setOnClickListener(listener);
		
		// 信息修改
		RelativeLayout modify = (RelativeLayout) view.findViewById(R.id.modify);
		modify.setOnClickListener(listener);
		
		// 商城
		RelativeLayout shopping = (RelativeLayout) view.findViewById(R.id.shopping);
		shopping.setOnClickListener(listener);
		
		// 退出
		RelativeLayout sign = (RelativeLayout) view.findViewById(R.id.sign);
		sign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNoticeDialog();
			}
		});
		
		// 用户信息
		UserViewModel user = Const.getUSER();
		TextView name = (TextView) view.findViewById(R.id.name);
		// The name line joins the user name and the first-login value, so user "abc" with first
		// login "X" becomes "abc(X加入)".
		name.setText(user.getUserName()+"("+Const.getUSER().getFirstLogin()+"加入)");
		IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
		// The store avatar loads asynchronously. The view is final so the callback can still find
		// the icon in it, and a null result leaves the icon untouched.
		instance.getAcrStore(Const.getACRSTORE().getStoreId(), new ExiuCallBack<AcrStoreViewModel>() {
			
			@Override
			public void onSuccess(AcrStoreViewModel result) {
				if(result !=null){
					CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.icon);
					String string = PicStoragesHelper.getFirstUrlFromPicStorages(result.getStorePics());
					// Only the first picture URL of the store is used; head_portrait_un is the
					// resource passed alongside it.
					ImageViewHelper.displayImage(circleImageView,string, R.drawable.head_portrait_un);
				}
			}
		});
		
		// initView wires the summary blocks and then fills their counts through initData.
		initView(view);
		return view;
	}
	
	private void initView(View view){
		
		view.findViewById(R.id.fragment_user_fans_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.fragment_user_income_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.fragment_user_prompt_layout).setOnClickListener(onClickListener);
		
		initData(view);
	}
	
	/**
	 * Reads the counts directly from Const.getUSER(), so calling it again after Const.setUSER
	 * redraws them with fresh values, as setUserVisibleHint does.
	 */
	private void initData(View view){
		((TextView)view.findViewById(R.id.fragment_user_fans_tv)).setText("好友数 " + Const.getUSER().getDownlineCount());
		((TextView)view.findViewById(R.id.fragment_user_income_tv)).setText("收益 " + Const.getUSER().getIncome() + "元");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	
		super.setUserVisibleHint(isVisibleToUser);
		
		// When visible, the current user is fetched again by id and stored globally. initData runs
		// only if getView() is non-null, because this hint can arrive when no layout exists.
		if(isVisibleToUser){
			GetUserRequest getUserRequest = new GetUserRequest();
			getUserRequest.setUserId(Const.getUSER().getUserId());
			ExiuNetWorkFactory.getInstance().accountGet(getUserRequest, new ExiuCallBack<GetUserResponse>() {

				@Override
				public void onSuccess(GetUserResponse result) {
					if(result != null){
						Const.setUSER(result.getUser());
						if(getView() != null){
							initData(getView());
						}
					}
				}
			});
		}
	}
	
	/**
	 * Holds whichever dialog was shown last, exit or update; the click handlers dismiss only this
	 * one.
	 */
	private AlertDialog dialog;
	private View.OnClickListener listener;
	private void showNoticeDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

	    View view = View.inflate(BaseActivity.getActivity(), R.layout.personcenter_exit, null);
	    
	    // 退出
	    LinearLayout exit = (LinearLayout) view.findViewById(R.id.exit);
	    exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exit ends the whole process at once instead of popping this fragment.
				System.exit(0);
			}
		});

	    // 切换用户
	    LinearLayout switchuser = (LinearLayout) view.findViewById(R.id.switchuser);
	    switchuser.setOnClickListener(listener);

	    builder.setView(view);
	    dialog = builder.show();
	}
	/**
	 * 请求升级
	 */
	private void requestUpdate() {
		// Sends the installed version code. A null result and a result marked latest both show the
		// same toast; any other result opens the update dialog.
		GetLastedSoftRequest request = new GetLastedSoftRequest();

		int verCode = AppUtil.getAppVersionCode(getActivity());
		request.setVersionNum(verCode);
		ExiuNetWorkFactory.getInstance().getLastedSoft(request,
				new ExiuCallBack() {

					@Override
					public void onSuccess(Object result) {
						if (result == null) {
							ToastUtil.showShort(BaseActivity.getActivity(),
									"已是最新版本");
						} else {
							// The raw callback delivers Object, so the result is cast to the
							// upgrade model here.
							final SoftUpgradeViewModel model = (SoftUpgradeViewModel) result;
							if (model.getIsLatest()) {
								ToastUtil.showShort(BaseActivity.getActivity(),
										"已是最新版本");
							} else {
								showUpdateDialog(model);
							}
						}
					}
				});
	}
	/**
	 * 显示更新弹出框
	 */
	private void showUpdateDialog(final SoftUpgradeViewModel model) {
		// The second argument is a theme id chosen by SdkUtil.more(14); the dialog is built on
		// BaseActivity.getActivity().
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BaseActivity.getActivity(), SdkUtil.more(14) ? 5 : 3);
		View view = View.inflate(getContext(), R.layout.dialog_owner_update,
				null);
		TextView content = (TextView) view.findViewById(R.id.update_content);
		List<String> contentList = model.getSoftUpgradeContents();
		// Everything below runs only for a non-null content list, so a null list means no dialog
		// appears at all.
		if (contentList != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < contentList.size(); ++i) {
				// Each line gets a trailing newline, so ["a","b"] becomes "a\nb\n".
				sb.append(contentList.get(i) + "\n");
			}
			content.setText(sb);

			Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
			Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
			cancel_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			confirm_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// The dialog is dismissed first, and then the download for this model starts.
					AppDownload.getInstance().doDownloadApp(
							BaseActivity.getActivity(), model);
				}
			});
			builder.setView(view);
			dialog = builder.show();
			// Force update is applied after show() because the dialog only exists then. With the
			// cancel button hidden and back and outside taps blocked, confirm is the only way to
			// leave the dialog.
			if (model.getIsForceUpdate()) {
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				cancel_btn.setVisibility(View.GONE);
			}
		}
	}

}
