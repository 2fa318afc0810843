/*
 * Shows a screen for writing a review, with a header titled "发表评论" and a send button. The header
 * uses a fixed color resource rather than the app main color. The back button pops the fragment.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;

public class SendReviewFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root element's layout_ attributes are not
		// resolved against a container.
		View view = inflater.inflate(R.layout.exiu_send_review, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("发表评论", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
		Button sendbutton = (Button) view.findViewById(R.id.send_button);
		sendbutton.setOnClickListener(onClickListener);
		EditText text = (EditText) view.findViewById(R.id.send_review_edt);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.send_button) {

			}
		}
	};

}
