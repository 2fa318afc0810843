/*
 * Wraps an ExiuStringControl with a button that switches between editing and saving. Each button
 * click flips isEditing, applies it to the inner control and relabels the button. On leaving edit
 * mode, the save listener runs only if the text differs from the last value given to
 * setInputValue.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;

public class ExiuAcrStringControl2 extends LinearLayout implements IExiuControl<String> {

	private ExiuStringControl exiuStringControl;
	private Button editButton;
	/**
	 * Starts false, so the first click enters editing.
	 */
	private boolean isEditing;
	private android.view.View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.buttonedit) {
				toggleEditStatus();
			}
		}
	};
	private OnClickSaveBtnListener listener;
	private String mLastContent;
	private IValiator validator;
	
	public ExiuAcrStringControl2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Child views are built by initView in each constructor.
		initView();
	}
	public ExiuAcrStringControl2(Context context) {
		super(context);
		initView();
	}
	
	public void hideEditButton(){
		editButton.setVisibility(View.GONE);
	}
	
	@Override
	public void cleanInput() {
		exiuStringControl.setText("");

	}

	@Override
	public String getInputValue() {
		return exiuStringControl.getText().toString();
	}
	
	public OnClickSaveBtnListener getOnClickSaveBtnListener() {
		return listener;
	}

	@Override
	public void setEditable(boolean editable) {
		exiuStringControl.setEditable(editable);

	}

	@Override
	public void setInputValue(String v) {
		exiuStringControl.setText(v);
		// Baseline for change detection, set only here, so after a save the same text still counts
		// as changed on the next save; if it was never set it is null and every save calls the
		// listener.
		mLastContent = v;
	}
	public void setOnClickSaveBtnListener(OnClickSaveBtnListener l) {
		listener = l;
	}
	@Override
	public void setOnEditFinishListener(
			com.ixradex.component.ExiuEditView.OnEditFinishListener listener) {
		
	}
	private void initView(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.exiu_exiustringcontroltwo, null);
		exiuStringControl = (ExiuStringControl) view.findViewById(R.id.editString);
		editButton = (Button) view.findViewById(R.id.buttonedit);
		editButton.setOnClickListener(clickListener);
		// The layout was inflated without a parent, so its own layout params are dropped; these
		// give it match-parent width and wrap-content height.
		android.widget.LinearLayout.LayoutParams lp = new LayoutParams(-1, -2);
		addView(view,lp);
	}
	
	public void setCtrlHint(String hint) {
		exiuStringControl.setHint(hint);
	}
	/**
	 * 切换编辑/保存状态
	 */
	private void toggleEditStatus(){
		isEditing = !isEditing;
		setEditable(isEditing);
		editButton.setText(isEditing ? "保存" : "编辑");
		if(!isEditing && listener != null && !getInputValue().equals(mLastContent)){
			listener.onClickSaveBtn(exiuStringControl);
		}
	}
	@Override
	public void setValiator(IValiator v) {
		validator=v;
	}
	
	public static interface OnClickSaveBtnListener{
		
		public void onClickSaveBtn(ExiuStringControl exiuStringControl);
	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;
	}
}
