/*
 * Shows the string put under "content" in a single text view under a back header.
 */
package com.ixradex.fragment.owner.service.restrict;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

/**
 * Shows in full the restriction text that OwnerRestrictFragment puts under "content".
 */
public class OwnerRestrictDetailFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.owner_fragment_restrict_detail, container, false);
		// The text is shown exactly as put under "content"; a missing entry reaches setText as
		// null.
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("限行明细", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		((TextView) view.findViewById(R.id.restrict_detail_content_tv)).setText((String) get("content"));
		return view;
	}
}
