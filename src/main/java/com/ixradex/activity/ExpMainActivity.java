/*
 * Entry screen for the expert terminal: it sets the shared frame layout and always opens the
 * account login fragment.
 */
package com.ixradex.activity;

import android.os.Bundle;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;

/**
 * 达人主页
 */
public class ExpMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);

        new BaseFragment().launch(BaseFragment.FragmentEnum.AccountLoginFragment, false);
    }
}
