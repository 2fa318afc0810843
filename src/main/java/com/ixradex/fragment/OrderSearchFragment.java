/*
 * Shows an order search screen: a header with a search field, and an OrderSearchView that runs the
 * queries. The keyword passed in the fragment arguments is handed to the page view when the view
 * is created. The header's search button reads the trimmed field text and requests results for it,
 * while its back button pops the fragment. Both actions hide the soft keyboard.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.CommonUtil;
import com.ixradex.view.OrderSearchView;

public class OrderSearchFragment extends BaseFragment {
	private final static String TAG = OrderSearchFragment.class.getSimpleName();
	private EditText mSearchEt;

	private OrderSearchView pageView;
	private String mKeyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null "keyword" argument is required, because toString is called on it directly.
		mKeyword = get("keyword").toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_search, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mSearchTop = (ExiuViewHeader1) view.findViewById(R.id.order_search_top);
		// The placeholder text depends on the app variant, and only the Store variant passes the
		// main color. For any other variant the header's initView is not called.
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			mSearchTop.initView("请输入商品名称或订单号", "搜索", 6, onClickListener, null);
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			mSearchTop.initView("请输入商品名称或店铺名称", "搜索", 6, onClickListener, BaseActivity.getMainColor(), null);
		}
		mSearchEt = (EditText) mSearchTop.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
	}

	private void initView(View view) {
		pageView = (OrderSearchView) view.findViewById(R.id.order_search_page_view);
		// The page view receives this fragment and the starting keyword, so results can appear
		// before the user searches.
		pageView.initView(this, mKeyword);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// 100: search button id of the header
			if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				// The text is trimmed before use; for example, "  tyre " is requested as "tyre".
				// The result is also kept in mKeyword.
				mKeyword = mSearchEt.getText().toString().trim();
				pageView.request(mKeyword);
				CommonUtil.hideImm(BaseActivity.getActivity(), pageView);
			} else if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
				CommonUtil.hideImm(BaseActivity.getActivity(), pageView);
			}
		}
	};
}
