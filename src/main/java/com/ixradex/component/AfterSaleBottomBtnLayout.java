/*
 * Bottom button bar for an after-sale detail view that shows at most one button group, chosen by
 * the order's status and type. initView must be called after construction: it stores status and
 * type, builds a key from them, inflates the layout, and wires every button to one shared click
 * listener. It then shows only the group that matches the key. Clicks go to an OnClickBtnListener,
 * one method per button.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;

public class AfterSaleBottomBtnLayout extends LinearLayout {
	
	/**
	 * key = 基数 + status + type
	 * 100 - 配件
	 * 200 - 商户
	 */
	private static final int ACR = 100;
	private static final int MER = 200;
	
	private LinearLayout mRoot;
	
	/**
	 * Sum of the terminal base, status and type. Because the parts are added, any status and type
	 * pair with the same sum maps to the same key.
	 */
	private int mKey;
	private int mStatus;
	private int mType;
	private OnClickBtnListener mOnClickBtnListener;
	
	public AfterSaleBottomBtnLayout(Context context) {
		super(context);
	}

	public AfterSaleBottomBtnLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The only place the layout is inflated and the buttons are wired, so it must run before the
	 * bar is displayed or clicked.
	 */
	public void initView(int status, int type, OnClickBtnListener onClickBtnListener){
		mStatus = status;
		mType = type;
		buildKey(status, type);
		mOnClickBtnListener = onClickBtnListener;
		// Passing this view as root attaches the inflated layout as a child, so findViewById on
		// this view finds the buttons.
		View contentView = View.inflate(getContext(), R.layout.view_mer_fragment_after_sale_detail_bottom, this);
		mRoot = (LinearLayout)contentView.findViewById(R.id.root);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 25 dp of top and bottom padding, converted to pixels for the current screen density.
		int dp25 = ScreenUtil.dp2px(getContext(), 25);
		this.setPadding(0, dp25, 0, dp25);

		displayUI(contentView);
	}
	
	/**
	 * One listener serves all seven buttons and dispatches by view id; if no OnClickBtnListener is
	 * set, clicks do nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.mer_1_btn_center) {
				if(mOnClickBtnListener != null){
					mOnClickBtnListener.onClickMer1();
				}

			} else if (id == R.id.mer_2_btn_center) {
				if(mOnClickBtnListener != null){
					mOnClickBtnListener.onClickMer2();
				}

			} else if (id == R.id.acr_2_btn_center) {
				if(mOnClickBtnListener != null){
					mOnClickBtnListener.onClickAcr2();
				}

			} else if (id == R.id.acr_4_btn_left) {
				if(mOnClickBtnListener != null){
					mOnClickBtnListener.onClickAcr4_Left();
				}

			} else if (id == R.id.acr_4_btn_right) {
				if(mOnClickBtnListener != null){
					mOnClickBtnListener.onClickAcr4_Right();
				}

			} else if (id == R.id.acr_5_btn_left) {
				if(mOnClickBtnListener != null){
					mOnClickBtnListener.onClickAcr5_Left();
				}

			} else if (id == R.id.acr_5_btn_right) {
				if(mOnClickBtnListener != null){
					mOnClickBtnListener.onClickAcr5_Right();
				}
			}
		}
	};
	
	private void displayUI(View contentView){
		((Button)findViewById(R.id.acr_2_btn_center)).setOnClickListener(onClickListener);

		((Button)findViewById(R.id.acr_4_btn_left)).setOnClickListener(onClickListener);
		((Button)findViewById(R.id.acr_4_btn_right)).setOnClickListener(onClickListener);

		((Button)findViewById(R.id.acr_5_btn_left)).setOnClickListener(onClickListener);
		((Button)findViewById(R.id.acr_5_btn_right)).setOnClickListener(onClickListener);
		
		((Button)contentView.findViewById(R.id.mer_1_btn_center)).setOnClickListener(onClickListener);
		((Button)findViewById(R.id.mer_2_btn_center)).setOnClickListener(onClickListener);
		
		// Every group is hidden first, so only the one chosen by the key becomes visible.
		hideAllChildView();
		
		showBottomByKey(mKey);
	}
	
	private void buildKey(int status, int type){
		// Only the accessory-store terminal uses base 100; every other terminal uses 200.
		int appBase = Const.getAPP().equals(TerminalSource.Android_AcrStore)?ACR:MER;
		mKey = appBase + status + type;
		LogUtil.e(this, "-----> status = "+ status +" , type =" + type +", mKey = "+  mKey);
	}
	
	private void showBottomByKey(int key){
		// -1 marks a key with no button group, which is the result for the default case and for
		// every listed case that only breaks.
		int viewId = -1;
		LogUtil.e(this, "-----> showBottomByKey key = "+ key);
		switch (key) {
			// Example: base 100 plus a status and type summing to 21 gives 121, which shows the
			// acr_5 group with its left and right buttons.
			case 121:
				viewId = R.id.acr_5;
				break;
			case 122:
				viewId = R.id.acr_4;				
				break;
				
			case 231:
				viewId = R.id.mer_1;	
				break;
			case 232:
				
				break;
				
			case 241:
				
				break;
			case 242:
			
				break;
				
			case 251:
				
				break;
			
			// 151 is the only accessory key that shows a single centre button.
			case 151:
				viewId = R.id.acr_2;		
				break;
				
			// Both 261 and 262 show the same single-button group.
			case 261:
				viewId = R.id.mer_2;		
				break;
				
			case 262:
				viewId = R.id.mer_2;		
				break;
				
			case 221:
				
				break;
				
			case 222:
				
				break;
				
			case 131:
				
				break;
			case 132:
				
				break;
				
			case 141:
				
				break;
			case 142:
				
				break;
				
			case 161:
				
				break;
			case 162:
				
				break;
			default:

				break;
		}
		showChildView(viewId);
	}
	
	private void hideAllChildView(){
		for(int i = 0; i< mRoot.getChildCount(); i++){
			mRoot.getChildAt(i).setVisibility(GONE);
		}
	}
	
	private void showChildView(int childViewId){
		// When no group matches, the whole root is hidden, which leaves only this view's padding.
		if(childViewId != -1){
			findViewById(childViewId).setVisibility(VISIBLE);
		} else {
			mRoot.setVisibility(GONE);
		}
	}
	
	/**
	 * Callbacks are named after the button group and the button position; a button can fire only
	 * while its group is visible.
	 */
	public interface OnClickBtnListener{
		void onClickAcr4_Left();
		void onClickAcr4_Right();
		
		void onClickAcr2();
		void onClickAcr5_Left();
		void onClickAcr5_Right();
		
		void onClickMer1();
		
		void onClickMer2();		
	}

	
}
