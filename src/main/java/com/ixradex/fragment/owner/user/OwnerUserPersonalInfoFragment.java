/*
 * Shows the signed-in user's personal info. The view is filled at once from the user cached in
 * Const. An account request for that user id then runs, and on success its user replaces the
 * cached one and is pushed into the same view. The header's back button pops this fragment off the
 * stack.
 */
package com.ixradex.fragment.owner.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.OwnerUserPersonalInfoView;

/**
 * 个人信息
 */
public class OwnerUserPersonalInfoFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mParent = inflater.inflate(R.layout.fragment_owner_user_personal_info, container, false);
		initTop(mParent);
		initView(mParent);
		return mParent;
	}

	private void initTop(View mParent) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) mParent.findViewById(R.id.topbar);
		// Titles the header with the page name and gives it the shared listener, so its button
		// pops the stack; the last argument sets the header color.
		mTop.initView("个人信息", 0, onClickListener, getResources().getColor(R.color._f4712d));
	}

	private void initView(View mParent) {
		final OwnerUserPersonalInfoView pageView = (OwnerUserPersonalInfoView) mParent.findViewById(R.id.view_user_personal_info);

		GetUserRequest request = new GetUserRequest();
		request.setUserId(Const.getUSER().getUserId());
		// The cached user is shown before the request is sent, so the page already has content
		// while the request runs.
		pageView.initView(Const.getUSER(), R.layout.view_owner_user_personal_info);
		ExiuNetWorkFactory.getInstance().accountGet(request, new ExiuCallBack<GetUserResponse>() {
			@Override
			public void onSuccess(GetUserResponse result) {
				// A null response leaves both the cached user and the view unchanged. On success,
				// Const is set first and the view then reads back from it, so both hold the same
				// user.
				if(result !=null){
					Const.setUSER(result.getUser());
					pageView.setModel(Const.getUSER());
				}
			}
		});
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popStack();
		}
	};
}
