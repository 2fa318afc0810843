/*
 * Editable list of text rows inside a scroll view: a fixed first field plus removable rows added
 * by a button, up to a cap read from the mnum attribute (default 3). setInputValue splits a
 * comma-separated string into mdata, and initview rebuilds the whole inflated layout from it.
 * getInputValue walks the row region and joins every tagged field back, putting a comma after
 * each. Added buttons and fields are collected in mOperateBts and mOperateEdts so setEditable can
 * hide or disable them together, and mEditable is reapplied after each rebuild.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.component.addrows.BorderLinearLayout;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

public class ExiuMultiLineControl extends ScrollView implements IExiuControl<String> {

	private EditText et_contactMobile1;

	private TextView id_Mobile;

	private Button et_id_addMobile;

	/**
	 * Values from the last non-empty setInputValue; index 0 fills the first field and each later
	 * non-empty entry gets an added row.
	 */
	private String[] mdata = new String[0];

	private IValiator validator;

	private boolean mEditable = true;

	private List<View> mOperateBts = new ArrayList<View>();
	private List<EditText> mOperateEdts = new ArrayList<EditText>();

	private View view;
	
	private LinearLayout ll_mobileListRegion;
	
	/**
	 * These keep the last values given to initview so setInputValue can rebuild with the same cap,
	 * label and hint.
	 */
	private int mnum;
	private String mname;
	private String mhint;

	
	public ExiuMultiLineControl(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.ExiuMultiLineControl, 0, 0);

		// Without the attribute the cap is 3; missing name or hint attributes give null, which is
		// passed on as the label text and hint.
		mnum = a.getInt(
				R.styleable.ExiuMultiLineControl_mnum, 3);
		mname = a.getString(
				R.styleable.ExiuMultiLineControl_mname);
		mhint = a.getString(
				R.styleable.ExiuMultiLineControl_mhint);
		a.recycle();

		initview(mnum,mname,mhint);


	}

	@Override
	public String getInputValue() {
 			// Example: first field "123" and one added row "456" give "123,456,"; an empty field
 			// still contributes a lone comma.
 			String phones = "";
			EditText tv_phone = (EditText) ll_mobileListRegion
					.findViewWithTag("phone");
			if (tv_phone != null) {
				phones += tv_phone.getText().toString() + ",";
			}

 
			// Child 0 is skipped; each later child must be a LinearLayout whose first child is a
			// BorderLinearLayout holding the tagged field, or the casts throw.
			for (int i = 1; i < ll_mobileListRegion.getChildCount(); i++) {
				tv_phone = (EditText) ((BorderLinearLayout) ((LinearLayout) ll_mobileListRegion
						.getChildAt(i)).getChildAt(0)).findViewWithTag("phone");

				if (tv_phone != null) {
					phones += tv_phone.getText().toString() + ",";
				}
			}

			return phones;
			
	}

	@Override
	public void cleanInput() {

	}

	@Override
	public void setInputValue(String data) {
 		String data1 = data;
 		if(!TextUtils.isEmpty(data1))
 		{
 			// String.split drops trailing empty entries, so "a,b," from getInputValue gives
 			// ["a","b"]; a null or empty argument leaves the previous mdata in place.
 			mdata = data1.split(",");
 		}
 		if(mdata.length>0)
 			initview(mnum,mname,mhint);
		
	}

	@Override
	public void setEditable(boolean editable) {

		mEditable = editable;
		view.setEnabled(editable);
		for (View temp : mOperateBts) {
			temp.setVisibility(editable ? View.VISIBLE : View.GONE);
		}
		for (EditText temp : mOperateEdts) {
			temp.setEnabled(editable);
		}

	}

	@Override
	public void setValiator(IValiator v) {

		validator = v;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;

	}

	@SuppressLint("InflateParams")
	public void initview(int num,String names,String hint) {

		mnum = num;
		mname = names;
		mhint = hint;

		// a negative count means no limit on added rows
		if(mnum<0)
			num = 2147483647;
 
		view = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiumultilineedit_addrows_additem, null);
		// Each call discards the previous layout, so added rows and typed text not held in mdata
		// are lost.
		this.removeAllViews();
		this.addView(view);

		ll_mobileListRegion = (LinearLayout) view.findViewById(R.id.id_mobile_list_region);
		et_contactMobile1 = (EditText) view.findViewById(R.id.id_contactMobile1);
		
		id_Mobile = (TextView) view.findViewById(R.id.id_Mobile);

		et_id_addMobile = (Button) view.findViewById(R.id.id_addMobile);

		mOperateBts.add(et_id_addMobile);
		mOperateEdts.add(et_contactMobile1);
		
		if(mdata.length != 0)
		{
			if(!TextUtils.isEmpty(mdata[0])){
				et_contactMobile1.setText(mdata[0].toString());
			}else{
				et_contactMobile1.setText("");
			}
		}
		
		
		et_contactMobile1.setHint(hint);
		id_Mobile.setText(names);
		
		// Example: mdata ["a","","b"] fills the first field with "a", skips the empty entry and
		// adds one row for "b".
		for(int i = 1;i<mdata.length;i++)
		{
			if(!TextUtils.isEmpty(mdata[i]))
				addPhone(num, ll_mobileListRegion,hint,mdata[i].toString());				
		}
		
		final int maxCount = num;
		et_id_addMobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addPhone(maxCount, ll_mobileListRegion,hint,"");
			}
		});
		// Freshly inflated views start enabled, so a read-only state has to be reapplied after
		// every rebuild.
		if (!mEditable) {
			setEditable(false);
		}
	}
 
 
	@SuppressLint("InflateParams")
	private void addPhone(int num, final LinearLayout container, String hint, String content) {
		// The cap is compared by equality with the region's whole child count, so children already
		// in the inflated layout count toward it; with num 3 and three children the call adds
		// nothing.
		if (container.getChildCount() == num) {
			return;
		}
		final View view = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiumultilineedit_addrows_deleteitem, null);
		final EditText tv_phone = (EditText) view.findViewById(R.id.id_phone);
		
		Button btn_del = (Button) view.findViewById(R.id.id_delPhone);

		mOperateBts.add(btn_del);
		mOperateEdts.add(tv_phone);

		tv_phone.setHint(hint);
		tv_phone.setText(content);

		btn_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Once removed from the region, the row is no longer read by getInputValue.
				tv_phone.setText("");
				container.removeView(view);
			}
		});
		
		int childCount = container.getChildCount();
		container.addView(view, childCount);

	}



}
