/*
 * Shows a pull-to-refresh list of accessory orders that match a search keyword and opens an
 * order's detail page when a row is tapped. The context passed to either constructor must be a
 * FragmentActivity because it is cast to one. initView inflates the list, attaches the click
 * listener and calls request. request gives the list a listener that builds one query per page and
 * renders each row through getCellView. Which store id is sent and which header a row shows both
 * depend on the terminal source reported by Const.
 */
package com.ixradex.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.QueryAcrOrderRequest;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;

/**
 * 订单搜索结果列表
 */
public class OrderSearchView extends LinearLayout {

	/**
	 * Set in initView; request and the click listener use it, so initView must run before either
	 * of them.
	 */
	private ExiuPullToRefresh mListView;
	/**
	 * Used to pass the selected order number and launch the detail fragment.
	 */
	private BaseFragment mBaseFragment;
	private FragmentActivity mActivity;

	public OrderSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mActivity = (FragmentActivity) context;
	}

	public OrderSearchView(Context context) {
		super(context);
		mActivity = (FragmentActivity) context;
	}

	public void initView(BaseFragment mBaseFragment, String keyword) {
		this.mBaseFragment = mBaseFragment;
		View view = View.inflate(getContext(), R.layout.acr_mer_order_search_list, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mListView = (ExiuPullToRefresh) view.findViewById(R.id.order_search_lv);
		mListView.setOnItemClickListener(onItemClickListener);
		request(keyword);
		
	}

	public void request(final String keyword) {
		// A null or empty keyword returns before the list is configured, so no query is sent.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				QueryAcrOrderRequest request = new QueryAcrOrderRequest();
				// The acr-store app filters by its acr store id and the store app by its store id;
				// any other terminal source sends only the keyword.
				if(Const.getAPP() == TerminalSource.Android_AcrStore){
					request.setAcrStoreId(Const.getACRSTORE().getStoreId());
				}else if(Const.getAPP() == TerminalSource.Android_Store){
					request.setStoreId(Const.getSTORE().getStoreId());
				}
				request.setKeyword(keyword);
				// The keyword captured here is reused for every page and refresh until request is
				// called again.
				ExiuNetWorkFactory.getInstance().queryAcrOrder(page, request, exiuCallBack);
			}

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object item) {
				return getCellView(position, convertView, parent, item);
			}
		});
	}

	/**
	 * Rows are recycled: views are looked up only when a new row is inflated, and the holder
	 * stored in the tag is reused after that.
	 */
	private View getCellView(int position, View convertView, ViewGroup parent, Object item) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.order_search_list_item, null);
			holder.orderIdLayout = (RelativeLayout) convertView.findViewById(R.id.order_search_orderid_layout);
			holder.orderId = (TextView) convertView.findViewById(R.id.order_search_orderid_tv);
			holder.orderStoreName = (TextView) convertView.findViewById(R.id.order_search_order_store_name);
			holder.orderIv = (ImageView) convertView.findViewById(R.id.order_search_content_img);
			holder.orderName = (TextView) convertView.findViewById(R.id.order_search_content_name);
			holder.orderFirstPrice = (TextView) convertView.findViewById(R.id.order_search_content_price);
			holder.orderFirstNum = (TextView) convertView.findViewById(R.id.order_search_content_num);
			holder.orderExpress = (TextView) convertView.findViewById(R.id.order_search_content_express_tv);
			holder.orderAllNum = (TextView) convertView.findViewById(R.id.order_search_content_final_num);
			holder.orderFinalPrice = (TextView) convertView.findViewById(R.id.order_search_content_final_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AcrOrderViewModel acrOrderViewModel = (AcrOrderViewModel) item;
		// Only the first product of an order is shown in the row, so get(0) needs each order to
		// have at least one product.
		AcrOrderDetailViewModel acrOrderDetailViewModel = (AcrOrderDetailViewModel)acrOrderViewModel.getProducts().get(0);
		holder.orderName.setText(acrOrderDetailViewModel.getName());
		holder.orderFirstPrice.setText("￥" + acrOrderDetailViewModel.getUnitPrice());
		holder.orderFirstNum.setText("× " + acrOrderDetailViewModel.getCount());
		holder.orderExpress.setText("运费 " + acrOrderViewModel.getExpressAmount());
		// The "共 N 件商品" total is the number of product entries, not the sum of their counts: two
		// products with counts 3 and 1 show 2.
		holder.orderAllNum.setText("共 " + acrOrderViewModel.getProducts().size() + " 件商品");
		holder.orderFinalPrice.setText("￥" + acrOrderViewModel.getFinalAmount());
		// Acr-store terminals show the order number and hide the store name, and store terminals
		// do the opposite; other sources leave a recycled row's visibility as it was.
		if(Const.getAPP() == TerminalSource.Android_AcrStore){
			holder.orderIdLayout.setVisibility(View.VISIBLE);
			holder.orderId.setText(acrOrderViewModel.getAcrOrderNo());
			holder.orderStoreName.setVisibility(View.GONE);
		}else if(Const.getAPP() == TerminalSource.Android_Store){
			holder.orderIdLayout.setVisibility(View.GONE);
			holder.orderStoreName.setVisibility(View.VISIBLE);
			holder.orderStoreName.setText(acrOrderViewModel.getAcrStoreName());
		}
		requestImg(holder, acrOrderDetailViewModel);
		return convertView;
	}

	private void requestImg(ViewHolder holder, AcrOrderDetailViewModel acrOrderDetailViewModel) {
		// The product's first stored picture is shown, with sp_unupload as the placeholder image.
		ImageViewHelper.displayImage(holder.orderIv, ImageViewHelper.getFirstUrlFromPicStorages(acrOrderDetailViewModel.getProductPic()), R.drawable.sp_unupload);
	}

	class ViewHolder {
		RelativeLayout orderIdLayout;
		TextView orderId;
		TextView orderStoreName;
		ImageView orderIv;
		TextView orderName;
		TextView orderFirstPrice;
		TextView orderFirstNum;
		TextView orderExpress;
		TextView orderAllNum;
		TextView orderFinalPrice;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The click position is one ahead of the index in getItems(), so position 1 opens the
			// first loaded order.
			AcrOrderViewModel model = (AcrOrderViewModel) mListView.getItems().get(position - 1);
			mBaseFragment.put("orderId", model.getAcrOrderNo());
			mBaseFragment.launch(true, BaseFragment.FragmentEnum.OrderDetailFragment);
			// The keyboard is hidden after the detail fragment is launched.
			CommonUtil.hideImm(mActivity, view);
		}
	};
}
