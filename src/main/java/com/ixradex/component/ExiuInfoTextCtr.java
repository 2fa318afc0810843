/*
 * A settings row that shows a label and a current value; tapping it opens a dialog picked by
 * exiuType: free text, plate entry, gearbox switch, sex radio buttons or a grid of options. The
 * Save button in the dialog header copies the dialog's value into displayText. Then, by carOrInfo,
 * saveToModel writes that value by reflection into the static user or car model, and the whole
 * model is sent in an update request; on success the dialog is dismissed. Both models are static,
 * so every row on screen edits and sends the same objects. The open dialog and its view are kept
 * in fields, and each show method overwrites them.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.account.UpdateUserCarRequest;
import com.ixradex.model.account.UpdateUserCarType;
import com.ixradex.model.account.UpdateUserRequest;
import com.ixradex.model.account.UpdateUserType;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.enums.EnumDrivingMileage;
import com.ixradex.model.enums.EnumSeatCount;
import com.ixradex.model.enums.EnumSex;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.CommonUtil;
import com.ixradex.view.OwnerUserCarInfoView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 个人信息的弹出功能view
 * 
 */
@SuppressLint("InflateParams")
public class ExiuInfoTextCtr extends FrameLayout implements IExiuControl<String>{
	/**
	 * Static, set once when the class loads from Const.getUSER(); setUserModel replaces it for
	 * every instance at once.
	 */
	private static UserViewModel mUserModel = Const.getUSER();
	/**
	 * Filled in init only while it is still null, so the first non-null value stays until it is
	 * reassigned from outside.
	 */
	public  static UserCarViewModel mCarModel;
	private SelectCarPlateCtrl carNum;
	private ExiuEditText content;
	private TextView displayText;
	private ExiuSwitchCtrl gear;
	private View item;
	private static final String SAVE = "保存";
	/**
	 * exiuType uses 0 to 6 to pick the dialog, carOrInfo uses 7 or 8 to pick the endpoint, and
	 * textCheckout uses 20 to 24 to pick a keyboard or a check; DRIVERYEARS is compared only with
	 * mTextType.
	 */
	private static final int CARNUM = 1;
	private static final int GEARBOX = 2;
	private static final int USERSEX = 3;
	private static final int CARCOLOR = 4;
	private static final int DRIVINGMILEAGE = 5;
	public static final int DRIVERYEARS = 10;
	public static final int PHONE = 21;
	public static final int IDNUM =22;
	public static final int VIN =23;
	public static final int ENGINENUMBER =24;
	public static final int YEARS =20;
	private static final int SEATCOUNT = 6;
	private static final int CARINFO = 7;
	private static final int USERINFO = 8;
	private static final int TEXT = 0;
	private int exiuType;
	private int carOrInfo;
	private String exiuTitle;
	private String exiuleft;
	private String exiuPrompt;
	private String updateField;
	/**
	 * Set only by setInputValue(Integer, int); when it equals DRIVERYEARS, saveToModel calls an
	 * int setter instead of a String one.
	 */
	private int mTextType;//Integer类型用
	/**
	 * The default of -20 matches no case, so the text dialog gets no special keyboard and no check
	 * on save.
	 */
	private int textCheckout;//输入长度限制
	private List<String> list = new ArrayList<String>();
	/**
	 * The option chosen in the grid dialog; showCarInfoDialog seeds it with the current value, so
	 * saving without a tap resends that value.
	 */
	private String gridSelect;
	/**
	 * Header listener shared by every dialog of this row through initTop; the back button closes
	 * the dialog and the right button saves.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				dismissDialog();
			} else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				// The first switch moves the dialog's value into displayText and the second
				// persists it; a failed check or an empty plate returns before either, leaving the
				// dialog open.
				switch (exiuType) {
				case TEXT:
					String contentText = content.getText().toString();
					// Each case passes its own code to CheckDPRUtils.checkInfo, and false aborts
					// the save; YEARS is limited only by the length filter set in showDialog.
					switch (textCheckout) {
					case PHONE:
						if(!CheckDPRUtils.checkInfo(contentText,PHONE)){
							return;
						}
						break;
					case IDNUM:
						if(!CheckDPRUtils.checkInfo(contentText,IDNUM)){
							return;
						}
						break;
					case VIN:
						if(!CheckDPRUtils.checkInfo(contentText,VIN)){
							return;
						}
						break;
					case ENGINENUMBER:
						if(!CheckDPRUtils.checkInfo(contentText,ENGINENUMBER)){
							return;
						}
						break;
					}
					displayText.setText(contentText);
					break;
				case CARNUM:
					if (TextUtils.isEmpty(carNum.getInputValue())) {
						ToastUtil.showShort(BaseActivity.getActivity(), "没输入车牌号，请重新填写");
						return;
					}
					displayText.setText(carNum.getInputValue());
					break;
				case GEARBOX:
					displayText.setText(gear.getInputValue());
					break;
				case DRIVINGMILEAGE:
					// Mileage is shown with the unit suffix; saveToModel and showCarInfoDialog
					// strip it off again.
					displayText.setText(gridSelect+"千公里");
					break;
				case CARCOLOR:
				case SEATCOUNT:
					displayText.setText(gridSelect);
					break;
				default:
					break;
				}
				
				// With any value other than CARINFO or USERINFO, only the display changes and the
				// dialog stays open.
				switch (carOrInfo) {
				case CARINFO:
					requestConfirmToUpdate();
					break;
				case USERINFO:
					requestUpdateUser();
					break;
				default:
					break;
				}

			}

		}
	};
 
	public static void setUserModel(UserViewModel model){
		mUserModel = model;
	}
	public ExiuInfoTextCtr(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read only in this constructor; the one-argument constructor leaves them
		// null or 0, giving a TEXT dialog and a carOrInfo that matches neither endpoint.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItemView);
		exiuTitle = ta.getString(R.styleable.SettingItemView_exiuTitle);
		exiuleft = ta.getString(R.styleable.SettingItemView_exiuLeft);
		exiuPrompt = ta.getString(R.styleable.SettingItemView_exiuPrompt);
		updateField = ta.getString(R.styleable.SettingItemView_updateField);
		exiuType = ta.getInt(R.styleable.SettingItemView_exiuType, TEXT);//判断弹出不同的dialog
		carOrInfo = ta.getInt(R.styleable.SettingItemView_carOrInfo, USERINFO);//判断请求不同的接口
		textCheckout = ta.getInt(R.styleable.SettingItemView_textCheckout, -20);//文本输入长度限制
		ta.recycle();
		init();
	}
	
	public ExiuInfoTextCtr(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		// Inflates with the activity held by BaseActivity, not with the context passed to the
		// constructor.
		View.inflate(BaseActivity.getActivity(), R.layout.exiuinfo_text_ctr_view, this);
		TextView left_text = (TextView) this.findViewById(R.id.left_text);
		left_text.setText(exiuleft);
		displayText = (TextView) this.findViewById(R.id.display_text);
		item =  this.findViewById(R.id.item_layout);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//这里判断条目显示不同的布局框
				switch (exiuType) {
                case TEXT: //编辑框
    				showDialog();
                    break;
    			case CARNUM: //输入车牌号
					showCarnumDialog();
                	break;
    			case GEARBOX:
					showGearBoxDialog();
                	break;
    			case USERSEX:
					showSexDialog();
					break;
				// Covers CARCOLOR, SEATCOUNT, DRIVINGMILEAGE and any unknown type; an unknown type
				// gets an empty grid.
				default://auto提示网格
					showCarInfoDialog();
					break;
				}
				
			}
		});
		if(mCarModel == null){
			mCarModel = OwnerUserCarInfoView.UserCarViewModel;
		}
	}
	
	//车型车色dialog
	private View view;
	private GridView gridView ;
	private void showCarInfoDialog() { 
		dialog = new Dialog(getContext(), R.style.Transparent);
		view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_grid_select, null);
		initTop(view);
		gridView = (GridView) view.findViewById(R.id.gridview);
		// Both lists are cleared before a new adapter refills list in its constructor, so
		// reopening the dialog does not duplicate options.
		list.clear();
		selectList.clear();
		GridAdapter gridAdapter =new GridAdapter();
		gridView.setAdapter(gridAdapter);
		// Removes the unit so a shown mileage such as "X千公里" matches the bare grid entry and
		// starts out checked.
		String replace = getInputValue().replace("千公里", "");
		selectList.add(replace);
		gridSelect = replace;
		dialog.setContentView(view);
		dialog.show();
	}
	
	//性别dialog
	private void showSexDialog(){
		// This dialog has no header and no Save button; picking a radio button saves at once.
		dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_info_textctr_usersex, null);
		final RadioButton male = (RadioButton) view.findViewById(R.id.personal_gender_male);
		final RadioButton female = (RadioButton) view.findViewById(R.id.personal_gender_female);
		// Any non-empty text other than EnumSex.Male preselects female; empty text preselects
		// male.
		if(!TextUtils.isEmpty(displayText.getText()) 
				&& !displayText.getText().toString().equals(EnumSex.Male)){
			female.setChecked(true);
		}else{
			male.setChecked(true);
		}
		RadioGroup readio = (RadioGroup) view.findViewById(R.id.personal_gender_radio);
		readio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Always saves to the user model, whatever carOrInfo says.
				displayText.setText(male.isChecked() ? EnumSex.Male:EnumSex.Female);
				requestUpdateUser();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	
	private void showGearBoxDialog(){
		dialog = new Dialog(getContext(), R.style.Transparent);
		view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_info_textctr_gearbox, null);
		
		initTop(view);
		gear = (ExiuSwitchCtrl) view.findViewById(R.id.user_car_gear_ctrl);
		// Options are passed as one comma-separated string, and the current value is then
		// preselected.
		gear.initView("自动,手动");
		gear.setInputValue(displayText.getText().toString());
		dialog.setContentView(view);
		dialog.show();
	}
	
	private void showCarnumDialog(){
		dialog = new Dialog(getContext(), R.style.Transparent);
		view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_info_textctr_carnum, null);
		initTop(view);
		carNum = (SelectCarPlateCtrl) view.findViewById(R.id.select_car_plate_ctrl);
		carNum.initView(displayText.getText().toString());
		dialog.setContentView(view);
		dialog.show();
	}
	
	public void setData() {
	}


	private  Dialog dialog;
	public void showDialog() {
		dialog = new Dialog(getContext(), R.style.Transparent);
		view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exiu_info_textctr, null);
		
		initTop(view);

		TextView exiu_confirm_sub_left_text = (TextView) view.findViewById(R.id.prompt);
		exiu_confirm_sub_left_text.setText(exiuPrompt);
		
		content = (ExiuEditText) view.findViewById(R.id.content);
		//设置输入法
		switch (textCheckout) {
		case PHONE:
			content.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case YEARS:
			InputFilter[] filters = {new InputFilter.LengthFilter(2)};//dialog 输入年份两位数，必须设置textView的最多输入字符
			content.setFilters(filters);
			content.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;

		default:
			break;
		}	
			// Prefills the current value and puts the cursor at its end.
			content.setText(displayText.getText());
			content.setSelection(content.getText().length());


		dialog.setContentView(view);
		dialog.show();

		// Opens the keyboard only after show(), once the field is attached to a window.
		CommonUtil.KeyBoard(content, true);
		
	}
	private void initTop(View view){
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		// The header's back and right buttons report ExiuViewHeader1.BACK_ID and RIGHT_BTN_ID,
		// which onClickListener tests.
		mTop.initView(exiuTitle, SAVE, 1, onClickListener,null);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}
	/**
	 * 将控件输入值保存到model中
	 * @param model
	 */
	private boolean saveToModel(Object model) {
		// The setter is looked up by name. If updateField is "Sex", this calls setSex. If there is
		// no such setter, or the text is not numeric on the int path, the exception is printed,
		// the model is left unchanged, and false tells the caller to send nothing.
		String np = "set" + updateField;
		try {
			// Integer.TYPE means the setter must take a primitive int; the text is parsed at save
			// time.
			if (mTextType == DRIVERYEARS) {
				Method m1 = model.getClass().getMethod(np, Integer.TYPE);
				m1.invoke(model, Integer.valueOf(displayText.getText().toString()));
			}
			else {
				Method m1 = model.getClass().getMethod(np, String.class);
				// The mileage unit is removed so the model stores the bare value.
				m1.invoke(model, displayText.getText().toString().replace("千公里",""));
			}
		} catch (Exception e) {
		e.printStackTrace();
		return false;
		}
		return true;
	}

	@Override
	public String getInputValue() {
		return displayText.getText().toString();
	}

	@Override
	public void setInputValue(String v) {
		switch (exiuType) {
		case DRIVINGMILEAGE:
			// Null or already suffixed values are shown as given; otherwise the unit is appended,
			// so "10" is shown as "10千公里".
			if(v == null || v.contains("千公里")){
				displayText.setText(v);
			}else{
				displayText.setText(v+"千公里");
			}
			break;
		default:
			displayText.setText(v);
			break;
		}
		
	}

	//设置Integer类型的text控件对应xml的属性
	public void setInputValue(Integer v,int textType){
		// A null v is shown as the text "null".
		displayText.setText(String.valueOf(v));
		mTextType = textType;
	}
	
	@Override
	public void cleanInput() {
		displayText.setText("");
		
	}

	@Override
	public void setValiator(IValiator v) {

		
	}

	@Override
	public String validateCtrlInput() {
		
		return null;
	}

	@Override
	public void setEditable(boolean editable) {
		setEnabled(editable);
		
	}
	
	@Override
	public void setClickable(boolean editable) {
		// Passing false removes the indicator drawable and the tap listener; passing true restores
		// neither.
		if(!editable){
			displayText.setCompoundDrawables(null,null,null,null);
			item.setOnClickListener(null);
		}
	}
	
	/**
	 * 保存到个人中心
	 */
	private void requestUpdateUser() {
		// On a reflection failure, shows a toast and sends no request.
		if (!saveToModel(mUserModel)) {
			ToastUtil.showShort(getContext(), "更新个人信息失败");
			return;
		}
		UpdateUserRequest request = new UpdateUserRequest();
		request.setType(UpdateUserType.CarOwnerUserCenterUpdate);
		// The whole shared user model is sent, including fields changed by other rows.
		request.setUser(mUserModel);
		ExiuNetWorkFactory.getInstance().accountUpdate(request, new CallBack() {

			@Override
			public void onSuccess(Object result) {
				Intent intent = new Intent();
				intent.setAction("UPDATE_USER_INFO");
				LocalBroadcastManager localBroadCast = LocalBroadcastManager.getInstance(getContext());
				// On success, sends the UPDATE_USER_INFO action to local receivers before closing
				// the dialog; on failure the dialog stays open.
				localBroadCast.sendBroadcast(intent);
				dismissDialog();
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				ToastUtil.showShort(getContext(), "更新个人信息失败");
			}
		});
	}
	/**
	 * 保存到车辆信息中心
	 */
	private void requestConfirmToUpdate() {
		// On the car path, a reflection failure returns without a message.
		if (!saveToModel(mCarModel)) {
			return;
		}
		UpdateUserCarRequest request = new UpdateUserCarRequest();
		request.setUserCar(mCarModel);
		request.setType(UpdateUserCarType.CarOwnerUserCarCenterUpdate.getValue());
		// Only success is handled here; failures fall to ExiuCallBack's own handling.
		ExiuNetWorkFactory.getInstance().updateUserCar(request, new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				dismissDialog();
			}
		});
	}
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			// content stays set once any text dialog has opened, so later dialogs from this row
			// also hide the keyboard and close after a 600 ms delay.
			if(content != null){
				CommonUtil.KeyBoard(content, false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 600);
			}else{
				dialog.dismiss();
			}
		}
	}
	
	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		
	}
	
	//----------------------gridview选择样式-----------------------
	private List<String> selectList = new ArrayList<String>();
	//适配器
	private class GridAdapter  extends BaseAdapter{

		public GridAdapter() {
			initGridData();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if(convertView == null){
				convertView	 = LayoutInflater.from(getContext()).inflate(R.layout.exiu_select_grid_ctrl_item, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.select_grid_item_tv);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.select_grid_item);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.select_grid_item_cb);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The checkbox is reset on every bind because rows are recycled through convertView.
			final String string = list.get(position);
			holder.textView.setText(string);
			if(selectList.contains(string)){
				holder.checkbox.setChecked(true);
			}else{
				holder.checkbox.setChecked(false);
			}
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Single choice: clear the previous pick, record the new one, then redraw so
					// only it is checked.
					selectList.clear();
					String data = list.get(position);
					gridSelect  = data;
					selectList.add(data);
					notifyDataSetChanged();
				}
			});
			return convertView;

		}
		class ViewHolder{
			TextView textView;
			CheckBox checkbox;
			LinearLayout layout;
		}

		/**
		 * Fills the options for the current exiuType; any other type leaves the list empty.
		 */
		private void initGridData() {
			switch (exiuType) {
			case CARCOLOR:
				list.add("白色");
				list.add("红色");
				list.add("黑色");
				list.add("银色");
				list.add("蓝色");
				list.add("绿色");
				list.add("黄色");
				list.add("金色");
				list.add("其他");
				break;

			case SEATCOUNT:
				list.add(EnumSeatCount.Two);
				list.add(EnumSeatCount.Four);
				list.add(EnumSeatCount.Five);
				list.add(EnumSeatCount.Six);
				list.add(EnumSeatCount.Seven);
				list.add(EnumSeatCount.GTSeven);
				break;
			case DRIVINGMILEAGE:
				list.add(EnumDrivingMileage.Level1);
				list.add(EnumDrivingMileage.Level2);
				list.add(EnumDrivingMileage.Level3);
				list.add(EnumDrivingMileage.Level4);
				list.add(EnumDrivingMileage.Level5);
				list.add(EnumDrivingMileage.Level6);
				break;
				
			default:
				break;
			}
			
		}	
	}

}
