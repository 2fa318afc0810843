/*
 * Shows the coupons that a single store offers and lets the user claim one of them. onCreate reads
 * the store id, then onCreateView inflates the layout, sets up the header and calls request().
 * request gives the pull-to-refresh list a listener that fetches pages of store coupons and builds
 * each row through getCellView. A row's button calls requestClaim, which posts a draw request and
 * refreshes the list on success. storeId must be set before the first page is fetched, and
 * onCreate running before onCreateView ensures this.
 */
package com.ixradex.fragment.owner.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.CouponDefineViewModel;
import com.ixradex.model.coupon.DrawCouponRequest;
import com.ixradex.model.coupon.ListOn;
import com.ixradex.model.coupon.StoreCouponListRequest;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

public class OwnerCouponStoreFragment extends BaseFragment {

    /**
     * Assigned in initView before request runs; requestClaim reloads it after a successful claim.
     */
    private ExiuPullToRefresh mListView;
    /**
     * Read by every page fetch, so all pages are limited to this one store.
     */
    private int storeId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeId = (int) get(Keys.STORE_ID);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_coupon_store, container, false);
        // The header is set up first; initView then connects the list to its data source.
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("店铺优惠券", 0, onClickListener, BaseActivity.getMainColor());
    }
    private void initView(View view) {
        mListView = (ExiuPullToRefresh) view.findViewById(R.id.pull_lv);
        request();
    }

    public void request(){
        // The list calls getData with the page it wants and the callback for the results, and it
        // calls getItemView for each row it displays.
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener<StoreCouponViewModel>() {
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                StoreCouponListRequest request = new StoreCouponListRequest();
                request.setStoreId(storeId);
                // Asks only for coupons that are flagged as drawable from the store.
                request.setOnlyStoreDrawable(true);
                ExiuNetWorkFactory.getInstance().couponGetStoreCoupons(page,request,exiuCallBack);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, StoreCouponViewModel object) {
                return getCellView(position,convertView,parent,object);
            }
        });
    }
    /**
     * Uses the view-holder pattern: a new row is inflated only when there is no recycled view, and
     * every field is rebound on each call. Without the rebinding, a recycled row would keep
     * showing, and claiming, the coupon it displayed before.
     */
    private View getCellView(int position, View convertView, ViewGroup parent, final StoreCouponViewModel model) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.owner_coupon_store_lv_item, null);
            holder.mlayout = (LinearLayout) convertView.findViewById(R.id.coupon_store_layout);
            holder.mName = (TextView) convertView.findViewById(R.id.coupon_store_name);
            holder.mPrice = (TextView) convertView.findViewById(R.id.coupon_store_price);
            holder.mScope = (TextView) convertView.findViewById(R.id.coupon_store_scope);
            holder.mDesc = (TextView) convertView.findViewById(R.id.coupon_store_desc);
            holder.mDays = (TextView) convertView.findViewById(R.id.coupon_store_days);
            holder.mClaim = (Button) convertView.findViewById(R.id.coupon_store_btn);
            // Keeping the holder as the tag lets later calls skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        CouponDefineViewModel itemModel = model.getCouponDefine();
        holder.mName.setText(itemModel.getCouponName());
        // Whole amounts drop the trailing ".0", so 20.0 shows as 20.
        holder.mPrice.setText(formatDouble(itemModel.getCouponFaceValue().doubleValue()));
        holder.mScope.setText("适用范围："+itemModel.getCouponScopeType());
        holder.mDesc.setText(itemModel.getCouponDesc());
        holder.mDays.setText("有效期"+itemModel.getPeriodOfValidity().intValue()+"天");

        // The listener is replaced on every bind and captures this call's model, so a click claims
        // the coupon the row currently shows.
        holder.mClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestClaim(model.getCouponStoreId());
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one row and is stored as that row's tag.
     */
    class ViewHolder{
        LinearLayout mlayout;
        TextView mName;
        TextView mPrice;
        TextView mScope;
        TextView mDesc;
        TextView mDays;
        Button mClaim;
    }

    /**
     * Prints a value without a decimal part when it is whole. For 20.0, i is 20 and equals d, so
     * the result is "20". For 12.5, i is 12, so the result is "12.5". A value too large for int
     * truncates to a different number and also falls back to String.valueOf(d).
     */
    private String formatDouble(double d){
        int i = (int) d;
        if(i == d)
            return String.valueOf(i);
        else
            return String.valueOf(d);
    }

    /**
     * Sends a draw request for one store coupon, marked as coming from the store list. Only
     * onSuccess is overridden here.
     */
    private void requestClaim(int couponStoreId){
        DrawCouponRequest request = new DrawCouponRequest();
        request.setCouponStoreId(couponStoreId);
        request.setListOn(ListOn.Store);
        ExiuNetWorkFactory.getInstance().couponDraw(request, new ExiuCallBack<OrderViewModel>(){
            @Override
            public void onSuccess(OrderViewModel result) {
                ToastUtil.showShort(BaseActivity.getActivity(),"领取成功");
                // Reloads the list so it reflects the coupon that was just claimed.
                mListView.refresh();
            }
        });
    }

    /**
     * Header listener: only the back id reacts, by popping this fragment off the stack.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == ExiuViewHeader1.BACK_ID){
                popStack();
            }
        }
    };


}
