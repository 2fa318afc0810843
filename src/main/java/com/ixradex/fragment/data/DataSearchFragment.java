/*
 * Shows a keyword entry screen, fills it with the keyword the caller passed and reports the typed
 * text back. The header's right button passes the field's text to the optional IProcessDone
 * callback as done(true, text) and then closes the fragment. The back button closes it without
 * calling the callback. When the view is created, the field takes focus and the soft keyboard is
 * toggled so typing can start at once.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

/**
 * 搜索数据
 */
public class DataSearchFragment extends BaseFragment implements IDataConst
{

	public static final String SEARCH_KEYWORD = genkey(DataSearchFragment.class, "search_keyword");
	public static final String IPROCESS_DONE = genkey(DataSearchFragment.class, "iprocess_done");
	private IProcessDone mDone;
	private EditText mEditText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		String keyword = (String) get(SEARCH_KEYWORD);
		mDone = (IProcessDone) get(IPROCESS_DONE);
		View searchView = inflater.inflate(R.layout.view_dat_search, null);

		ExiuViewHeader1 header = (ExiuViewHeader1) searchView.findViewById(R.id.head);
		header.initView("请输入关键字", 6, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (v.getId() == ExiuViewHeader1.BACK_ID)
					popStack();
				else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID)
				{
					// 搜索按钮：返回输入的关键字
					if (mDone != null)
						mDone.done(true, mEditText.getText().toString());
					// The fragment closes even when no callback was passed.
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		mEditText = (EditText) header.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		mEditText.setText(keyword);
		mEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				getActivity().INPUT_METHOD_SERVICE);

		// Toggles the soft keyboard; when it was hidden this opens it for the focused field.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		return searchView;
	}
}
