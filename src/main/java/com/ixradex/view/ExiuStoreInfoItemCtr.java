/*
 * Shows one store field as a tappable row and edits it in a dialog whose layout depends on
 * exiuType, which is set from XML attributes. Tapping the row opens the dialog. The header's Save
 * copies the dialog input into value, calls the edit-finish listener and closes the dialog after
 * hiding the keyboard. value is what getInputValue reads and is kept apart from the shown text;
 * time values carry "#" from outside and " - " after a Save. The dialog and its input views live
 * in fields shared by the open, save and close steps.
 */
package com.ixradex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditText;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuTimePickerCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.store.viewmodel.CheckAccountRequest;
import com.ixradex.model.store.viewmodel.CheckAccountResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;

public class ExiuStoreInfoItemCtr extends FrameLayout implements IExiuControl<String> {

	/**
	 * These are the values for exiuType, read from the exiuStoreType attribute; NAMESTORE (0) is
	 * also the default. PHONESTORE is compared with textCheckout instead.
	 */
	public static final int NAMESTORE = 0;
	public static final int ADDRESSSTORE = 1;
	public static final int YEARNUMSTORE = 2;
	public static final int PASSWORDSTORE = 3;
	public static final int TIMESTORE = 4;
	public static final int DESCSTORE = 5;
	public static final int INTEGER = 6;
	public static final int Account = 7;
	public static final int Password = 8;
	public static final int PHONESTORE = 20;
	public static final String SAVE = "保存";
	private View mParentView;
	private View mParentLayout;
	private TextView displayText;
	private Dialog dialog;
	private ExiuStringControl mainFeatures;
	private ExiuEditText content;
	private ExiuNumSpinCtrl numSpinctrl;
	private String exiuTitle;
	private int exiuType;
	private int textCheckout;
	private String exiuleft;
	private String exiuPrompt;
	private ExiuEditView.OnEditFinishListener listener;
	/**
	 * Edited value returned by getInputValue. It is separate from displayText, which some Save
	 * paths leave unchanged.
	 */
	private String value;
	private ExiuTimePickerCtrl id_clock;

	public ExiuStoreInfoItemCtr(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StoreInfoItemView);
		exiuTitle = ta.getString(R.styleable.StoreInfoItemView_exiuStoreTitle);
		exiuleft = ta.getString(R.styleable.StoreInfoItemView_exiuStoreLeft);
		exiuPrompt = ta.getString(R.styleable.StoreInfoItemView_exiuStorePrompt);
		exiuType = ta.getInt(R.styleable.StoreInfoItemView_exiuStoreType, 0);
		// Defaults to -20 when the attribute is absent, so the input type only changes when it is
		// set to PHONESTORE (20).
		textCheckout = ta.getInt(R.styleable.StoreInfoItemView_textCheckoutStore, -20);
		ta.recycle();
		init();
	}

	/**
	 * Without attributes every field keeps its default: exiuType 0 (NAMESTORE), textCheckout 0,
	 * and a null title, label and prompt.
	 */
	public ExiuStoreInfoItemCtr(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflated with the activity from BaseActivity rather than this view's context, and
		// attached to this view.
		mParentView = View.inflate(BaseActivity.getActivity(), R.layout.exiuinfo_store_text_ctr_view, this);
		mParentLayout = mParentView.findViewById(R.id.parent_layout);
		TextView left_text = (TextView) mParentView.findViewById(R.id.left_text);
		displayText = (TextView) mParentView.findViewById(R.id.display_text);
		left_text.setText(exiuleft);
		mParentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each type opens its own dialog. ADDRESSSTORE, PASSWORDSTORE and any unknown type
				// fall to default and open nothing.
				switch (exiuType) {
				case NAMESTORE:
					showNameDialog();
					break;
				case DESCSTORE:
					showDescDialog();
					break;
				case YEARNUMSTORE:
					showYearNumDialog();
					break;
				case TIMESTORE:
					showTimeDialog();
					break;
				case INTEGER:
					showIntegerDialog();
					break;
				case Account:
					showAccountDialog();
					break;
				case Password:
					showPasswordDialog();
					break;
				default:
					break;
				}
				
			}
		});
	}
	
	/**
	 * Reuses content for the password text; the check button in this layout is hidden.
	 */
	private void showPasswordDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_store_edit_password, null);
		initTop(view);
		content = (ExiuEditText) view.findViewById(R.id.content);
		if(!TextUtils.isEmpty(value)){
			content.setText(value);
		}
		view.findViewById(R.id.checkValid).setVisibility(View.GONE);
		dialog.setContentView(view);
		dialog.show();
	}

	private void showAccountDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_store_edit_acount, null);
		initTop(view);
		content = (ExiuEditText) view.findViewById(R.id.content);
		if(!TextUtils.isEmpty(value)){
			content.setText(value);
		}
		// The check sends the trimmed current text. The toast shows a fixed success text when
		// getResult is true, otherwise the server message, or a fixed failure text when that
		// message is empty.
		view.findViewById(R.id.checkValid).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckAccountRequest request = new CheckAccountRequest();
				request.setUserName(content.getText().toString().trim());
				ExiuNetWorkFactory.getInstance().storeCheckStoreAccount(request, new ExiuCallBack<CheckAccountResponse>() {
					@Override
					public void onSuccess(CheckAccountResponse result) {
						String msg;
						if(result.getResult()){
							msg="该号码可以使用";
						}else{
							if(StringUtils.isEmpty(result.getMessage())){
								msg="验证失败";
							}else{
								msg=result.getMessage();
							}
						}
						ToastUtil.showShort(getContext(), msg);
					};
				});
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	protected void showYearNumDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_store_itemctr_yearnum, null);
		initTop(view);

		// The spinner is not preset from value; Save reads its current number.
		numSpinctrl = (ExiuNumSpinCtrl) view.findViewById(R.id.num_spin_ctrl);

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Returns 0 for null, blank or unparsable input. For example, " 12 " gives 12, and "1a" gives
	 * 0 after printing the stack trace. Numbers outside int range also give 0.
	 */
	public Integer parseInteger(String string) {
		Integer integer = 0;
		if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string.trim())) {
			try {
				integer = Integer.parseInt(string.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		return integer;
	}

	protected void showDescDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_store_itemctr_desc, null);
		initTop(view);
		mainFeatures = (ExiuStringControl) view.findViewById(R.id.id_mainFeatures);

		TextView lefttext = (TextView) view.findViewById(R.id.lefttext);
		lefttext.setText(exiuTitle);

		// Prefilled from the shown text, not from value.
		mainFeatures.setInputValue(displayText.getText().toString());
		mainFeatures.setHint(exiuPrompt);
		mainFeatures.setFocusable(true);
		mainFeatures.setFocusableInTouchMode(true);
		mainFeatures.requestFocus();
		dialog.setContentView(view);
		dialog.show();
		// The keyboard is requested only after the dialog is shown and the field has focus.
		CommonUtil.KeyBoard(mainFeatures, true);
	}

	protected void showTimeDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_store_itemctr_time, null);
		initTop(view);
		id_clock = (ExiuTimePickerCtrl) view.findViewById(R.id.id_clock);
		// The picker receives value as stored: after a Save that is the " - " form, after
		// setInputValue the "#" form.
		id_clock.setInputValue(value);
		dialog.setContentView(view);
		dialog.show();
	}

	protected void showNameDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_info_textctr, null);
		initTop(view);
		TextView prompt = (TextView) view.findViewById(R.id.prompt);
		prompt.setText(exiuPrompt);
		content = (ExiuEditText) view.findViewById(R.id.content);
		// Only textCheckout PHONESTORE (20) switches to phone input; any other value keeps the
		// layout's input type.
		switch (textCheckout) {
		case PHONESTORE:
			content.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		default:
			break;
		}
		content.setText(displayText.getText());
		content.setLineColor(getResources().getColor(R.color.card_border_color));
		// Places the cursor at the end of the prefilled text.
		content.setSelection(displayText.getText().length());
		dialog.setContentView(view);
		dialog.show();
		CommonUtil.KeyBoard(content, true);

	}

	private void showIntegerDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_info_textctr, null);
		initTop(view);
		TextView prompt = (TextView) view.findViewById(R.id.prompt);
		prompt.setText(exiuPrompt);
		content = (ExiuEditText) view.findViewById(R.id.content);
		// Limits input to at most two characters of number input.
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(2) };
		content.setFilters(filters);
		content.setInputType(InputType.TYPE_CLASS_NUMBER);
		content.setText(displayText.getText());
		content.setLineColor(getResources().getColor(R.color.card_border_color));
		content.setSelection(content.getText().length());
		dialog.setContentView(view);
		dialog.show();
		CommonUtil.KeyBoard(content, true);
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		// The header shows the title and a Save button; both back and Save clicks go to
		// onClickListener.
		mTop.initView(exiuTitle, SAVE, 1, onClickListener, null);
		mTop.setBgColor(BaseActivity.getMainColor());
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Back only closes the dialog. Save copies the dialog input into value, calls the
			// listener, then closes.
			if (id == ExiuViewHeader1.BACK_ID) {
				dismissDialog();
			} else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				// NAMESTORE, TIMESTORE, DESCSTORE, Account and Password only update value and
				// leave displayText unchanged. YEARNUMSTORE and INTEGER update both.
				switch (exiuType) {
				case NAMESTORE:
					value = content.getText().toString();
					break;
				case YEARNUMSTORE:
					// The number is truncated to an int, so 3.7 becomes "3".
					Number inputValue = numSpinctrl.getInputValue();
					value = String.valueOf(inputValue.intValue());
					displayText.setText(value);
					break;
				case TIMESTORE:
					if (id_clock != null) {
						String inputValue2 = id_clock.getInputValue();
						// The picker output separates the two times with "#"; it is stored with "
						// - ", so "08:00#18:00" becomes "08:00 - 18:00".
						value = inputValue2.replace("#", " - ");
					}
					break;
				case DESCSTORE:
					value = mainFeatures.getText().toString();
					break;
				case INTEGER:
					String intgerText = content.getText().toString();
					value = intgerText;
					displayText.setText(intgerText);
					break;
				case Account:
					value = content.getText().toString().trim();
					break;
				case Password:
					value = content.getText().toString().trim();
					break;
				default:
					break;
				}
				// setOnEditFinishListener must have been called before Save; the listener is
				// called with null and with no null check.
				listener.onEditFinish(null);
				dismissDialog();
			}
		}
	};

	private void dismissDialog() {
		// content and mainFeatures keep their values from earlier dialogs. Once any text dialog
		// has been opened, later closes also take the delayed path.
		if (dialog != null && dialog.isShowing()) {
			if (content != null) {
				hideInput(content);
			} else if (mainFeatures != null) {
				hideInput(mainFeatures);
			} else {
				dialog.dismiss();
			}
		}
	}

	private void hideInput(EditText input) {
		CommonUtil.KeyBoard(input, false);
		// Dismisses 600 ms later so the keyboard can close first. The dialog field is read only
		// when the delay ends.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
			}
		}, 600);
	}

	@Override
	public String getInputValue() {
		// Converts the stored " - " form back to "#" for time rows, so "08:00 - 18:00" gives
		// "08:00#18:00". Other types, and null, return value unchanged.
		return exiuType == TIMESTORE && value != null ? value.replace(" - ", "#") : value;
	}

	@Override
	public void setInputValue(String v) {
		// value keeps the raw string; only the shown copy is reformatted.
		value = v;
		switch (exiuType) {
		case TIMESTORE:
			String temp = v;
			// The display swaps "#" for "-" without spaces, so "08:00#18:00" shows as
			// "08:00-18:00".
			v = temp == null ? null : temp.replace("#", "-");
			break;
		default:
			break;
		}
		displayText.setText(v);
	}

	@Override
	public void cleanInput() {
		// Clears only the shown text; value and getInputValue stay as they were.
		displayText.setText("");
	}

	@Override
	public void setEditable(boolean editable) {
		// Only locking is handled. false removes the row's drawables and its click listener; true
		// changes nothing, so a locked row stays locked.
		if (!editable) {
			displayText.setCompoundDrawables(null, null, null, null);
			mParentLayout.setOnClickListener(null);
		}

	}

	@Override
	public void setValiator(IValiator v) {

	}

	@Override
	public String validateCtrlInput() {
		// No validation is done: this always returns null, and setValiator ignores its argument.
		return null;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		this.listener = listener;
	}

}
