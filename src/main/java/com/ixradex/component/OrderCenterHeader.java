/*
 * Draws a five-tab order status bar and links each tab to a fixed status code: 1, 2, 3, 5 or 12. A
 * tap on a tab sends its code to the registered onClickTabListener, but the highlight does not
 * change by itself; the caller must pass the code to showClickStyle. showClickStyle shows that
 * tab's underline and gives its text the main color. initView has to run before any other method,
 * because it inflates the layout and sets every view field the others use, and it colors the
 * underlines by terminal source through initColor.
 */
package com.ixradex.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.model.enums.TerminalSource;

public class OrderCenterHeader extends LinearLayout {

	private TextView		waitpayTv,
							waitsendTv,
							alreadysendTv,
							refundTv,
							finishTv;
	
	private View	waitpayLine,
					waitsendLine,
					alreadysendLine,
					refundLine,
					finishLine,
					bottomLine;
	
	/**
	 * Callback for tab taps; while it is null, taps are ignored.
	 */
	private onClickTabListener onClickTabListener;
	
	public onClickTabListener getOnClickTabListener() {
		return onClickTabListener;
	}

	public void setOnClickTabListener(onClickTabListener onClickTabListener) {
		this.onClickTabListener = onClickTabListener;
	}

	/**
	 * Maps each tab's view id to the status code sent to the listener, the same codes that
	 * showClickStyle and showClickTvColor accept, e.g. the refund tab sends 5 and the finish tab
	 * 12.
	 */
	private OnClickListener onClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==R.id.order_center_tab_waitpay){
				if(onClickTabListener!=null){
					onClickTabListener.onClickTab(1);
				}
				
			}else if(id==R.id.order_center_tab_waitsend){
				if(onClickTabListener!=null){
					onClickTabListener.onClickTab(2);
				}
				
			}else if(id==R.id.order_center_tab_alreadysend){
				if(onClickTabListener!=null){
					onClickTabListener.onClickTab(3);
				}
				
			}else if(id==R.id.order_center_tab_refund){
				if(onClickTabListener!=null){
					onClickTabListener.onClickTab(5);
				}
					
			}else if(id==R.id.order_center_tab_finish){
				if(onClickTabListener!=null){
					onClickTabListener.onClickTab(12);
				}	
					
			}
		}
	};
	
	/**
	 * Receives the status code of the tapped tab.
	 */
	public interface onClickTabListener{
		
		public void onClickTab(int status);
		
	}
	
	public OrderCenterHeader(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	/**
	 * Inflates the header, binds the five tab texts and six lines, wires the shared click
	 * listener, and adds the header at full width. It then applies the terminal colors and
	 * highlights the given status.
	 */
	public void initView(int status){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.order_center_header, null);
		waitpayTv=(TextView) view.findViewById(R.id.order_center_tab_waitpay);
		waitsendTv=(TextView) view.findViewById(R.id.order_center_tab_waitsend);
		alreadysendTv=(TextView) view.findViewById(R.id.order_center_tab_alreadysend);
		refundTv=(TextView) view.findViewById(R.id.order_center_tab_refund);
		finishTv=(TextView) view.findViewById(R.id.order_center_tab_finish);
		waitpayLine=view.findViewById(R.id.order_center_tab_line1);
		waitsendLine=view.findViewById(R.id.order_center_tab_line2);
		alreadysendLine=view.findViewById(R.id.order_center_tab_line3);
		refundLine=view.findViewById(R.id.order_center_tab_line4);
		finishLine=view.findViewById(R.id.order_center_tab_line5);
		bottomLine= view.findViewById(R.id.order_center_bottom_line);
		waitpayTv.setOnClickListener(onClickListener);
		waitsendTv.setOnClickListener(onClickListener);
		alreadysendTv.setOnClickListener(onClickListener);
		refundTv.setOnClickListener(onClickListener);
		finishTv.setOnClickListener(onClickListener);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		addView(view,layoutParams);
		initColor();
		showClickStyle(status);
	}
	
	/**
	 * Hides every underline and then shows only the one for this status. INVISIBLE keeps each
	 * line's space, so the tabs do not shift. A code other than 1, 2, 3, 5 or 12 leaves every line
	 * hidden and every text in the default color.
	 */
	public void showClickStyle(int status){
		waitpayLine.setVisibility(View.INVISIBLE);
		waitsendLine.setVisibility(View.INVISIBLE);
		alreadysendLine.setVisibility(View.INVISIBLE);
		refundLine.setVisibility(View.INVISIBLE);
		finishLine.setVisibility(View.INVISIBLE);
		switch (status) {
		case 1:	
			waitpayLine.setVisibility(View.VISIBLE);
			break;
		case 2:
			waitsendLine.setVisibility(View.VISIBLE);
			break;
		case 3:
			alreadysendLine.setVisibility(View.VISIBLE);
			break;
		case 5:
			refundLine.setVisibility(View.VISIBLE);
			break;
		case 12:
			finishLine.setVisibility(View.VISIBLE);
			break;
		}
		showClickTvColor(status);
	}
	
	/**
	 * Resets all five texts to the _2a2a2a color and then gives only the matching tab the main
	 * color from BaseActivity.
	 */
	private void showClickTvColor(int status){
		
		int color=BaseActivity.getActivity().getResources().getColor(R.color._2a2a2a);
		waitpayTv.setTextColor(color);
		waitsendTv.setTextColor(color);
		alreadysendTv.setTextColor(color);
		refundTv.setTextColor(color);
		finishTv.setTextColor(color);
		switch (status) {
		case 1:
			waitpayTv.setTextColor(BaseActivity.getMainColor());
			break;
		case 2:
			waitsendTv.setTextColor(BaseActivity.getMainColor());
			break;
		case 3:
			alreadysendTv.setTextColor(BaseActivity.getMainColor());
			break;
		case 5:
			refundTv.setTextColor(BaseActivity.getMainColor());
			break;
		case 12:
			finishTv.setTextColor(BaseActivity.getMainColor());
			break;
		}
	}
	
	/**
	 * Hides all five underlines without touching the text colors, so the last tab given the main
	 * color keeps it.
	 */
	public void changeDoingStyle(){

		waitpayLine.setVisibility(View.INVISIBLE);
		waitsendLine.setVisibility(View.INVISIBLE);
		alreadysendLine.setVisibility(View.INVISIBLE);
		refundLine.setVisibility(View.INVISIBLE);
		finishLine.setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * Only the Android_AcrStore and Android_Store sources recolor the five underlines and the
	 * bottom line; any other source keeps the colors from the layout.
	 */
	private void initColor() {
		Resources r = getResources();
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			int acrColor = r.getColor(R.color._d62531);
			waitpayLine.setBackgroundColor(acrColor);
			waitsendLine.setBackgroundColor(acrColor);
			alreadysendLine.setBackgroundColor(acrColor);
			refundLine.setBackgroundColor(acrColor);
			finishLine.setBackgroundColor(acrColor);
			bottomLine.setBackgroundColor(acrColor);
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			int merColor = r.getColor(R.color._5fbe2c);
			waitpayLine.setBackgroundColor(merColor);
			waitsendLine.setBackgroundColor(merColor);
			alreadysendLine.setBackgroundColor(merColor);
			refundLine.setBackgroundColor(merColor);
			finishLine.setBackgroundColor(merColor);
			bottomLine.setBackgroundColor(merColor);
		}
	}
}
