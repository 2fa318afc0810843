/*
 * Shows the service-price rules for a city, choosing between designated-driving rules (types 1 and
 * 2) and carpool rules (every other type). The type, read from the fragment's arguments, decides
 * both the rule type requested and which of the middle and bottom layouts is visible. On creation
 * it requests the rules for the located province and city. Picking a city in the area selector
 * updates the label and requests again with the selected value. A successful response fills the
 * current-price texts and replaces the adapter's rows.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuSelectViewBase;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.common.ScrollListView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.chargingrule.ChargingRuleViewModel;
import com.ixradex.model.chargingrule.CurrentChargingRuleViewModel;
import com.ixradex.model.chargingrule.QueryChargingRuleRequest;
import com.ixradex.model.enums.EnumChargingRuleType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OwnerDrawerServicePriceFragment extends BaseFragment {

	private int mType;

	private TextView mCityTv;
	private String mCity;

	private TextView mCurrentPriceTv;
	private TextView mCurrentContentTv;
	private MyAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The stored "type" is unboxed into an int, so a null value would throw here.
		mType = (Integer) get("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_owner_dp_drawer_service_price, container,
				false);

		initTop(view);
		// mCity starts as the located city and is later replaced by the selector's choice.
		initCity();
		initView(view);

		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("服务价格", 0, onClickListener,BaseActivity.getMainColor());
	}

	private void initCity() {
		mCity = LBSInfo.getInstance().getCity();
	}

	private void initView(View view) {
		mCityTv = (TextView) view.findViewById(R.id.city);
		TextView mChooseCityTv = (TextView) view.findViewById(R.id.choose_city);
		mChooseCityTv.setOnClickListener(onClickListener);

		mCurrentPriceTv = (TextView) view.findViewById(R.id.middle_price_tv);
		mCurrentContentTv = (TextView) view.findViewById(R.id.middle_text_tv);
		ScrollListView mListView = (ScrollListView) view
				.findViewById(R.id.listview);

		mCityTv.setText(LBSInfo.getInstance().getCity());

		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);

		// The area key is "province,city", the same comma-joined shape that getChooseCity splits.
		requestCharge(LBSInfo.getInstance().getProvince() + ","
				+ LBSInfo.getInstance().getCity());
		displayUI(view);
	}

	private void displayUI(View view) {
		RelativeLayout middleLayout = (RelativeLayout) view
				.findViewById(R.id.middle_layout);
		RelativeLayout bottomLayout = (RelativeLayout) view
				.findViewById(R.id.bottom_layout);

		// Driving types hide the middle layout and show the bottom one, and carpool does the
		// reverse.
		if (isDrive()) {
			middleLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			middleLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.choose_city) {
				getChooseCity();
			}
		}
	};

	private void requestCharge(String provice_city) {
		QueryChargingRuleRequest request = new QueryChargingRuleRequest();
		request.setSltAreaName(provice_city);
		// 代驾
		if (isDrive())
			request.setCharingRuleType(EnumChargingRuleType.DesignatedDriving);
		else
			request.setCharingRuleType(EnumChargingRuleType.CarPool);

		ExiuNetWorkFactory.getInstance()
				.chargingRuleGetCurrentChargingRule(request,
						new ExiuCallBack<CurrentChargingRuleViewModel>() {
							@Override
							public void onSuccess(CurrentChargingRuleViewModel result) {
								// A null response changes nothing. A null or empty rule list keeps
								// the adapter's previous rows while the current-price texts are
								// still updated.
								if (result != null) {
									setData(result.getCurrent());

									List<ChargingRuleViewModel> list = result
											.getChargingRules();
									if (list != null && !list.isEmpty()) {
										mAdapter.initData(result
												.getChargingRules());
									}
								}
							}
						});

	}

	private void setData(ChargingRuleViewModel current) {
		mCurrentPriceTv.setText("" + current.getAmount());
		// Fills the string resource's two placeholders in order: the unit distance, then the unit
		// amount, each formatted by formatDouble1.
		String content = String.format(
				BaseActivity.getActivity().getResources()
						.getString(R.string.owner_dp_service_price),
				FormatHelper.formatDouble1(current.getUnitDistance()),
				FormatHelper.formatDouble1(current.getUnitAmount()));
		mCurrentContentTv.setText(content);
	}

	private void getChooseCity() {
		final IExiuSelectView.SelectItemModel selectItemModel = Area
				.getSelectModel2();
		ExiuSelectViewBase.buildSelectView(BaseActivity.getActivity(),
				selectItemModel, new IExiuSelectView.ISelectDone() {
					@Override
					public void selectDone(boolean confirm) {
						String result = selectItemModel.getSelectedValues();
						// An empty selection leaves the city label and the shown rules unchanged.
						if (!TextUtils.isEmpty(result)) {
							String[] all;
							
							// For a selection "A,B", the second part B becomes the city. When B is
							// one of the two generic names checked below, the first part A is used
							// instead. A value without a comma is used whole.
							if(result.contains(",")){
								all = result.split(",");
								if(all[1].equals("市辖区")||all[1].equals("县")){
									mCity = all[0];
								}else {
									mCity = all[1];
								}
							}else{
								mCity = result;
							}
							LogUtil.e(this, "---- mCity = "+mCity);
							mCityTv.setText(mCity);
							// The full selected string, not the trimmed mCity, is sent as the area
							// name.
							requestCharge(result);
						}
					}
				});
	}

	private boolean isDrive() {
		// Only types 1 and 2 count as driving, and every other value is treated as carpool.
		return mType == 1 || mType == 2;
	}

	// 该界面的适配器
	private class MyAdapter extends BaseAdapter {

		/**
		 * The adapter owns this list. initData copies the elements in, so later changes to the
		 * response list do not reach the rows.
		 */
		private List<ChargingRuleViewModel> mList = new ArrayList<ChargingRuleViewModel>();

		private void initData(List<ChargingRuleViewModel> list) {
			mList.clear();
			mList.addAll(list);
			// Tells the list view to re-query getCount and getView with the new rows.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, because rows have no stable identifier.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered. The holder is stored in
			// the tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater
						.from(OwnerDrawerServicePriceFragment.this.getActivity())
						.inflate(
								R.layout.owner_dp_drawer_service_price_list_item,
								null);
				holder.mPeriod = (TextView) convertView
						.findViewById(R.id.period);
				holder.mPrice = (TextView) convertView.findViewById(R.id.price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChargingRuleViewModel model = mList.get(position);
			// The period shows as "start ~ end" using the rule's own time values.
			holder.mPeriod.setText(model.getStartTime() + " ~ "
					+ model.getEndTime());
			holder.mPrice.setText("" + model.getAmount());
			return convertView;
		}

		class ViewHolder {
			TextView mPeriod;
			TextView mPrice;
		}
	}
}
