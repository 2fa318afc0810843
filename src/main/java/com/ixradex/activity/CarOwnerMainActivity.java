/*
 * Entry screen for the car-owner terminal: an intent whose action is "Home_Main" opens the owner
 * main fragment directly, and any other or missing action opens the account login fragment.
 */
package com.ixradex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;

/**
 * 车主主页
 */
public class CarOwnerMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_framelayout);
		
		Intent intent = getIntent();
		if(intent != null 
				&& intent .getAction() != null 
				&& intent.getAction().equals("Home_Main")){
			new BaseFragment().launch(BaseFragment.FragmentEnum.OwnerMainFragment, false);
		}else{
			new BaseFragment().launch(BaseFragment.FragmentEnum.AccountLoginFragment, false);
		}

	}
}
