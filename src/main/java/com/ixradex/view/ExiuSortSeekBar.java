/*
 * A price-range filter control built on an integer RangeSeekBar. Its change listener stores the
 * chosen low and high ends and shows them in two labels, with 1000 meaning no upper limit. getMin,
 * getMax and getInputValue read those stored ends rather than the bar. cleanInput moves the bar
 * back to 0 to 1000, and setInputValue moves only the low end; validators and edit-finish
 * listeners are not used.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.RangeSeekBar;
import com.ixradex.component.validator.IValiator;

/**
 * 排序的滑动按钮
 *
 */
public class ExiuSortSeekBar extends FrameLayout implements
		IExiuControl<Double> {

	private RangeSeekBar<Integer> bar;
	private TextView end,start;
	/**
	 * Assigned only in the bar's change listener, so both stay 0 until that listener first runs.
	 */
	private int endPrice,startPrice;
	
	public ExiuSortSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	public ExiuSortSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ExiuSortSeekBar(Context context) {
		super(context);
		initView();
	}
	
	public void initView(){
		View.inflate(getContext(), R.layout.component_exiusortview_seekbar_layout, this);
		bar = (RangeSeekBar<Integer>) findViewById(R.id.comboseekbar);
		end = (TextView) findViewById(R.id.endprice);
		start = (TextView) findViewById(R.id.startprice);
		bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {
				endPrice = maxValue;
				startPrice = minValue;
				start.setText(minValue+"-");
				// The top value of 1000 is shown as the no-limit label instead of a number.
				if(maxValue==1000){
					end.setText("不限");
				}else{
					end.setText(maxValue+"");
				}
			}
		});
		
	}
	
	public Double getMin(){
		return (double) startPrice;
	}
	public Double getMax(){
		// For example, a top end of 500 gives 500.0, while 1000 (no limit) or 0 (not yet set)
		// gives null.
		if(endPrice==1000 || endPrice ==0 ){
			return null;
		}else{
			return (double) endPrice;
		}
	}
	
	@Override
	public void setEditable(boolean editable) {
		this.setEnabled(editable);
	}

	@Override
	public void cleanInput() {
		bar.setSelectedMinValue(0);
		bar.setSelectedMaxValue(1000);
		start.setText("0-");
		end.setText("不限");
	}

	@Override
	public void setValiator(IValiator val) {

	}
	@Override
	public void setOnEditFinishListener(
			ExiuEditView.OnEditFinishListener listener) {

	}

	@Override
	public String validateCtrlInput() {
		return null;
	}

	@Override
	public Double getInputValue() {
		// Null when the full range 0 to 1000 is selected, or while endPrice is still the unset 0
		// (as in getMax). Otherwise the upper end is returned, e.g. 200 to 500 gives 500.0.
		if((startPrice==0 && endPrice==1000) || endPrice==0){
			return null;
		}else
			return (double) endPrice;
	}

	@Override
	public void setInputValue(Double arg0) {
		
		if(arg0!=null){
			// Only the low end moves, and the value is truncated: 150.7 selects 150 and shows
			// "150-". A null value changes nothing.
			bar.setSelectedMinValue(arg0.intValue());
			start.setText(arg0.intValue()+"-");
		}
	} 

}
