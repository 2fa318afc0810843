/*
 * Shows a search header above a list of results and runs a search with the text typed in the
 * header. The header's search button passes the trimmed keyword to the page view's request and
 * hides the soft keyboard. The back button pops this fragment and also hides the keyboard. initTop
 * must run before initView, because initView reads the keyword from the edit box that initTop
 * looks up.
 */
package com.ixradex.fragment.owner.service.findexp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.util.CommonUtil;
import com.ixradex.view.OwnerFindExpView;

/**
 *  fragment_owner_find_exp
 */
public class OwnerFindExpFragment extends BaseFragment {

	private EditText mSearchEdt;
	private OwnerFindExpView mPageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_find_exp, container, false);
		initTop(view);
		// initView calls getKeyword, which reads mSearchEdt; swapping these two calls would
		// dereference a null field.
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mSearchTop = (ExiuViewHeader1) view.findViewById(R.id.order_search_top);
		mSearchTop.initView("请输入师傅姓名或手机号码", "搜索", 6, onClickListener, getResources().getColor(R.color._f4712d), null);
		// The edit box lives inside the header and is found through the header's own id constant,
		// so getKeyword always reads the header's search field.
		mSearchEdt = (EditText) mSearchTop.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
	}
	
	private void initView(View view){
		mPageView = (OwnerFindExpView) view.findViewById(R.id.owner_find_exp_view);
		// The first load uses whatever text the header holds right after it is built.
		mPageView.initView(this, getKeyword());
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// 搜索按钮
			if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				mPageView.request(getKeyword());
				CommonUtil.hideImm(BaseActivity.getActivity(), mPageView);
			} else if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
				CommonUtil.hideImm(BaseActivity.getActivity(), mPageView);
			}
		}
	};

	public String getKeyword() {
		// Surrounding spaces are dropped, so "  abc " is sent as "abc" and input of only spaces
		// becomes an empty string.
		return mSearchEdt.getText().toString().trim();
	}
}
