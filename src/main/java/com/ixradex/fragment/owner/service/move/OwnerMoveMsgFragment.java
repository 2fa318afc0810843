/*
 * Wraps an OwnerSystemView in a page with a back header. The view gets this fragment before
 * initView loads its list.
 */
package com.ixradex.fragment.owner.service.move;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.OwnerSystemView;

/**
 * The car owner's messages, move-car reminders among them, as OwnerSystemView lists them.
 */
public class OwnerMoveMsgFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.owner_fragment_move_msg, container, false);
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("挪车消息", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		});
		// The header uses the fixed color _f4712d here rather than BaseActivity.getMainColor().
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
		OwnerSystemView systemView = (OwnerSystemView) view.findViewById(R.id.move_msg_system_view);
		// setFragment must come before initView, because the view loads with this fragment already
		// set.
		systemView.setFragment(this);
		systemView.initView();
		return view;
	}
}
