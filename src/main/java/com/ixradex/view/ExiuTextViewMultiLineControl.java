/*
 * A read-only display of a comma-separated list, edited only inside a dialog. initview saves the
 * title, header color, line limit, label and hint, then inflates the layout. It shows the first
 * stored value in the main text view and adds one row for each further non-empty value.
 * setInputValue splits its input into mdata and re-runs initview with the saved settings, so
 * initview must have been called once before. showDialog loads getInputValue into an
 * ExiuMultiLineControl; on save it feeds that control's value back through setInputValue and
 * notifies the edit-finish listener.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuMultiLineControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.addrows.BorderLinearLayout;
import com.ixradex.component.validator.IValiator;
import com.ixradex.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExiuTextViewMultiLineControl extends ScrollView implements
		              IExiuControl<String> {
	private LinearLayout ll_mobileListRegion;
	private TextView     et_contactMobile1,id_Mobile;
	private ImageView    et_id_addMobile;
	private IValiator    validator;
	private String[]     mdata=new String[0];
	private int          mnum;
	private String       mname,mhint,title;
	private ExiuEditView.OnEditFinishListener listener;
	private  int         headerColor;
	private View         view;
	private boolean      mEditable = true;

	public ExiuTextViewMultiLineControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * @param lineNum 最大行数
	 * @param InputName
	 */
	public void initview(String Title,int headerColor1,int lineNum, String InputName,
			String inputhint) {
		title=Title;
		headerColor=headerColor1;
		mnum = lineNum;
		mname = InputName;
		mhint = inputhint;
		view= LayoutInflater.from(getContext())
				.inflate(     R.layout.component_exiumultiline_textview, null);
		removeAllViews();
		addView(view);
		ll_mobileListRegion = (LinearLayout) view.findViewById(R.id.id_mobile_list_region);
		et_contactMobile1 = (TextView) view.findViewById(R.id.id_contactMobile1);
		id_Mobile = (TextView) view.findViewById(R.id.id_Mobile);
		et_id_addMobile = (ImageView) view.findViewById(R.id.id_addMobile);
		// Each initview call appends to these lists without clearing them. As a result,
		// setEditable also acts on the add buttons and first text views of earlier inflations.
		mOperateBts.add(et_id_addMobile);
		mOperateEdts.add( et_contactMobile1);
		// Index 0 goes to the main text view; entries from index 1 become extra rows further down.
		if (mdata.length != 0) {
			if(!TextUtils.isEmpty(mdata[0].toString())){
				et_contactMobile1.setText(mdata[0].toString());
			}else{
				et_contactMobile1.setText("");
			}
		}
		et_contactMobile1.setHint(mhint);
		id_Mobile.setText(mname);
		et_contactMobile1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		et_id_addMobile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		if (mdata.length > 0) {
			for (int i = 1; i < mdata.length; i++) {
				if(!TextUtils.isEmpty(mdata[i].toString())){
					// Empty entries, such as the middle one in a,,b, are skipped and get no row.
					addPhone(ll_mobileListRegion, mdata[i].toString());
				}
			}
		}
		// The flag survives re-inflation, so a control made read-only stays read-only after
		// setInputValue rebuilds it.
		if (!mEditable) {
			setEditable(false);
		}
	}

	@Override
	public void setInputValue(String v) {
		String data=v;
		if(!TextUtils.isEmpty(data)){
			// split drops trailing empty strings, so the trailing comma that getInputValue writes
			// leaves no empty last entry: a,b, gives two values.
			mdata=data.split(",");
		}else{
			mdata= new String[0];
		}
		this.initview(title, headerColor, mnum, mname, mhint);
	}

	@Override
	public String getInputValue() {
		String phones = "";
		// The first view tagged phone anywhere under the region is read first. Each later child
		// from index 1 must be a LinearLayout whose first child is a BorderLinearLayout, or the
		// casts fail.
		TextView tv_phone = (TextView) ll_mobileListRegion.findViewWithTag("phone");
		if (tv_phone != null) {
			phones += tv_phone.getText().toString() + ",";
		}
		for (int i = 1; i< ll_mobileListRegion.getChildCount(); i++) {
			BorderLinearLayout view = (BorderLinearLayout)((LinearLayout)ll_mobileListRegion.getChildAt(i)).getChildAt(0);
			tv_phone = (TextView) view.findViewWithTag("phone");
			if (tv_phone != null) {
				phones += tv_phone.getText().toString() + ",";
			}
		}
		// Each value found is followed by a comma: two values give a,b, and none give an empty
		// string.
		return phones;
	}

	@Override
	public void cleanInput() {
		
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
		// view exists only after initview, so this must follow it. The stored flag is also
		// reapplied by later initview calls.
		mEditable = editable;
		view.setEnabled(editable);
		for(View temp:mOperateBts){
			// Editing is locked by hiding the add buttons and disabling the text views, which
			// stops their dialog-opening taps.
			temp.setVisibility(editable?View.VISIBLE:View.GONE);
		}
		for(TextView temp:mOperateEdts){
			temp.setEnabled(editable);
		}
	}
	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		this.listener=listener;
	}
	private List<View> mOperateBts = new ArrayList<View>();
	private List<TextView> mOperateEdts = new ArrayList<TextView>();
	public void showDialog(){
		final Dialog dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_exiu_phone_textctr, null);
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		final ExiuMultiLineControl  content=(ExiuMultiLineControl)view.findViewById(R.id.mobile_list_region);
		mTop.initView(this.title, "保存", 1, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 100 is the id of the header's save button
				if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
					// Only the save button writes back. Any header tap, save or not, closes the
					// dialog and hides the keyboard.
					setInputValue(content.getInputValue());
					if(listener!=null){
						listener.onEditFinish(null);
					}
				}
				dialog.dismiss();
				CommonUtil.KeyBoard(et_contactMobile1, false);
			}
		}, null);
		// The dialog control gets the same line limit, label and hint, and then the current
		// comma-joined value, so editing starts from what is shown.
		content.initview(mnum, mname, mhint);
		content.setInputValue(this.getInputValue());
		mTop.setBgColor(headerColor);
		dialog.setContentView(view);
		dialog.show();
		CommonUtil.KeyBoard(content, true);
	}
	

	
	
	@SuppressLint("InflateParams")
	private void addPhone(LinearLayout container, String phone) {
		View view = LayoutInflater.from(getContext())
				.inflate( R.layout.component_exiumultilineedit_deletetextview, null);
		TextView tv_phone = (TextView) view.findViewById(R.id.id_phone);
		tv_phone.setText(phone);
		int count=container.getChildCount();
		// Inserting at the current child count appends the row after all existing ones.
		container.addView(view, count);
	}

}
