/*
 * Shows a car's chosen configuration items in a read-only grid and lets the user edit them in a
 * full-screen dialog. init stores the starting list, reads the shared car model from
 * OwnerUserCarInfoView and makes a tap on the title open the dialog. The dialog offers every
 * configuration from the database, with the current choice preset. Saving writes the dialog's
 * choice into the car model and into this view, sends an update request and closes the dialog once
 * it succeeds. selectList is the one piece of state that the grid, getInputValue and the dialog
 * all read.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixradex.R;
import com.ixradex.component.CarAccessoryCtrl;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.validator.IValiator;
import com.ixradex.database.DBHelper;
import com.ixradex.model.account.UpdateUserCarRequest;
import com.ixradex.model.account.UpdateUserCarType;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class CarConfigView extends FrameLayout implements IExiuControl<List<String>> {
	public CarConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CarConfigView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarConfigView(Context context) {
		super(context);
	}

	private CarAccessoryCtrl grid;
	private CarAccessoryCtrl mCarConfigCtrl;
	// Read once in init from a static field on OwnerUserCarInfoView; while it is null, saving does
	// nothing and the dialog stays open.
	private UserCarViewModel mModel;
	
	// 全局Dialog
	private Dialog dialog;

	@SuppressLint("ClickableViewAccessibility")
	public void init(List<String> select) {
		this.mModel = OwnerUserCarInfoView.UserCarViewModel;
		this.selectList = select;

		View.inflate(getContext(), R.layout.owner_carconfig_view, this);
		this.grid = (CarAccessoryCtrl) this.findViewById(R.id.display_config);
		// The grid gets only the chosen items and an empty second list, whereas the dialog passes
		// every option plus the current choice.
		this.grid.initView(selectList, new ArrayList<String>());
		this.grid.setEditable(false);

		this.findViewById(R.id.user_car_title_config).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarConfigView.this.showDialog();
			}
		});
	}

	/**
	 * 初始化标题
	 * 
	 * @param view
	 */
	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("车辆配置", "保存", 1, onClickListener, null);
		mTop.setBgColor(this.getResources().getColor(R.color._f4712d));
	}

	/**
	 * 展示 Dialog
	 */
	private void showDialog() {
		// A new Dialog is built on every tap and replaces the field, so the back and save handlers
		// act on the most recent one.
		this.dialog = new Dialog(getContext(), R.style.Transparent);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_owner_carconfig_view, null);
		initTop(view);

		mCarConfigCtrl = (CarAccessoryCtrl) view.findViewById(R.id.user_car_config_ctrl);

		// Options come from the database and the preset choice comes from selectList, so the
		// dialog opens with what the grid currently shows.
		List<String> allList = DBHelper.queryEnumCarConfigurations();
		mCarConfigCtrl.initView(allList, getInputValue());

		this.dialog.setContentView(view);
		this.dialog.show();
	}

	/**
	 * 请求更新车辆配置
	 */
	private void requestConfirmToUpdate() {
		if (mModel != null) {
			// The model and the grid take the new choice before the request is sent, so they keep
			// it even if the request never succeeds; only closing the dialog waits for onSuccess.
			mModel.setConfiguration(mCarConfigCtrl.getInputValue());
			this.setInputValue(mCarConfigCtrl.getInputValue());
			UpdateUserCarRequest request = new UpdateUserCarRequest();
			request.setUserCar(mModel);
			request.setType(UpdateUserCarType.CarOwnerUserCarCenterUpdate.getValue());
			ExiuNetWorkFactory.getInstance().updateUserCar(request, new ExiuCallBack() {
				@Override
				public void onSuccess(Object result) {
					if (CarConfigView.this.dialog != null) {
						CarConfigView.this.dialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * 导航点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				if (CarConfigView.this.dialog != null && CarConfigView.this.dialog.isShowing()) {
					CarConfigView.this.dialog.dismiss();
				}
			} else if (id == ExiuViewHeader1.RIGHT_BTN_ID) { // 保存
				CarConfigView.this.requestConfirmToUpdate();
			}
		}
	};

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

	}

	@Override
	public void setEditable(boolean editable) {

	}

	private List<String> selectList = new ArrayList<String>();

	@Override
	public List<String> getInputValue() {
		return selectList;
	}

	@Override
	public void setInputValue(List<String> v) {
		this.selectList = v;
		// Before init the grid is null, so refreshView skips it and the list is only stored, and
		// init then replaces it.
		this.refreshView();
	}

	private void refreshView() {
		if (this.grid != null) {
			this.grid.initView(this.selectList, new ArrayList<String>());
		}
	}

	@Override
	public void setValiator(IValiator m_Validator) {

	}

	@Override
	public String validateCtrlInput() {
		return null;
	}
	
	@Override
	public void cleanInput(){
        // Clears the list object in place, so a list passed to init or setInputValue is emptied
        // for its owner as well.
        this.selectList.clear();
        this.refreshView();
    }

}
