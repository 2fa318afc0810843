/*
 * Shows a tappable text field for one of three fixed choice types and, on tap, opens a dialog with
 * a grid of options for that type. init stores the type before setting the text, and the type must
 * be set first because both the mileage suffix and the empty-value hint depend on it. showDialog
 * builds a new dialog and a GridAdapter whose options come from the type. Each grid cell marks
 * itself checked when its text equals the field's current value with the mileage suffix removed.
 * Tapping a cell closes the dialog and writes the cell's text back through setInputValue, so the
 * field text is the state shared between the field and the grid.
 */
package com.ixradex.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.custom.GridSelectModel;
import com.ixradex.model.enums.EnumDrivingMileage;
import com.ixradex.model.enums.EnumSeatCount;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExiuGridSelectCtrl extends ExiuEditView implements IExiuControl<String>{

	/**
	 * Type codes passed to init. Any other value gives a dialog with no title, an empty grid, and
	 * no hint on the field.
	 */
	public static final int CAR_COLOR = 1;
	public static final int CAR_SEAT = 2;
	public static final int CAR_MILE = 3;
	private int mType;
	private TextView mText;
	private Dialog dialog;

	public ExiuGridSelectCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(getContext(), R.layout.exiu_select_grid, this);
		mText = (TextView) view.findViewById(R.id.text);
		// Each tap opens the choice dialog, and setEditable enables or disables this through the
		// view's clickability.
		mText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}
	
	public void init(int type, String text){
		this.mType = type;
		// mType is assigned before this call so setInputValue picks the right suffix or hint.
		setInputValue(text);
	}
	
	public void showDialog() {
		// A new Dialog is created on every call and stored in dialog. The back button and cell
		// clicks dismiss whichever instance is stored there last.
		dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_exiu_grid_select, null);
		
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);

		if (mType == CAR_COLOR) {
			mTop.initView("车辆颜色", 0, null);
		}else if(mType == CAR_SEAT){
			mTop.initView("座位数", 0, null);
		}else if (mType == CAR_MILE) {
			mTop.initView("里程（千公里）", 0, null);
		}
		
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		// The adapter reads mType while it is being built, so its options follow the type set by
		// init.
		GridAdapter adapter = new GridAdapter();
		gridView.setAdapter(adapter);

		mTop.findViewById(ExiuViewHeader1.BACK_ID).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
		dialog.setContentView(view);
		dialog.show();
	}
	
	@Override
	public String getInputValue() {
		// Returns the displayed text, so for mileage the value includes the unit suffix added in
		// setInputValue, e.g. "X" is returned as "X千公里".
		return mText.getText().toString();
	}

	@Override
	public void setInputValue(String v) {
		// A non-empty mileage value gets the unit suffix appended. An empty value leaves the
		// current text and only sets a type-specific prompt hint.
		if(!TextUtils.isEmpty(v)){
			if(mType == CAR_MILE){
				mText.setText(v+"千公里");
			}else{
				mText.setText(v);
			}
		}else{
			if(mType == CAR_COLOR){
				mText.setHint("请选择车辆颜色");
			}else if(mType == CAR_SEAT){
				mText.setHint("请选择座位数");
			}else if (mType == CAR_MILE) {
				mText.setHint("请选择里程");
			}
		}
	}

	@Override
	public void cleanInput() {
		// The hint set earlier stays in place and shows again once the text is empty.
		mText.setText("");
	}

	@Override
	public void setEditable(boolean editable) {
		// Turning off clicks stops the tap that opens the choice dialog.
		mText.setClickable(editable);
	}

	@Override
	public void setValiator(IValiator v) {
	}

	@Override
	public String validateCtrlInput() {
		// Always null, and setValiator ignores its argument, so this control reports no validation
		// message.
		return null;
	}

	@Override
	public void setOnEditFinishListener(OnEditFinishListener listener) {
	}

	private class GridAdapter extends BaseAdapter {

		private List<GridSelectModel> list;
		
		public GridAdapter() {
			list = new ArrayList<GridSelectModel>();
			initGridData();
		}
		
		/**
		 * Options are rebuilt each time a dialog opens: nine fixed colour names for CAR_COLOR, or
		 * six enum entries for seats or mileage. All of them start unselected.
		 */
		private void initGridData(){
			switch (mType) {
			case CAR_COLOR:
				list.add(new GridSelectModel("白色", false));
				list.add(new GridSelectModel("红色", false));
				list.add(new GridSelectModel("黑色", false));
				list.add(new GridSelectModel("银色", false));
				list.add(new GridSelectModel("蓝色", false));
				list.add(new GridSelectModel("绿色", false));
				list.add(new GridSelectModel("黄色", false));
				list.add(new GridSelectModel("金色", false));
				list.add(new GridSelectModel("其他", false));
				break;
			case CAR_SEAT:
				list.add(new GridSelectModel(EnumSeatCount.Two, false));
				list.add(new GridSelectModel(EnumSeatCount.Four, false));
				list.add(new GridSelectModel(EnumSeatCount.Five, false));
				list.add(new GridSelectModel(EnumSeatCount.Six, false));
				list.add(new GridSelectModel(EnumSeatCount.Seven, false));
				list.add(new GridSelectModel(EnumSeatCount.GTSeven, false));
				break;
			case CAR_MILE:
				list.add(new GridSelectModel(EnumDrivingMileage.Level1, false));
				list.add(new GridSelectModel(EnumDrivingMileage.Level2, false));
				list.add(new GridSelectModel(EnumDrivingMileage.Level3, false));
				list.add(new GridSelectModel(EnumDrivingMileage.Level4, false));
				list.add(new GridSelectModel(EnumDrivingMileage.Level5, false));
				list.add(new GridSelectModel(EnumDrivingMileage.Level6, false));
				break;
			default:
				break;
			}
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
			
			ViewHolder holder = null;
			// Recycled cells reuse their ViewHolder from the tag, and new cells inflate the item
			// layout and store a holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_select_grid_ctrl_item, null);
				holder = new ViewHolder();
				holder.layout = (LinearLayout) convertView.findViewById(R.id.select_grid_item);
				holder.textView = (TextView) convertView.findViewById(R.id.select_grid_item_tv);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.select_grid_item_cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final GridSelectModel model = list.get(position);
			holder.textView.setText(model.getText());

			// Mileage is displayed with a unit suffix; strip it before comparing
			String origin = getInputValue().replace("千公里", "");
			// If the field shows "X千公里", origin becomes "X" and matches the cell whose text is
			// "X". The selected flag is recomputed on every bind, so cells that don't match are
			// unchecked.
			if (origin.equals(model.getText())) {
				LogUtil.e(this, "-- 打勾："+getInputValue()+" equal "+model.getText());
				model.setSelected(true);
				holder.checkbox.setChecked(true);
			} else {
				model.setSelected(false);
				holder.checkbox.setChecked(false);
			}
			
			holder.layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog closes before setInputValue writes the chosen text, and the
					// mileage suffix is added there if the type needs it.
					model.setSelected(true);
					LogUtil.e(this, "-- 选中了：positin = " + position + " , text = " + model.getText());
					if(dialog != null 
							&& dialog.isShowing()){
						dialog.dismiss();
					}
					setInputValue(model.getText());
				}
			});
			return convertView;
		}
		
		/**
		 * Caches the cell's child views so rebinding a recycled cell skips findViewById.
		 */
		class ViewHolder{
			LinearLayout layout;
			CheckBox checkbox;
			TextView textView;
		}
	}
}
