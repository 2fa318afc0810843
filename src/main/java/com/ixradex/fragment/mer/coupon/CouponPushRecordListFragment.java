/*
 * Shows a pull-to-refresh list of coupon orders the current store has pushed, either to car owners
 * or to merchants depending on the type given at construction. ExiuPullToRefresh drives it through
 * the listener: getData queries one page of orders filtered by store id and order type, and
 * getItemView renders each OrderViewModel with a recipient label and icon, name, creation time and
 * a status sentence from getDesc. onCreateView runs first, storing the list view and sizing the
 * two icons that rows use; onActivityCreated then hands the listener to the list. Tapping a row
 * opens either the owner's detail or the store's main page.
 */
package com.ixradex.fragment.mer.coupon;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.acr.store.StoreMainFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;

/**
 * 优惠券推送记录
 */
public class CouponPushRecordListFragment extends BaseFragment implements ICouponConst {

	private ExiuPullToRefresh mListView;
	private int mType;// 0-给车主;1-给商家
	private Drawable mOwnerDrawable, mShopDrawable;
	/**
	 * Parent record screen; owner details are launched through it rather than through this tab.
	 */
	private BaseFragment mParentFragment;

	public CouponPushRecordListFragment(int type,BaseFragment parentFragment) {
		this.mType = type;
		this.mParentFragment = parentFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coupon_push_record_list, container,false);
		mListView = (ExiuPullToRefresh) view.findViewById(R.id.coupon_push_list_listview);
		mOwnerDrawable = getResources().getDrawable(R.drawable.coupon_item_owner);
		mShopDrawable = getResources().getDrawable(R.drawable.coupon_item_shop);
		
		// setCompoundDrawables draws nothing unless bounds are set, so each icon gets its minimum
		// size here once.
		mOwnerDrawable.setBounds(0, 0,mOwnerDrawable.getMinimumWidth(), mOwnerDrawable.getMinimumHeight());
		mShopDrawable.setBounds(0, 0,mShopDrawable.getMinimumWidth(), mShopDrawable.getMinimumHeight());
		
		return view;
	}

	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.initView(pullToRefreshListener);
	}



	ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {
		@Override
		public View getItemView(int position,View convertView, ViewGroup parent,Object object) {
			final OrderViewModel model = (OrderViewModel) object;
			ViewHolder viewHolder = null;
	        // Rows are recycled: a view is inflated and its text views cached in a ViewHolder tag
	        // only when no old view is passed in.
	        if (convertView==null) {
	        	viewHolder = new ViewHolder();
	            convertView = getActivity().getLayoutInflater().inflate(R.layout.coupon_push_record_list_item, null);
	            viewHolder.tvType = (TextView) convertView.findViewById(R.id.coupon_item_tv_type);
	            viewHolder.tvName = (TextView) convertView.findViewById(R.id.coupon_item_tv_name);
	            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.coupon_item_tv_date);
	            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.coupon_item_tv_desc);
	            convertView.setTag(viewHolder);
	        }else {  
	        	viewHolder = (ViewHolder) convertView.getTag();
	        }
	        Drawable drawable = null;
	        String type = "";
	        String name = "";
	        // A type other than 0 or 1 leaves the label and name empty and the icon null.
	        if (mType == 0) {
	        	drawable = mOwnerDrawable;
	        	type = "车主";
				name = model.getUser().getNickName();
			}else if (mType == 1) {
				drawable = mShopDrawable;
	        	type = "商家";
	        	name = model.getRecieveStore().getStoreName();

			}
	        
	        viewHolder.tvType.setCompoundDrawables(drawable, null, null, null);
	        viewHolder.tvType.setText(type);
	        viewHolder.tvName.setText(name);
	        viewHolder.tvDate.setText(DateUtil.formatTimestamp(model.getCreateDate(), "yyyy/MM/dd HH:mm:ss"));
	        viewHolder.tvDesc.setText(getDesc(model));
	        
	        // A new click listener is set on each bind so it captures this row's model, not the
	        // one a recycled view last showed.
	        convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = -1;
					if (mType == 0) {
						id = model.getUser().getUserId();
					}else if (mType == 1) {
						id = model.getRecieveStore().getStoreId();
					}
					if (mType == 0) {
						GetUserRequest getUserRequest = new GetUserRequest();
						getUserRequest.setUserId(id);
						// Owner details need the full user record, so it is fetched first; only on
						// success is it stored and the detail screen launched.
						ExiuNetWorkFactory.getInstance().accountGet(getUserRequest, new ExiuCallBack<GetUserResponse>() {
							public void onSuccess(GetUserResponse result) {
								put(CouponOwnerDetailFragment.USER_VIEW_MODEL, result.getUser());
								mParentFragment.launch(true, FragmentEnum.CouponOwnerDetailFragment);
							}
						});
					}else if (mType == 1) {
						// The store page only needs the id, so it is stored and launched straight
						// away.
						put(StoreMainFragment.StoreId, id);
						launch(true, StoreMainFragment.class);
					}
				}
			});
	        return convertView; 
		}
		
		@Override
		public void getData(Page page, ExiuCallBack exiuCallBack) {
			// Every page is requested for the store held in Const, with the order type matching
			// the tab; paging and delivery of results stay with the list's page and callback.
			QueryOrderRequest request = new QueryOrderRequest();
			request.setStoreId(Const.getSTORE().getStoreId());
			if (mType == 0) {
				request.setOrderType(EnumOrderType.CarOwnerCoupon);
			}else if (mType == 1) {
				request.setOrderType(EnumOrderType.StoreCoupon);
			}
			ExiuNetWorkFactory.getInstance().orderGetList(page, request, exiuCallBack);
		}

		// Builds a sentence of status, coupon type, price and name from the first product, which
		// must exist: a completed order starts with the accepted wording, a rejected or cancelled
		// one with the refused wording, and any other status with the awaiting-payment wording.
		private String getDesc(OrderViewModel model) {
			StringBuilder sb = new StringBuilder();
			String status = model.getStatus();
			if (status.equals(EnumOrderStatus.Seller_Complete_Order)) {
				sb.append("已接收您的");
			}else if (status.equals(EnumOrderStatus.Rejected_Order) || status.equals(EnumOrderStatus.Canceled_Order)) {
				sb.append("已拒绝您的");
			}else {
				sb.append("待支付您的");
			}
			
			OrderProductViewModel orderProductViewModel = model.getProducts().get(0);
			String couponType = orderProductViewModel.getCouponType();
			sb.append(DisplayUtil.showCouponType(couponType) + ",");
			sb.append("￥" + orderProductViewModel.getPrice() + " ");
			sb.append(orderProductViewModel.getName());
			return sb.toString();
		}

		class ViewHolder{
        	TextView tvType;
        	TextView tvName;
        	TextView tvDate;
        	TextView tvDesc;
        }
	};

}
