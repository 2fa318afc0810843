/*
 * A two-option toggle: two labels sit in one inflated layout, and a tap anywhere on the control
 * flips the selection between left and right. The selection is kept in state, where 0 is left and
 * 1 is right. It is exposed as the IExiuControl Boolean value, with true meaning left. A tap goes
 * through setInputValue, which restyles both labels, and then reports the new side to the optional
 * OnSelectListener. Setting the value directly through setInputValue or cleanInput makes no
 * listener call.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.validator.IValiator;

public class ExiuSwitchSortCtrl extends LinearLayout implements IExiuControl<Boolean> {
	public interface OnSelectListener{
		void onSelectedLeft();
		void onSelectedRight();
	}
	private OnSelectListener onSelectListener;
	public OnSelectListener getOnSelectListener() {
		return onSelectListener;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private TextView                         tv_left,tv_right;
	private View                						 view;
	private String						         	     selected=null;
	private int                              state=0;
    private IValiator                        validator;
	public ExiuSwitchSortCtrl(Context context) {
		super(context);
		initView("本地,外地");
	}
	public ExiuSwitchSortCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView("本地,外地");	
	}
	
	/**
	 * Text must hold at least two comma-separated labels. The first becomes the left label and the
	 * second the right label; any further labels are ignored. Neither state nor label styling
	 * changes here, so colors appear only after a setInputValue call.
	 */
	public void initView(String Text){
	     removeAllViews();
    	String[] values=Text.split(",");
		selected=values[0];
		LayoutInflater m_Inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to the control and returns the control
		// itself, so view and this are the same object.
		view = m_Inflater.inflate(R.layout.component_exiuswitchsortview_layout, this);
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_left.setText(selected);
		tv_right.setText(values[1]);
		view.setOnClickListener(new onclickLinteners());
	}
	
	private class onclickLinteners implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The tap flips from the current side: with state 0 (left) it selects right and calls
			// onSelectedRight, otherwise it selects left and calls onSelectedLeft.
			if(state==0){
				setInputValue(false);
				if(onSelectListener!=null){
					onSelectListener.onSelectedRight();
				}
			}else{
				setInputValue(true);
				if(onSelectListener!=null){
					onSelectListener.onSelectedLeft();
				}
			}
		}
	}

	public int getState() {
		return state;
	}

	@Override
	public Boolean getInputValue() {
	   return state==0?true:false;
	}

	@Override
	public void setInputValue(Boolean v) {
		// The selected label gets the highlight background, white text and size 16. The other
		// label gets a white background, gray text and size 13. state is set at the end of each
		// branch, so getInputValue reflects this call.
		if(!v){  //false:右边被选
			tv_left.setBackgroundColor(Color.rgb(255,255,255));
            tv_left.setTextSize(13);
            tv_left.setTextColor(Color.rgb(153,153,153));
            
            tv_right.setBackgroundColor(Color.rgb(59,162,45));
            tv_right.setTextSize(16);
            tv_right.setTextColor(Color.WHITE);	
            state=1;
		}else{        //true:左边被选
			tv_left.setBackgroundColor(Color.rgb(59,162,45));
			tv_right.setTextSize(13);
			tv_right.setTextColor(Color.rgb(153,153,153));
			
			tv_right.setBackgroundColor(Color.rgb(255,255,255));
			tv_left.setTextSize(16);
			tv_left.setTextColor(Color.WHITE);
			state=0;
		}
	}

	@Override
	public void cleanInput() {
		setInputValue(true);
	}

	@Override
	public void setValiator(IValiator v) {
		validator =v;
	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? 
				validator.validateInput() : null;
	}


	@Override
	public void setEditable(boolean editable) {
		// A disabled view does not deliver the tap listener, so while disabled the selection
		// changes only through setInputValue or cleanInput.
		view.setEnabled(editable);
	}
	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
	}
}
