/*
 * Entry screen for the accessory-store terminal: it sets the shared frame layout, opens the
 * account login fragment, and notifies JPush on every resume.
 */
package com.ixradex.activity;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;

/**
 * 配件主页
 */
public class AcrMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_framelayout);
		new BaseFragment().launch(BaseFragment.FragmentEnum.AccountLoginFragment, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        JPushInterface.onResume(this);
	}
}
