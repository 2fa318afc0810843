/*
 * Launch screen that picks the first fragment. The data-collection terminal, or any terminal whose
 * stored "GUIDE_v1" flag is true, goes straight to the welcome fragment. All other terminals see
 * the guide fragment first.
 */
package com.ixradex.activity;

import android.os.Bundle;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.SPHelper;

/**
 * 启动欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_framelayout);

		if(TerminalSource.Android_DataCollect == Const.getAPP()
				|| SPHelper.getInstance().getBoolean("GUIDE_v1", false)){//Goto Welcome.
			new BaseFragment().launch(BaseFragment.FragmentEnum.WELCOMEFRAGMENT, false);
		}else{
			new BaseFragment().launch(BaseFragment.FragmentEnum.GuideFragment, false);
		}



	}
}
