/*
 * Selector whose chosen values are shown as text trimmed to three lines in an
 * ExiuExpandableInfoCtrl, with add and clear icons. The add icon opens a two-choice dialog: one
 * option stores its own label text as the whole selected value, the other opens a select view
 * whose done callback redraws only when isDone is true. convertToShow is the redraw path from the
 * model, and both the clear icon and cleanInput empty the model's select list before calling it.
 * initView must run before any other method, since mModel and the child views are set there.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

public class ExiuMultiSelectCtrl2 extends LinearLayout implements
		IExiuControl<String> {

	private IValiator validator;
	private ImageView mCleanBt;
	private List<String> mShowDetail = new ArrayList<String>();
	private ExiuExpandableInfoCtrl mExiuExpandableInfoCtrl;
	/**
	 * A value equal to this constant is shown as is by setInputValue instead of passing through
	 * convertToShow.
	 */
	private static final String COMMENT_STRING="通用车型";
	private IExiuSelectView.SelectItemModel mModel;
	IExiuSelectView.ISelectDone done = new IExiuSelectView.ISelectDone() {

		@Override
		public void selectDone(boolean isDone) {
			if(isDone)
			{
				convertToShow();
			}
		}
	};

	public ExiuMultiSelectCtrl2(Context context) {
		super(context);
	}

	public ExiuMultiSelectCtrl2(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@SuppressLint("InflateParams")
	public void initView(IExiuSelectView.SelectItemModel model) {
		mModel = model;
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiumultiselectctrl2_view,
				this);
		mExiuExpandableInfoCtrl= (ExiuExpandableInfoCtrl) view.findViewById(R.id.text_layout);
		mExiuExpandableInfoCtrl.setTrimLineCount(3);
		mExiuExpandableInfoCtrl.setInputValue(getInputValue());
		ImageView addImageView = (ImageView) view.findViewById(R.id.addImage);
		mCleanBt = (ImageView) view.findViewById(R.id.deleteImage);
		mCleanBt.setOnClickListener(clickListener);
		// convertToShow must come after mCleanBt is found, because it sets that icon's visibility.
		convertToShow();
		addImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});

	}
	
	private void convertToShow() {
		if (!StringUtils.isEmpty(mModel.getSelectedValues())) {
			IExiuSelectView.SelectItemModel.IConvertForShow convert = mModel.getConvertForShow();
			if (null != convert) {
				// The converter receives the raw selected values together with mShowDetail, and
				// its returned summary is what gets displayed.
				String mShowSummary = convert.convert(mModel.getSelectedValues(),
						mShowDetail);
				mExiuExpandableInfoCtrl.setInputValue(mShowSummary);
			} else {
				// Without a converter each semicolon becomes a line break, so "A;B" shows as two
				// lines.
				mExiuExpandableInfoCtrl.setInputValue(mModel.getSelectedValues().replace(";", "\n"));
			}
			mCleanBt.setVisibility(View.VISIBLE);
		} else {
			mExiuExpandableInfoCtrl.cleanInput();
			mCleanBt.setVisibility(View.GONE);
		}

	}

	@Override
	public String getInputValue() {
		return mModel.getSelectedValues();
	}

	@Override
	public void setInputValue(String data) {
		mModel.setSelectedValues(data);
		// data must not be null, because equals is called on it.
		if(data.equals(COMMENT_STRING))
		{
			mExiuExpandableInfoCtrl.setInputValue(COMMENT_STRING);
			mCleanBt.setVisibility(View.VISIBLE);
		}else
		{
			convertToShow();

		}
	}

	@Override
	public void cleanInput() {
		mModel.clearSelectList();
		convertToShow();

	}

	@Override
	public void setEditable(boolean editable) {
		mExiuExpandableInfoCtrl.setEnabled(editable);
	}

	@Override
	public void setValiator(IValiator v) {

		validator = v;
	}

	@Override
	public void setOnEditFinishListener(
			com.ixradex.component.ExiuEditView.OnEditFinishListener listener) {

	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;

	}

	private void showSelectDialog() {
		final Dialog dialog=new Dialog(getContext(),R.style.TRANSDIALOG_flating);
		View view=View.inflate(getContext(),R.layout.component_select_dialog,null);
		dialog.setContentView(view);
		TextView all=(TextView) view.findViewById(R.id.all);
		TextView select=(TextView) view.findViewById(R.id.select);
		all.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The option's label text becomes the selected value, so getInputValue then
				// returns that text.
				mExiuExpandableInfoCtrl.setInputValue(all.getText().toString());
				mModel.setSelectedValues(all.getText().toString());
				mCleanBt.setVisibility(View.VISIBLE);
			}
		});
		select.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExiuSelectViewBase.buildSelectView(getContext(),
						mModel, done);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private OnClickListener clickListener =new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.deleteImage)
			{
				mModel.clearSelectList();
				convertToShow();
			}
		}
	};

}
