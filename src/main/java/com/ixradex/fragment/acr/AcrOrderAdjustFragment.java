/*
 * Screen for adjusting an order's total price. onCreate takes the order model passed under
 * "model". onCreateView inflates the layout, sets a header whose back button pops this fragment,
 * and hands the model and this fragment to the page view, which carries out the adjustment.
 */
package com.ixradex.fragment.acr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.view.AcrOrderAdjustPageView;

public class AcrOrderAdjustFragment extends BaseFragment {
	private static final String TAG = AcrOrderAdjustFragment.class.getSimpleName();
	
	private AcrOrderViewModel mModel;
	
	private AcrOrderAdjustPageView pageView;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Read in onCreate so it is ready before onCreateView passes it on; a value of another
		// type fails at the cast.
		mModel = (AcrOrderViewModel) get("model");
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.exiu_fragment_order_adjust, container, false);
		initTop(view);
		initView(view);
		return view;
	}
	
	private void initTop(View view){
		ExiuViewHeader1 topBar = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		topBar.initView("调整总价", 0, onClickListener);
	}

	private void initView(View view){
		pageView = (AcrOrderAdjustPageView) view.findViewById(R.id.order_adjust_page_view);
		// The fragment, the model and the page layout are handed over in one call; the model is
		// null if none was passed.
		pageView.initView(this, mModel, R.layout.acr_order_adjust_page);


	}
}
