/*
 * Shows the logged-in data typist's recorded GPS route on a map and lets the user switch automatic
 * location upload on or off. onCreateView builds the header, the period radio group, the upload
 * switch and the map view. Picking a period runs the radio listener, which asks the server for
 * points from the getStartTime result up to now and hands any points it gets to the map. The
 * switch state is kept per user through SPHelper, under the name stored at CURRENTUSERNAME, and
 * each change is reported to an optional IProcessDone callback. The pause, resume and destroy
 * overrides pass these lifecycle events on to the map view.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.mapview.ExiuMyPathView;
import com.ixradex.component.switchview.ExiuSwitchButton;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.QueryGpsRequestForDModel;
import com.ixradex.model.datatypistgps.DataTypistGpsViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

import java.sql.Timestamp;
import java.util.List;

/**
 * 我的路线
 */
public class DataMyPathFragment extends BaseFragment implements IDataConst
{
	private ExiuMyPathView mPathView;
	private ExiuSwitchButton mSwitchBt;
	/**
	 * Key the caller uses to pass an IProcessDone; its done call receives the switch's new state
	 * with a null second argument.
	 */
	public static final String IPROCESS_DONE = genkey(DataMyPathFragment.class, "iprocess_done");
	private IProcessDone mDone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// Null when the caller passed no callback, which is why the switch listener checks it
		// before use.
		mDone = (IProcessDone) get(IPROCESS_DONE);
		View layout = inflater.inflate(R.layout.baidumap_position_check, null);

		ExiuViewHeader1 header = (ExiuViewHeader1) layout.findViewById(R.id.my_path_header);
		// Only the back button is handled here; any other header click is ignored.
		header.initView("我的路线", "添加", 16, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (v.getId() == ExiuViewHeader1.BACK_ID)
					popStack();
			}
		}, BaseActivity.getMainColor(), null);
		RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.data_path_radiogroup);
		// The listener is attached before check so that selecting the 5-day button fires the first
		// route query when it changes the checked button.
		radioGroup.setOnCheckedChangeListener(onRadioGroupChangeListener);
		radioGroup.check(R.id.rb_5day);
		// 标题栏中的自动上传开关
		mSwitchBt = (ExiuSwitchButton) header.findViewById(ExiuViewHeader1.SWITCH_BTN_ID);
		// The stored state is set before the listener is attached, so restoring it does not
		// rewrite the preference, show a toast or call the callback.
		mSwitchBt.setChecked(isAutoUploadLbs());
		mSwitchBt.setOnCheckedChangeListener(onCheckedChangeListener);
		mPathView = (ExiuMyPathView) layout.findViewById(R.id.location_mapView);
		mPathView.initView(true);
		return layout;
	}
	/**
	 * 查看开关状态
	 */
	private boolean isAutoUploadLbs()
	{
		// Reads the per-user preference and treats a missing value as enabled.
		String currentUserName = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
		return SPHelper.getInstance(currentUserName).getBoolean("sp_key_auto_upload_lbs",
				true);
	}

	RadioGroup.OnCheckedChangeListener onRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			QueryGpsRequestForDModel model = new QueryGpsRequestForDModel();
			model.setDataTypistId(LoginInfo.getClientDataInfo().getDataTypistId());
			// Start is null when "all" is selected, so the request then has no lower time bound.
			model.setStart(getStartTime(checkedId));
			model.setEnd(new Timestamp(System.currentTimeMillis()));
			ExiuNetWorkFactory.getInstance().queryGpsForDAccount(model, new ExiuCallBack() {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Object t)
				{
					List<DataTypistGpsViewModel> dataList = (List<DataTypistGpsViewModel>) t;

					// On a null or empty result only a toast is shown and the points already on
					// the map stay as they are.
					if (dataList != null && !dataList.isEmpty())
					{
						LogUtil.d("SS", "我的路线返回数据点个数" + dataList.size());
						mPathView.setOtherPoints(dataList);
					}
					else
					{
						ToastUtil.showShort(BaseActivity.getActivity(), "暂无数据");
					}

				}
			});
		}
	};

	/**
	 * 切换按钮选中事件的监听
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			String currentUserName = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
			// Writes to the same per-user store and key that isAutoUploadLbs reads, so the next
			// onCreateView restores this state.
			SPHelper.getInstance(currentUserName).putBoolean("sp_key_auto_upload_lbs",
					isChecked);
			if (isChecked)
			{
				ToastUtil.showShort(BaseActivity.getActivity(), "开启自动上传");
			}
			else
			{
				ToastUtil.showShort(BaseActivity.getActivity(), "关闭自动上传");
			}
			// 返回点击之后的开关状态
			if (mDone != null)
				mDone.done(isChecked, null);
		}
	};

	/**
	 * 根据id获取查询的起始时间
	 */
	private Timestamp getStartTime(int id)
	{
		Timestamp st = null;
		// Each period is counted back from now in milliseconds; for 5 days that is 24 * 3600 *
		// 1000 * 5 = 432,000,000 ms. The 1000L makes the product a long, so larger spans do not
		// overflow int.
		if (id == R.id.rb_5day)
		{
			// 显示5天路线信息
			st = new Timestamp(System.currentTimeMillis() - 24 * 3600 * 1000L * 5);
		}
		else if (id == R.id.rb_10day)
		{
			// 显示10天路线信息
			st = new Timestamp(System.currentTimeMillis() - 24 * 3600 * 1000L * 10);
		}
		else if (id == R.id.rb_30day)
		{
			// 显示30天路线信息
			st = new Timestamp(System.currentTimeMillis() - 24 * 3600 * 1000L * 30);
		}
		else if (id == R.id.rb_all)
		{
			// 显示全部
			st = null;
		}
		// Null for rb_all and for any id not listed above.
		return st;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The map view exists only after onCreateView, so each lifecycle hook checks for null
		// first.
		if (mPathView != null)
		{
			mPathView.onPauseMap();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (mPathView != null)
		{
			mPathView.onResumeMap();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mPathView != null)
		{
			mPathView.onDestoryMap();
		}
	}
}
