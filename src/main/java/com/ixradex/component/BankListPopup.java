/*
 * Full-screen popup that offers kiting, delete and cancel actions. show inflates the layout, wires
 * the three buttons and displays the popup at the bottom. The chosen action goes to the
 * onHandleListener, and the popup then closes itself.
 */
package com.ixradex.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixradex.R;

public class BankListPopup extends PopupWindow {

	private Button mKitingBtn;
	private Button mDelBtn;
	private Button mCancelBtn;

	private onHandleListener onHandleListener;

	public BankListPopup(Context context){
		super(context);
	}

	public void show(Context context, onHandleListener onHandleListener) {
		this.onHandleListener = onHandleListener;

		View contentView = View.inflate(context, R.layout.component_popup_bank_list, null);
		mKitingBtn = (Button) contentView.findViewById(R.id.bank_pop_kiting_btn);
		mDelBtn = (Button) contentView.findViewById(R.id.bank_pop_del_btn);
		mCancelBtn = (Button) contentView.findViewById(R.id.bank_pop_cancel_btn);

		mKitingBtn.setOnClickListener(onClickListener);
		mDelBtn.setOnClickListener(onClickListener);
		mCancelBtn.setOnClickListener(onClickListener);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Setting a background drawable lets setOutsideTouchable and setFocusable dismiss the
		// popup on an outside touch or the back key.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		// Prevents showing the window twice when show is called while it is already visible; the
		// content and listener are still replaced.
		if (!isShowing()) {
			showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.bank_pop_kiting_btn) {
				if(onHandleListener != null){
					onHandleListener.onKiting();
				}
				dismiss();

			} else if (id == R.id.bank_pop_del_btn) {
				if(onHandleListener != null){
					onHandleListener.onDelete();
				}
				dismiss();

			} else if (id == R.id.bank_pop_cancel_btn) {
				// Cancel only dismisses and does not notify the listener.
				dismiss();

			}
		}
	};

	public interface onHandleListener {
		void onKiting();

		void onDelete();
	}
}
