/*
 * Lets the user look up traffic violations for their car in a chosen city. On creation it loads
 * the supported provinces and cities, then picks the city that matches the device location, and it
 * also fetches the user's car to decide what the bottom button does. The type field switches that
 * button between opening the add-car screen and running a query. city_name_codeMap turns the city
 * shown in the label into the code sent with the query. response holds the last query result,
 * which fills the summary and is handed to the detail screen. A local broadcast
 * "UPDATE_CAR_ILLEGAL" can supply a car later. The receiver is registered in initView and
 * unregistered in onDestroy.
 */
package com.ixradex.fragment.owner.service.illegal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuSelectViewBase;
import com.ixradex.component.ExiuSlideSelectView;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.IExiuSelectView.ISelectDone;
import com.ixradex.component.IExiuSelectView.SelectItemModel;
import com.ixradex.component.IExiuSelectView.SelectItemModel.IConvertForShow;
import com.ixradex.component.IExiuSelectView.SelectItemModel.SelectListener;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.trafficviolation.ApiCityDataViewModel;
import com.ixradex.model.trafficviolation.ApiProvinceDataViewModel;
import com.ixradex.model.trafficviolation.QueryRecordViewModel;
import com.ixradex.model.trafficviolation.QueryTrafficViolationRequest;
import com.ixradex.model.trafficviolation.QueryTrafficViolationResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询,添加违章
 */
public class OwnerIllegalFragment extends BaseFragment {

	private TextView mIllegalNum;
	private TextView mFineNum;
	private TextView mPointNum;
	private TextView mCityTv;
	private RelativeLayout mCarBottom;
	private RelativeLayout mCarItem;
	private ImageView mCarImg;
	private TextView mCarPlate;
	private TextView mBottomTv;
	/**
	 * This is the car used by queries. checkStatus sets it only when the car's data is complete,
	 * and the broadcast receiver sets it too. Both places also set type to TYPE_QUERY, so a query
	 * never runs while it is null.
	 */
	private UserCarViewModel mModel;
	/** 请求获取城市信息 */
	private List<ApiProvinceDataViewModel> mProviceList;
	/** 封装城市名,城市编号 */
	private Map<String, String> city_name_codeMap = new HashMap<String, String>();
	/**
	 * This stays null until a query succeeds, and tapping the car item does nothing while it is
	 * null.
	 */
	private QueryTrafficViolationResponse response;
	private BroadcastReceiver mItemReceiver;
	/**
	 * The field starts at 0, which is TYPE_ADD_CAR, so until the car request returns the bottom
	 * button opens the add-car screen.
	 */
	private int type;// 0表示添加车辆，1表示开始查询
	/** 添加车辆 */
	private static final int TYPE_ADD_CAR = 0;
	/** 开始查询 */
	private static final int TYPE_QUERY = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_s_illegal, container, false);
		initTop(view);
		// initView starts the city request, and the car request is started after it; each result
		// is handled on its own in its own callback.
		initView(view);
		// 检查是否有车辆信息
		requestGetCar();
		return view;
	}

	private void initTop(View view) {
		ImageView mBackImg = (ImageView) view.findViewById(R.id.back);
		mBackImg.setOnClickListener(onClickListener);
		
		mCityTv = (TextView) view.findViewById(R.id.choose_city_tv);
		mCityTv.setOnClickListener(onClickListener);
	}

	private void initView(View view) {
		mCarItem = (RelativeLayout) view.findViewById(R.id.my_car_item);
		// The car item stays hidden until checkStatus finds a complete car or the broadcast
		// supplies one.
		mCarItem.setVisibility(View.GONE);
		mCarItem.setOnClickListener(onClickListener);

		mCarBottom = (RelativeLayout) view.findViewById(R.id.add_car_bottom_layout);
		mBottomTv = (TextView) view.findViewById(R.id.add_car_bottom_tv);
		mCarBottom.setOnClickListener(onClickListener);

		mCarImg = (ImageView) view.findViewById(R.id.my_car_item_img);
		mCarPlate = (TextView) view.findViewById(R.id.my_car_item_plate);

		mIllegalNum = (TextView) view.findViewById(R.id.my_car_illegal_num);
		mFineNum = (TextView) view.findViewById(R.id.my_car_fine_num);
		mPointNum = (TextView) view.findViewById(R.id.my_car_point_num);
		mCarItem.setVisibility(View.GONE);

		// The receiver registered here is removed in onDestroy.
		registerAddItem();

		// 加载城市数据
		requestCity();
	}

	/**
	 * Makes the car item visible and sets the bottom text for the current type. The three totals
	 * change only when a response is passed; checkStatus passes null, so the totals keep whatever
	 * they showed before. The plate and the picture are always updated.
	 */
	private void showItem(QueryTrafficViolationResponse response, String carNumber, String picPath) {
		mCarItem.setVisibility(View.VISIBLE);
		displayBottom();
		if (response != null) {
			List<QueryRecordViewModel> results = response.getResults();
			mIllegalNum.setText(CollectionsHelper.isEmpty(results) ? "0" : results.size() + "");
			mFineNum.setText(DisplayUtil.showPositiveDouble(response.getTotalAmount()) + "");
			mPointNum.setText(response.getTotalScore() + "");
		}
		mCarPlate.setText(carNumber);
		displayCarInfo(mCarImg, picPath);
	}

	private void displayBottom() {
		if (type == TYPE_ADD_CAR) {
			mBottomTv.setText("添加车辆");
		} else if (type == TYPE_QUERY) {
			mBottomTv.setText("开始查询");
		}
	}

	private void displayCarInfo(ImageView imageView, String pic_url) {
		// The path is handed to ImageViewHelper together with R.drawable.qc_unupload as the
		// default image resource.
		ImageViewHelper.displayImage(mCarImg, pic_url, R.drawable.qc_unupload);
	}

	private void registerAddItem() {
		mItemReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The extras carry the plate, the picture path and the car model. Switching to
				// TYPE_QUERY turns the bottom button into a query button. The current response is
				// passed on, so totals from an earlier query stay on screen.
				if (intent != null && intent.getAction().equals("UPDATE_CAR_ILLEGAL")) {
					String carNumber = intent.getStringExtra("carNumber");
					String carPic_url = intent.getStringExtra("carPic_url");
					mModel = (UserCarViewModel) intent.getSerializableExtra("model");
					type = TYPE_QUERY;
					showItem(response, carNumber, carPic_url);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter("UPDATE_CAR_ILLEGAL");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		localBroadcastManager.registerReceiver(mItemReceiver, intentFilter);
	}

	private void requestCity() {
		// Only success is handled, and a null result leaves mProviceList null. displayCitys then
		// does nothing, and no city code is known until a list arrives.
		ExiuNetWorkFactory.getInstance().trafficViolationQueryCitySupport(0, new ExiuCallBack<List<ApiProvinceDataViewModel>>() {
			@Override
			public void onSuccess(List<ApiProvinceDataViewModel> result) {
				if (result != null) {
					mProviceList = result;
					autoLocate(mProviceList);
				}
			}
		});
	}

	/**
	 * 获取定位
	 */
	private void autoLocate(List<ApiProvinceDataViewModel> result) {
		// Every city of every province is tried. A city is picked when the located name starts
		// with the city's name, so "杭州市" picks "杭州". If several cities match, the last one checked
		// sets the label. Each matching city's code is stored so that requestIllegal can look it
		// up from the label.
		String myCity = LBSInfo.getInstance().getCity();
		for (int i = 0; i < result.size(); i++) {
			List<ApiCityDataViewModel> citys = result.get(i).getcitys();
			for (int j = 0; j < citys.size(); j++) {
				String cityName = citys.get(j).getcity_name();
				if (myCity.startsWith(cityName)) {
					mCityTv.setText(cityName);
					city_name_codeMap.put(cityName, citys.get(j).getcity_code());
				}
			}
		}
	}

	private IExiuSelectView.SelectItemModel getSelectModel() {
		// Provinces are level 1 and cities are level 2. With a nodeLevel of 2, a city fails the
		// test 2 < nodeLevel in getChildList, so it gets no listener and is a leaf. toMap runs
		// here, so every city code is in city_name_codeMap before the picker opens.
		return getSelectModel(2, toMap());
	}

	private IExiuSelectView.SelectItemModel getSelectModel(final int nodeLevel, final Map<String, List<String>> map) {
		SelectListener listener = new SelectListener() {
			@Override
			public List<SelectItemModel> getChildList(int level, Object query) {
				// query is the province name. Only provinces that have a key in map are offered,
				// so this lookup finds a list.
				List<String> citys = map.get((String) query);
				List<SelectItemModel> secondSelectItemModels = new ArrayList<SelectItemModel>();
				for (int i = 0; i < citys.size(); i++) {
					SelectItemModel selectItemModel = new SelectItemModel();// 二级按钮
					selectItemModel.setNode(citys.get(i));
					selectItemModel.setNodeLevel(level + 1);
					selectItemModel.setiExiuSelectViewClass(ExiuSlideSelectView.class);
					selectItemModel.setMulti(false);
					// The padding grows with depth: a city at level 2 gets 600, while a province
					// gets 300.
					selectItemModel.setSlideLeftPadding(selectItemModel.getNodeLevel() * 300);
					if (selectItemModel.getNodeLevel() < 3 && selectItemModel.getNodeLevel() < nodeLevel) {
						selectItemModel.setListener(this);
					}
					secondSelectItemModels.add(selectItemModel);
				}
				return secondSelectItemModels;
			}
		};

		List<SelectItemModel> Firstmodels = new ArrayList<SelectItemModel>();
		if (mProviceList != null && !mProviceList.isEmpty()) {
			for (int i = 0; i < mProviceList.size(); i++) {
				// A province with no city is left out, as toMap has no entry for it.
				if (!map.containsKey(mProviceList.get(i).getprovince())) {
					continue;
				}
				SelectItemModel firstSelectItemModel = new SelectItemModel();// 一级按钮
				firstSelectItemModel.setNode(mProviceList.get(i).getprovince());
				firstSelectItemModel.setMulti(false);
				firstSelectItemModel.setFirstLetter(mProviceList.get(i).getProviceFirstLetter());
				firstSelectItemModel.setNodeLevel(1);
				firstSelectItemModel.setListener(listener);
				firstSelectItemModel.setiExiuSelectViewClass(ExiuSlideSelectView.class);
				firstSelectItemModel.setSlideLeftPadding(300);
				Firstmodels.add(firstSelectItemModel);
			}
		}
		SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
		// The root of the picker is a letter list of provinces, titled "地区选择" (region selection).
		// Each province uses its first letter and opens a slide list of its cities.
		selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
		selectItemModel.setMulti(false);
		selectItemModel.setHeadTitle("地区选择");
		selectItemModel.setChildList(Firstmodels);
		selectItemModel.setHeaderColor(BaseActivity.getMainColor());

		return selectItemModel;
	}

	/**
	 * Builds a map from province name to city names and, along the way, records every city's code.
	 * The put for a province sits inside the city loop, so a province with no cities never gets a
	 * key. A city name that appears in two provinces keeps the code of the one read later.
	 */
	private Map<String, List<String>> toMap() {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		if (!CollectionsHelper.isEmpty(mProviceList)) {
			for (int i = 0; i < mProviceList.size(); i++) {
				List<ApiCityDataViewModel> citys = mProviceList.get(i).getcitys();
				List<String> list = new ArrayList<String>();
				for (int j = 0; j < citys.size(); j++) {
					list.add(citys.get(j).getcity_name());
					city_name_codeMap.put(citys.get(j).getcity_name(), citys.get(j).getcity_code());
					map.put(mProviceList.get(i).getprovince(), list);
				}

			}
		}
		return map;
	}

	private void displayCitys(final SelectItemModel model) {
		if (!CollectionsHelper.isEmpty(mProviceList)) {
			model.setConvertForShow(new SelectItemModel.IConvertForShow() {
				@Override
				public String convert(String result, List<String> detail) {
					// The label shows the second comma-separated part of the selected value, so
					// "X,Y" becomes "Y".
					return result.split(",")[1];
				}
			});
			ExiuSelectViewBase.buildSelectView(BaseActivity.getActivity(), model, new ISelectDone() {
				@Override
				public void selectDone(boolean confirm) {
					IConvertForShow convert = model.getConvertForShow();
					if (convert != null) {
						// The label is updated whatever the confirm flag says. The name shown is a
						// key that toMap has already put in city_name_codeMap.
						mCityTv.setText(convert.convert(model.getSelectedValues(), null));
					}
				}
			});
		}
	}

	/** 检查车辆状态 */
	private void requestGetCar() {
		// Only success is handled, and the result is cast straight to UserCarViewModel.
		ExiuNetWorkFactory.getInstance().getUserCar(Const.getUSER().getUserId(), new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				 UserCarViewModel model = (UserCarViewModel) result;
				 checkStatus(model);
			}
		});
	}

	private void checkStatus(UserCarViewModel model) {
		String carNumber = model.getCarNumber();
		String vin = model.getVin();
		String engineNumber = model.getEngineNumber();
		// A car counts as usable only when its plate, VIN and engine number are all non-empty.
		// Otherwise the screen stays in add-car mode with the car item hidden.
		if (TextUtils.isEmpty(carNumber) || TextUtils.isEmpty(vin) || TextUtils.isEmpty(engineNumber)) {
			mCarItem.setVisibility(View.GONE);
			type = TYPE_ADD_CAR;
		} else {
			mModel = model;
			mCarItem.setVisibility(View.VISIBLE);
			type = TYPE_QUERY;
			List<PicStorage> picStorages = mModel.getCarPics();
			// The first stored picture is shown. With no pictures, the path is an empty string and
			// the default image is used.
			if (picStorages == null || picStorages.isEmpty()) {
				showItem(null, mModel.getCarNumber(), "");
			} else {
				showItem(null, mModel.getCarNumber(), mModel.getCarPics().get(0).getPicPath());
			}
		}
	}

	/** 查询车的违章情况 */
	private void requestIllegal() {
		// The code comes from the text in the city label. When the label holds no known city, for
		// example before location or a choice, a toast asks the user to pick one and no request is
		// sent.
		if (TextUtils.isEmpty(city_name_codeMap.get(mCityTv.getText()))) {
			ToastUtil.showShort(BaseActivity.getActivity(), "请先选择要查询的城市");
			return;
		}
		QueryTrafficViolationRequest request = new QueryTrafficViolationRequest();
		request.setUserId(Const.getUSER().getUserId());
		request.setCityCode(city_name_codeMap.get(mCityTv.getText()));
		ExiuNetWorkFactory.getInstance().trafficViolationQueryTrafficViolation(request, new CallBack() {

					@Override
					public void onSuccess(Object result) {
						if (result == null) {
							ToastUtil.showShort(BaseActivity.getActivity(), "查询违章信息失败");
						} else {
							response = (QueryTrafficViolationResponse) result;
							// mModel is not null here, because the query path is reachable only
							// after mModel has been set.
							List<PicStorage> picStorages = mModel.getCarPics();
							if (picStorages == null || picStorages.isEmpty()) {
								showItem(response, mModel.getCarNumber(), "");
							} else {
								showItem(response, mModel.getCarNumber(), mModel.getCarPics().get(0).getPicPath());
							}
							// After the totals are shown, the toast tells whether the city had any
							// records.
							if (response.getResults() == null || response.getResults().isEmpty()) {
								ToastUtil.showShort(BaseActivity.getActivity(), "该地区无违章记录");
							} else {
								ToastUtil.showShort(BaseActivity.getActivity(), "查询违章信息成功");
							}
						}
					}

					@Override
					public void onFailure(ErrorInfo errorInfo) {
						// The user sees a failure only when it carries a non-empty message;
						// otherwise it passes silently.
						if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getErrorMessage())) {
							ToastUtil.showShort(BaseActivity.getActivity(), errorInfo.getErrorMessage());
						}
					}
				});
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back) {
				popStack();
			} else if (id == R.id.choose_city_tv) {
				displayCitys(getSelectModel());
			} else if (id == R.id.add_car_bottom_layout) {
				if (type == TYPE_ADD_CAR) {
					// These values are stored for the launched car-info screen to read, the same
					// way the detail screen reads "response".
					put("FromIllegal", true);
					put("source", null);
					launch(true, FragmentEnum.OwnerUserCarInfoFragment);
				} else if (type == TYPE_QUERY) {
					requestIllegal();
				}
			} else if (id == R.id.my_car_item) {
				// The detail screen needs a response, so tapping the car opens it only after a
				// query has succeeded.
				if (response == null) {
					return;
				}
				put("response", response);
				launch(true, FragmentEnum.OwnerIllegalDetailFragment);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// LocalBroadcastManager hands out one instance per process, so unregistering through
		// another context still reaches the instance the receiver was registered with.
		if (mItemReceiver != null) {
			LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mItemReceiver);
		}
	}
}
