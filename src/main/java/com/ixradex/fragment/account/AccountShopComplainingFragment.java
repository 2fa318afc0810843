/*
 * Shows the status screen for a shop whose appeal is under review: a header with only a back
 * button, a change button, and the appeal image; both buttons pop this fragment.
 */
package com.ixradex.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

/**
 * 有店铺&申诉审核
 */
public class AccountShopComplainingFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_check, null);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.account_header);
        // Only the back id is handled; clicks on any other header view do nothing.
        header.initView("申诉审核", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == ExiuViewHeader1.BACK_ID){
                    popStack();
                }
            }
        }, BaseActivity.getMainColor());
        Button btChange = (Button) view.findViewById(R.id.account_change_btn);
        btChange.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
        btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        });
        ImageView img = (ImageView)view.findViewById(R.id.account_check_img);
        // The image view in the shared check layout is given the appeal picture here.
        img.setImageResource(R.drawable.android_shensu);
        return view;
    }
}
