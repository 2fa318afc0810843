/*
 * Entry screen for the data-collection terminal: it uses its own container layout and always opens
 * the account login fragment.
 */
package com.ixradex.activity;

import android.os.Bundle;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;

/**
 * 数据采集主页
 */
public class DataMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dat_main_container);
		new BaseFragment().launch(BaseFragment.FragmentEnum.AccountLoginFragment, false);

	}
}
