/*
 * Shows the details of an after-sale order. onCreate reads the stored "model" value, and
 * onCreateView inflates the layout, sets up the back-button header and passes that model to
 * MerAfterSaleDetailView together with the inner layout it should use.
 */
package com.ixradex.fragment.mer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.view.MerAfterSaleDetailView;

public class MerAfterSaleDetailFragment extends BaseFragment{

	private AcrOrderDetailViewModel mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast happens only when a value is present. Otherwise mModel stays null, and that
		// null is what initView passes to the page view.
		Object model = get("model");
		if (model != null) {
			mModel = (AcrOrderDetailViewModel) model;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mer_fragment_after_sale_detail,
				container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		// The header is colored in a separate setBgColor call rather than through a color argument
		// to initView.
		mTop.initView("售后详情",0, onClickListener);
		mTop.setBgColor(BaseActivity.getMainColor());
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the header's back button is handled. It pops this fragment, and other ids are
			// ignored.
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}

	};

	private void initView(View view) {
		MerAfterSaleDetailView mPageView = (MerAfterSaleDetailView) view
				.findViewById(R.id.pageview);
		mPageView.initView(mModel, R.layout.view_mer_fragment_after_sale_detail);
	}

}
