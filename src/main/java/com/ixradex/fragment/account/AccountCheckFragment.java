/*
 * Shows the account review screen with a titled header. The header's back button and the change
 * button both pop this fragment off the stack, so the user returns to the previous page either
 * way.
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

public class AccountCheckFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.account_check, null);
		
		ExiuViewHeader1 header = (ExiuViewHeader1)view.findViewById(R.id.account_header);
		// Only the back id is acted on; any other click reported by the header is ignored. The
		// title and the main color are passed in when the header is created.
		header.initView("帐号审核", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		
		Button btChange = (Button)view.findViewById(R.id.account_change_btn);
		// The button takes the shared rounded background, so it matches the other common buttons.
		btChange.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
		btChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击更换按钮，返回上一页
				popStack();
			}
		});
		
		return view;
	}

}
