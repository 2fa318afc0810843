/*
 * Shows a page made of a coloured header and an OwnerMyPoolView. onCreateView inflates the layout
 * and sets up the header, whose back button pops the fragment stack. It then passes this fragment
 * and the integer stored under "type" into the embedded view.
 */
package com.ixradex.fragment.owner.pool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.OwnerMyPoolView;

public class OwnerMyPoolFragment extends BaseFragment {
	/**
	 * Only the header gets this listener (in initTop), so any id other than BACK_ID falls through
	 * with no effect.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				OwnerMyPoolFragment.this.popStack();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_mypool, container, false);

		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("我的拼友", 0, onClickListener);
		mTop.setBgColor(this.getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {
		int type = (Integer) get("type");

		OwnerMyPoolView page = (OwnerMyPoolView) view.findViewById(R.id.view_my_pool);

		page.initView(this, type);
	}

}
