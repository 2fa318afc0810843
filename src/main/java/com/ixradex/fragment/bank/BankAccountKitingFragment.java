/*
 * Opens the withdrawal form. onCreate reads the chosen card and the wallet from values a previous
 * screen stored with put, and onCreateView hands both to a BankKitingView that builds the form.
 * The card may be null, because AccountBalanceFragment and BankListFragment store null under
 * "model" on their no-card and new-card paths. The header offers only a back button, which pops
 * this fragment.
 */
package com.ixradex.fragment.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.wallet.DepositCardViewModel;
import com.ixradex.model.wallet.UserWalletViewModel;
import com.ixradex.view.BankKitingView;

public class BankAccountKitingFragment extends BaseFragment {
	
	private DepositCardViewModel mModel;
	private UserWalletViewModel mWalletViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate so both values are in place before onCreateView passes them on.
		mModel = (DepositCardViewModel)get("model");
		Object wallet = get("WalletModel");
		// With no stored wallet the field stays null, and the view then receives null.
		if(wallet != null){
			mWalletViewModel = (UserWalletViewModel)wallet;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bank_account_add, container, false);
		initTop(view);
		initView(view);
		return view;
	}
	
	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("提 现", 0, onClickListener, BaseActivity.getMainColor());
	}
	
	private void initView(View view){
		BankKitingView mKitingView = (BankKitingView) view.findViewById(R.id.view_bank_kiting);
		// The view gets the host fragment and the wallet before initView, which takes the card and
		// the layout to inflate.
		mKitingView.setFragment(this);
		mKitingView.setWalletViewModel(mWalletViewModel);
		mKitingView.initView(mModel, R.layout.view_bank_kiting);
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};
}
