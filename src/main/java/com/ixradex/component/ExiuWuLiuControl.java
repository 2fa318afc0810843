/*
 * Lets the user pick a logistics template on another screen and shows the template's name.
 * initView must run after setFragment. It inflates the layout into this view, and a tap puts a
 * form marker into the fragment, launches the shopping fragment and registers a local receiver for
 * EXIU_LOGISTIC. The receiver handles one broadcast: it unregisters itself, stores the template id
 * in the static LogisticsTemplateId and shows the name. The control's value is the shown name,
 * while the id is read from the static field.
 */
package com.ixradex.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateViewModel;

/**
 * acr 物流控件
 */
public class ExiuWuLiuControl extends LinearLayout implements IExiuControl<String> {

	private BaseFragment fragment;
	private TextView selectView;
	private IValiator validator;
	/**
	 * Because it is static, all instances share it and it outlives them. The receiver is the only
	 * writer of it in this class.
	 */
	public static Integer LogisticsTemplateId = null;// 物流模板id
	AcrLogisticsTemplateViewModel acrLogisticsTemplateViewModel;

	public static final String EXIU_LOGISTIC = "exiu_loginstic";

	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public ExiuWuLiuControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuWuLiuControl(Context context) {
		super(context);
	}

	public void initView() {
		LayoutInflater layoutInflatert = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflatert.inflate(R.layout.exiu_wuliu, this);
		selectView = (TextView) view.findViewById(R.id.tv_select);
		
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// fragment must be set before the first tap, or this call throws
				// NullPointerException.
				fragment.put("form", "addproduct");
				fragment.launch(true, BaseFragment.FragmentEnum.ACRSHOPPINGFRAGMENT);
				// Unregistering first means repeated taps leave one registration, not several that
				// would each handle the same broadcast.
				LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
				LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,
						new IntentFilter(EXIU_LOGISTIC));
			}
		});
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
			// The id extra is read as a string and parsed. A missing id is appended as the text
			// "null", and parseInt then throws NumberFormatException.
			String LogisticsTemplateName = intent.getExtras().getString("LogisticsTemplateName");
			LogisticsTemplateId = Integer
					.parseInt(new StringBuilder("").append(intent.getExtras().getString("LogisticsTemplateId"))
							.toString());
			selectView.setText(LogisticsTemplateName);
		}
	};

	@Override
	public String getInputValue() {
		return selectView.getText().toString();
	}

	@Override
	public void setInputValue(String v) {
		selectView.setText(v);
	}

	@Override
	public void cleanInput() {
		
	}

	@Override
	public void setEditable(boolean editable) {
	
	}

	@Override
	public void setValiator(IValiator v) {
		validator = v;	
	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the registration when the view leaves the window before any broadcast arrives.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
		super.onDetachedFromWindow();
	}

}
