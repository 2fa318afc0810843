/*
 * Lists products from a paged network query, with pull-to-refresh, a search box, a sort and filter
 * header, and a detail screen opened on tap. onCreateView builds one
 * ComprehensiveQueryProductCondition and one FilterSortMap. The search button and the sort header
 * both change these and call refresh.refresh(). The list's getData then passes both objects to
 * productQuery, so each reload uses the latest keyword, sort and filter. The "CarProductType"
 * argument chooses real goods or services and packages, along with the search hint. "CarProduct"
 * sets the category.
 */
package com.ixradex.fragment.owner;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.sortheader.Exiu2LevelSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.product.ComprehensiveQueryProduct;
import com.ixradex.model.product.ComprehensiveQueryProductCondition;
import com.ixradex.model.product.QueryProcutType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员中心的商品
 * 
 */
public class OwnerCarProductFragment extends BaseFragment {
	/**
	 * Value of the "CarProductType" argument that selects real goods.
	 */
	public static final int CarProductType = 0;
	/**
	 * Value of the "CarProductType" argument that selects services and packages.
	 */
	public static final int ServiceType = 1;
	/**
	 * Network client set in onCreateView and used by the list's getData for every page.
	 */
	private IExiuNetWork instance;
	private int productType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent; the search header is inserted at index 0 later, so it sits
		// above the layout's own children.
		final LinearLayout view = (LinearLayout) View.inflate(BaseActivity.getActivity(),
				R.layout.fragment_owner_car_product, null);

		final ExiuPullToRefresh refresh = (ExiuPullToRefresh) view.findViewById(R.id.lvCarProduct);
		instance = ExiuNetWorkFactory.getInstance();
		final ComprehensiveQueryProductCondition condition = new ComprehensiveQueryProductCondition();
		// 汽车用品
		condition.setCategory((String) get("CarProduct"));
		condition.setUserLocation(GisPoint.ToGisPoint());
		// Falls back to the LBS city code when the user's area code is null or empty.
		condition
				.setAreaCode(TextUtils.isEmpty(Const.getUSER().getAreaCode()) ? LBSInfo.getInstance().getExiuCityCode()
						: Const.getUSER().getAreaCode());

		// Unboxing needs the argument to be present. A value other than 0 or 1 leaves the query
		// product type unset and the header title null.
		productType = (Integer) get("CarProductType");
		String title = null;
		ExiuListSortHeader.MenuItem storeItem = getAcrStoreMenuItem();

		if (productType == CarProductType) {
			condition.setQueryProductType(QueryProcutType.RealGoods);
			title = "请输入汽车用品 | 商家名称";
		} else if (productType == ServiceType) {
			condition.setQueryProductType(QueryProcutType.ServiceAndPackage);
			title = "请输入服务项目 | 商家名称";
		}
		final ExiuViewHeader1 header = new ExiuViewHeader1(getActivity());
		// Back pops this fragment. The right button hides the keyboard, trims the search text into
		// the condition's keyword (an empty string when blank) and reloads the list from the first
		// request.
		header.initView(title, "搜索", 6, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					OwnerCarProductFragment.this.popStack();
				} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
					CommonUtil.hideImm(BaseActivity.getActivity(), view);
					EditText editText = (EditText) header.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
					String trim = editText.getText().toString().trim();
					condition.setKeyword(trim);
					refresh.refresh();
				}
			}
		}, BaseActivity.getMainColor());
		view.addView(header, 0);

		final ExiuListSortHeader storeHeader = new ExiuListSortHeader(storeItem, getActivity());
		// 之前当前选择的
		final FilterSortMap filterSortMap = new FilterSortMap();
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearlayout);
		layout.addView(storeHeader.buildHeader(new ExiuListSortHeader.IHeaderResultListener() {
			@Override
			public void getResult(List<HashMap<String, String>> mSortResultList) {

				// The first map is the sort and the optional second map is the filter. On a null
				// or empty result the previous maps are kept, but the list still reloads.
				if (mSortResultList != null && !mSortResultList.isEmpty()) {
					filterSortMap.setSortMap(mSortResultList.get(0));

					if (mSortResultList.size() > 1) {
						filterSortMap.setFilterMap(mSortResultList.get(1));
					}
				}
				refresh.refresh();
			}
		}, BaseActivity.getMainColor(), SortHeaderUtil.getIndicator(getActivity())));

		refresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// The page and callback come from ExiuPullToRefresh, while the condition and
				// filterSortMap are the shared objects changed above.
				instance.productQuery(page, condition, exiuCallBack, filterSortMap);
			}
		});

		refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is one ahead of the item index here, so a tap at position 1
				// reads item 0.
				ComprehensiveQueryProduct item = (ComprehensiveQueryProduct) refresh.getItems().get(position - 1);
				// Stores the product id through put so that the detail fragment launched next can
				// read it.
				put("CarProductId", item.getProductId());
				// RealGoods opens the product detail and Package opens the package detail; every
				// other type, including custom services, opens the service detail.
				if (EnumProductType.RealGoods.equals(item.getProductType())) {
					launch(true, FragmentEnum.OwnerStoreProductDetailFragment);
				} else if (EnumProductType.Package.equals(item.getProductType())) {
					launch(true, FragmentEnum.OwnerStorePackageDetailFragment);
				} else {
					launch(true, FragmentEnum.OwnerStoreServiceDetailFragment);
				}
			}
		});

		return view;
	}

	/**
	 * Holder pattern: a new row gets a holder that inflates the view, keeps its child views and is
	 * stored as the view's tag. A recycled row reuses the holder from its tag, and setData rebinds
	 * every field either way.
	 */
	protected View getCellView(int position, View convertView, ViewGroup parent, Object object) {
		MyViewHolder<ComprehensiveQueryProduct> holder = null;
		if (convertView == null) {
			holder = new MyViewHolder<ComprehensiveQueryProduct>() {
				private ImageView icon;
				private RatingBarCtrl bar;
				private TextView name;
				private TextView company;
				private TextView newPrice;
				private TextView oldPrice;
				private TextView count;
				private TextView distance;
				private LinearLayout layout_2;

				@Override
				public View getView() {
					View view = View.inflate(BaseActivity.getActivity(), R.layout.item_owner_carproduct, null);
					icon = (ImageView) view.findViewById(R.id.ivItemCarProduct);
					bar = (RatingBarCtrl) view.findViewById(R.id.rbProduct);
					bar.initView(1);
					name = (TextView) view.findViewById(R.id.tvProductName);
					company = (TextView) view.findViewById(R.id.tvCompany);
					newPrice = (TextView) view.findViewById(R.id.tvNewPrice);
					oldPrice = (TextView) view.findViewById(R.id.tvOldPrice);
					count = (TextView) view.findViewById(R.id.tvCount);
					distance = (TextView) view.findViewById(R.id.tvDistance);
					layout_2 = (LinearLayout) view.findViewById(R.id.count);
					return view;
				}

				@Override
				public void setData(ComprehensiveQueryProduct data, int position, View convertView, ViewGroup parent) {

					ImageViewHelper.displayImage(icon,
							PicStoragesHelper.getFirstUrlFromPicStorages(data.getProductPics()),
							R.drawable.sp_unupload);
					name.setText(data.getName());
					int rating = data.getRating();
					bar.setInputValue(rating);
					company.setText(data.getStoreName());
					// Both branches set visibility, so a recycled row that showed a custom service
					// gets its prices back. INVISIBLE keeps the space the hidden views take.
					if (EnumProductType.CustomizeService.equals(data.getProductType())) {
						newPrice.setVisibility(View.INVISIBLE);
						oldPrice.setVisibility(View.INVISIBLE);
						layout_2.setVisibility(View.INVISIBLE);
					} else {
						newPrice.setText("￥" + data.getPrice());
						// setFlags replaces all paint flags, so only strike-through and
						// anti-aliasing stay on the market-price text.
						oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						oldPrice.setText("￥" + data.getMarketPrice());
						int salesVolume = data.getSalesVolume();
						// Appending "" turns the int into text, so setText does not treat the
						// number as a string resource id.
						count.setText(salesVolume + "");
						newPrice.setVisibility(View.VISIBLE);
						oldPrice.setVisibility(View.VISIBLE);
						layout_2.setVisibility(View.VISIBLE);
					}
					distance.setText(FormatHelper.formatDistance(data.getDistance()));
				}
			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder<ComprehensiveQueryProduct>) convertView.getTag();
		}
		holder.setData((ComprehensiveQueryProduct) object, position, convertView, parent);
		return convertView;
	}

	/**
	 * 排序与筛选菜单
	 */
	@SuppressWarnings("unchecked")
	private ExiuListSortHeader.MenuItem getAcrStoreMenuItem() {
		// Builds the header's menu tree under an empty root with three entries. Two are sort
		// entries (type 1) keyed "rating" and "distance". The third is a filter entry (type 2)
		// keyed "district", shown with Exiu2LevelSortView, whose options come from
		// SortHeaderUtil.getStoreFilter for the area code.
		ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();

		List<ExiuListSortHeader.MenuItem> childList = new ArrayList<ExiuListSortHeader.MenuItem>();

		ExiuListSortHeader.MenuItem acrItem = new ExiuListSortHeader.MenuItem();
		ExiuListSortHeader.MenuItem child1 = new ExiuListSortHeader.MenuItem();
		child1.setNode("按好评");
		child1.setType(1);
		child1.setKey("rating");
		childList.add(child1);

		ExiuListSortHeader.MenuItem child2 = new ExiuListSortHeader.MenuItem();
		child2.setNode("按距离");
		child2.setType(1);
		child2.setKey("distance");
		childList.add(child2);

		ExiuListSortHeader.MenuItem child4 = new ExiuListSortHeader.MenuItem();
		child4.setNode("筛选");
		child4.setType(2);
		child4.setKey("district");
		child4.setDisplayClassName(Exiu2LevelSortView.class);
		// Uses the same area-code fallback as the query condition, so the district options match
		// the area being searched.
		child4.setChildList(SortHeaderUtil.getStoreFilter(child4, TextUtils.isEmpty(Const.getUSER().getAreaCode()) ?
				LBSInfo.getInstance()
				.getExiuCityCode() : Const.getUSER().getAreaCode()));
		childList.add(child4);

		root.setChildList(childList);
		return root;
	}

}
