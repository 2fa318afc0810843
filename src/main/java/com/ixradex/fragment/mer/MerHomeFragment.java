/*
 * Builds the merchant home screen. It has a header with a share button, an area picker and a city
 * label, an ad banner, and six entry buttons. Banner taps and button clicks go through
 * mMainFragment, which only the one-argument constructor and newInstance set. The city label
 * starts from the user's saved area name. When a location is known, it is compared with that name,
 * and a switch dialog is shown at most once, guarded by the static Const.hasShowCityChangeDialog.
 * Picking a new area saves it and, when the city actually changed, rebuilds the banner for the new
 * area.
 */
package com.ixradex.fragment.mer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAutoViewPager;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.database.table.Area;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.message.MerCustomerManageFragment;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;
import com.ixradex.model.enums.EnumAdType;
import com.ixradex.model.enums.EnumShareType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.ClientCommonInfo;
import com.ixradex.util.AdUtil;
import com.ixradex.util.CityHelper;
import com.ixradex.util.DialogUtil;
import com.ixradex.util.LBSInfo;

import java.util.List;

public class MerHomeFragment extends BaseFragment{
	private static final String TAG = MerHomeFragment.class.getSimpleName();
	private MerMainFragment mMainFragment;
	
	public MerHomeFragment(){
		
	}
	
	public MerHomeFragment(MerMainFragment main){
		this.mMainFragment = main;
	}
	
	public static MerHomeFragment newInstance(MerMainFragment main){
		return new MerHomeFragment(main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mer_fragment_home, container, false);
		initTop(view);
		initBanner(view);
		initView(view);
		return view;
	}
	
	
	private void initTop(final View view) {
		RelativeLayout header = (RelativeLayout) view.findViewById(R.id.header);
		ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(BaseActivity.getActivity());
		View.OnClickListener listeners = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareManager.doShare(EnumShareType.StoreIndex);
			}
		};
		
		// Declared final so the text-change callback below can read the picked values later.
		final IExiuSelectView.SelectItemModel selectItemModel = getPermanentAreaData();
		exiuViewHeader1.initView("逸休联盟", null, 7, listeners, selectItemModel);
		
		// location text view of the header
		final TextView city = (TextView) exiuViewHeader1
				.findViewById(ExiuViewHeader1.SEARCH_CITY_ID);
		String name = Const.getUSER().getAreaName();
		// An empty saved name is replaced by a default and written back to the user, so the
		// location comparison below always has a name to compare against.
		if (TextUtils.isEmpty(name)) {
			name = "上海市";
			Const.getUSER().setAreaName(name);
		}
		city.setText(name);
		if (LBSInfo.getInstance().getBdLocation() != null) {
			name = CityHelper.getCity(name);
			city.setText(name);
			String city1 = LBSInfo.getInstance().getProvince();
			String city2 = LBSInfo.getInstance().getCity();
			
			// Municipalities report the same province and city, so city2 stays the city alone.
			// Otherwise it becomes "province,city", for example province "A" and city "B" give
			// "A,B". The result is matched against the saved area name.
			if (!city1.equals(city2)) {
				city2 = city1 + "," + city2;
			}
			if (!city2.equals(Const.getUSER().getAreaName())) {
				// The flag is set before the dialog is shown. A match also sets it, so a later
				// visit in the same process never shows the dialog.
				if(!Const.hasShowCityChangeDialog){
					Const.hasShowCityChangeDialog = true;
					DialogUtil.citySwitchoverDialog(Const.getUSER().getAreaName(), city2, city);
				}
			}else{
				Const.hasShowCityChangeDialog = true;
			}
		}
		
		exiuViewHeader1.setOnchangeTextview(new ExiuViewHeader1.onChangeTextview() {
					@Override
					public void getvalues(String areaName) {
						// saveUserCity reports whether the city really changed. The banner is
						// rebuilt only in that case, which avoids a needless ad query.
						boolean isSwitchCity = DialogUtil.saveUserCity(selectItemModel.getSelectedValues(), null, city);
						if (isSwitchCity) {
							initBanner(view);
						}
					}
				});
		exiuViewHeader1.setBgColor(getResources().getColor(R.color._5fbe2c));
		header.addView(exiuViewHeader1);
	}
	
	
	private void initBanner(final View view) {
		// The user's current area code is written to the shared client info before the ad query
		// below is sent.
		ClientCommonInfo.getInstance().setAreaCode(Const.getUSER().getAreaCode());
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.head);

		final ExiuAutoViewPager exiuAutoViewPager = new ExiuAutoViewPager();

		// The banner view is added at once and stays empty until the ad callback fills it. A null
		// result leaves it empty.
		View banner = exiuAutoViewPager.getView();

		QueryAdRequest queryAdRequest = new QueryAdRequest();
		queryAdRequest.setAdType(EnumAdType.Store_Index);
		ExiuNetWorkFactory.getInstance().queryAd(queryAdRequest,
				new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							final List<AdViewModel> models = (List<AdViewModel>) result;
							exiuAutoViewPager
									.setAutoPagerListener(new ExiuAutoViewPager.OnClickEixuAutoPagerListener() {
										@Override
										public void onClick(int position) {
											// A tap opens a web page with the ad's title only when
											// its link is non-empty. Ads without a link do
											// nothing.
											String link = models.get(position).getlink();
											if(!TextUtils.isEmpty(link)){
												mMainFragment.launchWeb(models.get(position).getTitle(), link);
											}
										}
									});
							exiuAutoViewPager.setData(AdUtil.createPS(models));
						}
					}
				});
		// Clearing the container first makes a rebuild replace the old banner instead of stacking
		// a second one.
		layout.removeAllViews();
		layout.addView(banner);
	}
	
	private void initView(View view) {
		view.findViewById(R.id.wx_commodity).setOnClickListener(onClickListener);
		view.findViewById(R.id.wx_customer).setOnClickListener(onClickListener);
		view.findViewById(R.id.wx_pay).setOnClickListener(onClickListener);
		view.findViewById(R.id.wx_maintain).setOnClickListener(onClickListener);
		view.findViewById(R.id.wx_parts).setOnClickListener(onClickListener);
		view.findViewById(R.id.wx_publish).setOnClickListener(onClickListener);
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			
			// Before opening the coupon screen, fromCustomer is set to false and customerUserId to
			// null in the main fragment's shared values, so the screen opens with no customer
			// selected.
			if (id == R.id.wx_commodity) {
				mMainFragment.put("fromCustomer", false);
				mMainFragment.put("customerUserId", null);
				mMainFragment.launch(true, FragmentEnum.CouponMainFragment);
			} else if (id == R.id.wx_customer) {
				mMainFragment.launch(true, MerCustomerManageFragment.class);
			} else if (id == R.id.wx_pay) {
				mMainFragment.launch(true, FragmentEnum.MerTradeFragment);
			} else if (id == R.id.wx_maintain) {
				mMainFragment.launch(true, FragmentEnum.MerBudgetMainFragment);
			}else if (id == R.id.wx_parts) {
				mMainFragment.launch(true, FragmentEnum.MERSTOREQUERRY);
			}else if (id == R.id.wx_publish) {
				mMainFragment.launch(true, FragmentEnum.MerPublishProductMainFragment);
			}
		}
	};
	
	private IExiuSelectView.SelectItemModel getPermanentAreaData(){
		return Area.getSelectModel2();
	}
}
