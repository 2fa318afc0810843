/*
 * Builds the account view used both for registering and for resetting a password, and takes the
 * mode from a flag the launcher stored under IS_REGISTER.
 */
package com.ixradex.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.AccountRegisterView;

public class AccountRegisterFragment extends BaseFragment {
    /**
     * The key is generated with this class, so the value stored under it is tied to this screen.
     */
    public static final String IS_REGISTER = genkey(AccountRegisterFragment.class, "is_register");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value is cast to a primitive boolean, so it has to be stored before this fragment is
        // launched.
        boolean isRegister = (boolean) get(IS_REGISTER);
        AccountRegisterView rgView = new AccountRegisterView(BaseActivity.getActivity(), this);
        rgView.setRegistOrForget(isRegister);
        rgView.initView(null, R.layout.exiu_activity_account_register);
        return rgView;
    }

}
