/*
 * Shows a title bar and a single button that share one click listener, which tells them apart by
 * view id. The back id pops the stack; the button puts null under "FromIllegal" and "source" and
 * then opens the owner car info screen.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

public class PerfectInformationFragment extends BaseFragment {
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_none, container, false);

		initTop(view);
		initView(view);

		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("完善信息", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {
		Button button = (Button) view.findViewById(R.id.go_pool_btn);
		button.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
			// Checked separately from the back id, so each id maps to its own action.
			if(id == R.id.go_pool_btn){
				put("FromIllegal", null);
				put("source", null);
				launch(true, FragmentEnum.OwnerUserCarInfoFragment);
			}

		}
	};

}
