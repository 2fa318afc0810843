/*
 * Shows the wallet summary: it fetches the user's wallet when the view is created and shows the
 * balance with a yen sign and the number of bank cards. It routes taps to the balance screen, the
 * bank list or payment management. The fetched model is kept in a field and stored with put under
 * "WalletModel" before the balance or bank-list screen is launched. Until a fetch succeeds, those
 * two taps do nothing, while payment management always opens.
 */
package com.ixradex.fragment.bank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.wallet.UserWalletViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;

/**
 *
 * 类描述：个人账户
 */
public class UserAccountFragment extends BaseFragment {
    /**
     * Balance text, filled by addWalletData.
     */
    private TextView accountNum;
    /**
     * Card count text, filled by addWalletData.
     */
    private TextView bankCarNum;
    //账户详情Model
    private UserWalletViewModel mUserWalletViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_account, container, false);
        initTop(view);
        initView(view);
        // The fetch is sent on every view creation, so coming back to a recreated view reloads the
        // balance.
        requestWallet();
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("我的钱包", 0, onClickListener, BaseActivity.getMainColor());
    }

    private void initView(View view) {
        accountNum = (TextView) view.findViewById(R.id.accountNum);
        view.findViewById(R.id.goBalance).setOnClickListener(onClickListener);
        bankCarNum = (TextView) view.findViewById(R.id.bankCarNum);
        view.findViewById(R.id.goBank).setOnClickListener(onClickListener);
        view.findViewById(R.id.pay_manager).setOnClickListener(onClickListener);
    }

    private void requestWallet() {
        // No request object is passed. A null result is ignored, so any model from an earlier
        // fetch stays in place.
        ExiuNetWorkFactory.getInstance().walletGetUserWallet(null, new ExiuCallBack<UserWalletViewModel>() {
            @Override
            public void onSuccess(UserWalletViewModel result) {
                if (result != null) {
                    mUserWalletViewModel = result;
                    addWalletData();
                }
            }
        });
    }

    private void addWalletData() {
        if (mUserWalletViewModel != null) {
            // The balance is turned into text by string concatenation after the yen sign.
            accountNum.setText("￥" + mUserWalletViewModel.getBalance());
            // Appending "" turns the count into a String, so setText takes it as text rather than
            // as a resource id.
            bankCarNum.setText(CollectionsHelper.size(mUserWalletViewModel.getCards()) + "");
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (i == R.id.goBalance) {
                if (mUserWalletViewModel != null) {
                    // Stored before launch under the "WalletModel" key, which the next screen is
                    // expected to read.
                    put("WalletModel", mUserWalletViewModel);
                    launch(FragmentEnum.AccountBalanceFragment);
                }
            } else if (i == R.id.goBank) {
                if (mUserWalletViewModel != null) {
                    put("WalletModel", mUserWalletViewModel);
                    launch(FragmentEnum.BankListFragment);
                }
            } else if (i == R.id.pay_manager) {
                // Opens without needing wallet data; PayManagerFragment reads the password flag
                // from the cached user.
                launch(FragmentEnum.PayManagerFragment);
            }
        }
    };
}
