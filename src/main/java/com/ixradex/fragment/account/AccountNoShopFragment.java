/*
 * Shows the screen for a user with no shop: the header's right button opens the claim screen,
 * while the header back button and the change button both pop this fragment off the stack.
 */
package com.ixradex.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

/**
 * 无店铺
 */
public class AccountNoShopFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_no_shop, null);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.account_header);
        // One listener serves both header buttons, so it branches on the clicked view's id and
        // ignores any other id.
        header.initView("没有店铺", "领取", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if(id == ExiuViewHeader1.RIGHT_BTN_ID) {
                    launch(true, BaseFragment.FragmentEnum.AccountClaimFragment);
                }else if(id == ExiuViewHeader1.BACK_ID){
                    popStack();
                }
            }
        }, BaseActivity.getMainColor());
        Button btChange = (Button) view.findViewById(R.id.account_change_btn);
        // The button takes the app's common rounded background so it matches the current theme
        // colour.
        btChange.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
        btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        });
        return view;
    }
}
