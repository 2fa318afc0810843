/*
 * Screen for entering an amount to move into the account balance. initView focuses the amount
 * field, attaches ExiuDoubleWatcher to its text, colours the confirm button by the running app
 * variant and opens the soft keyboard after a short delay. One click listener serves both the
 * header back button and the confirm button, which runs requestTransfer. requestTransfer checks
 * the entered text and, for a positive amount, logs it rounded by FormatHelper.
 */
package com.ixradex.fragment.bank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.ExiuDoubleWatcher;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 转入账户余额
 */
public class BankTransferFragment extends BaseFragment {

	private Button mTransferBtn;
	private EditText mTransferAmountEdt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bank_transfer, container, false);
		initTop(view);
		initView(view);
		return view;
	}
	
	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("转入账户余额", 0, onClickListener, BaseActivity.getMainColor());
	}
	
	private void initView(View view) {
		mTransferAmountEdt = (EditText) view.findViewById(R.id.bank_transfer_amount);
		mTransferAmountEdt.requestFocus();
		mTransferAmountEdt.setFocusable(true);
		mTransferAmountEdt.setFocusableInTouchMode(true);
		mTransferAmountEdt.addTextChangedListener(new ExiuDoubleWatcher(mTransferAmountEdt));
		mTransferBtn = (Button) view.findViewById(R.id.bank_transfer_confirm_btn);
		// Picks a button background for each of four terminal sources; any other source keeps the
		// background from the layout.
		if(Const.getAPP() == TerminalSource.Android_AcrStore){
			mTransferBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_red));
		}else if(Const.getAPP() == TerminalSource.Android_CarOwner){
			mTransferBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_orange));
		}else if(Const.getAPP() == TerminalSource.Android_Store){
			mTransferBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_green));
		}else if(Const.getAPP() == TerminalSource.Android_Expert){
			mTransferBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_blue));
		}
		// Padding is set after the background because assigning a background drawable can replace
		// the view's padding with the drawable's own. This line restores 70 dp on the left and
		// right and 10 dp on the top and bottom.
		mTransferBtn.setPadding(ScreenUtil.dp2px(getActivity(), 70), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 70), ScreenUtil.dp2px(getActivity(), 10));
		mTransferBtn.setOnClickListener(onClickListener);
		// Waits 300 ms before asking for the keyboard, giving the field time to be attached and
		// focused after onCreateView.
		Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)mTransferAmountEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mTransferAmountEdt, 0);
            }
        },300);
	}
	
	/**
	 * 转账请求
	 */
	private void requestTransfer(){
		String amount = mTransferAmountEdt.getText().toString().trim();
		// Checks run in order: empty text, a leading dot such as ".5", then a value of zero or
		// less. For example, "0" passes the first two checks and is rejected by the third, while
		// "12.5" reaches the log.
		if(TextUtils.isEmpty(amount)){
			ToastUtil.showShort(getContext(), "请输入转账金额");
		}else if(amount.startsWith(".")){
			ToastUtil.showShort(getContext(), "转账金额格式有误");
		}else{
			double realDouble = Double.parseDouble(amount);
			if(realDouble <= 0){
				ToastUtil.showShort(getContext(), "转账金额必须大于0");
			}else{
				LogUtil.e(this, "---- amount = " + FormatHelper.round(realDouble));
			}
		}
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}else if(id == R.id.bank_transfer_confirm_btn){
				requestTransfer();
			}
		}
	};
}
