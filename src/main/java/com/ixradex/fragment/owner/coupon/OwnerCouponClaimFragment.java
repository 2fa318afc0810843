/*
 * Builds a claim centre that pages through stores offering coupons near the user's current
 * location and city. Each store is one list row: a header with name and distance, followed by up
 * to two coupon slots. A slot's button either claims the coupon through a draw request or, if the
 * coupon is already acquired, opens the store page, as the header does. After a successful claim
 * the list is refreshed so the button can change.
 */
package com.ixradex.fragment.owner.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.coupon.CouponDefineViewModel;
import com.ixradex.model.coupon.CouponListRequest;
import com.ixradex.model.coupon.DrawCouponRequest;
import com.ixradex.model.coupon.ListOn;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.store.StoreBasicViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.LBSInfo;

public class OwnerCouponClaimFragment extends BaseFragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated against the container with attachToRoot false, so the layout parameters apply
        // but the fragment machinery adds the view itself.
        View view = inflater.inflate(R.layout.fragment_owner_coupon_claim, container, false);

        initTop(view);

        initView(view);

        return view;
    }

    private void initTop(View view)
    {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        // Header clicks go to onClickListener, which pops the stack only for the back id.
        mTop.initView("领券中心", 0, onClickListener, BaseActivity.getMainColor());
    }

    /**
     * Kept as a field so requestClaim can call refresh after a successful claim.
     */
    private ExiuPullToRefresh mListView;

    private void initView(View view)
    {
        mListView = (ExiuPullToRefresh) view.findViewById(R.id.pull_lv);
        request();
    }

    /**
     * Assigns the list's listener. A new CouponListRequest is built on each page fetch, so the
     * location and city code are read from LBSInfo at the moment each page loads.
     */
    public void request()
    {
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener<StoreBasicViewModel>()
        {
            @Override
            public void getData(Page page, ExiuCallBack callBack)
            {
                CouponListRequest request = new CouponListRequest();
                request.setUserId(Const.getUSER().getUserId());
                // GisPoint takes longitude first, then latitude.
                request.setUserLocation(new GisPoint(LBSInfo.getInstance().getLongitude(), LBSInfo.getInstance().getLatitude()));
                request.setAreaCode(LBSInfo.getInstance().getExiuCityCode());
                ExiuNetWorkFactory.getInstance().couponGetCenterCoupons(page, request, callBack);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, StoreBasicViewModel itemModel)
            {
                return getCellView(position, convertView, parent, itemModel);
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == ExiuViewHeader1.BACK_ID)
            {
                popStack();
            }
        }
    };

    /**
     * The item arrives as Object and is cast to StoreBasicViewModel below. Views are cached in a
     * ViewHolder kept in the row's tag.
     */
    private View getCellView(int position, View convertView, ViewGroup parent, Object object)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.owner_coupon_claim_lv_item, null);

            viewHolder.mHeader = (RelativeLayout) convertView.findViewById(R.id.coupon_claim_header_layout);
            viewHolder.mHeaderName = (TextView) convertView.findViewById(R.id.coupon_claim_header_name);
            viewHolder.mHeaderDistance = (TextView) convertView.findViewById(R.id.coupon_claim_header_distance);

            viewHolder.m1_layout = (LinearLayout) convertView.findViewById(R.id.coupon_claim_layout_1);
            viewHolder.m1_Name = (TextView) convertView.findViewById(R.id.coupon_claim_name_1);
            viewHolder.m1_Price = (TextView) convertView.findViewById(R.id.coupon_claim_price_1);
            viewHolder.m1_Scope = (TextView) convertView.findViewById(R.id.coupon_claim_scope_1);
            viewHolder.m1_Desc = (TextView) convertView.findViewById(R.id.coupon_claim_desc_1);
            viewHolder.m1_Days = (TextView) convertView.findViewById(R.id.coupon_claim_days_1);
            viewHolder.m1_Claim = (Button) convertView.findViewById(R.id.coupon_claim_btn_1);

            viewHolder.m2_layout = (LinearLayout) convertView.findViewById(R.id.coupon_claim_layout_2);
            viewHolder.m2_Name = (TextView) convertView.findViewById(R.id.coupon_claim_name_2);
            viewHolder.m2_Price = (TextView) convertView.findViewById(R.id.coupon_claim_price_2);
            viewHolder.m2_Scope = (TextView) convertView.findViewById(R.id.coupon_claim_scope_2);
            viewHolder.m2_Desc = (TextView) convertView.findViewById(R.id.coupon_claim_desc_2);
            viewHolder.m2_Days = (TextView) convertView.findViewById(R.id.coupon_claim_days_2);
            viewHolder.m2_Claim = (Button) convertView.findViewById(R.id.coupon_claim_btn_2);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final StoreBasicViewModel base = (StoreBasicViewModel) object;

        // Both slots are hidden first, so a recycled row never shows a previous store's coupons.
        // Each slot is then reshown only when its coupon exists.
        viewHolder.m1_layout.setVisibility(View.GONE);
        viewHolder.m2_layout.setVisibility(View.GONE);

        // A store with no coupons also hides its header, so the row shows nothing, and the method
        // returns before any slot is filled.
        if (CollectionsHelper.isEmpty(base.getCouponsOnCenter()))
        {
            viewHolder.mHeader.setVisibility(View.GONE);
            return convertView;
        }
        else
        {
            viewHolder.mHeader.setVisibility(View.VISIBLE);
            viewHolder.mHeaderName.setText(base.getName());
            viewHolder.mHeaderDistance.setText(FormatHelper.formatDistance(base.getDistance()));
            viewHolder.mHeader.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    launchStoreShop(base);
                }
            });
        }

        // Only the first two coupons are shown. With three coupons, slots 1 and 2 get indexes 0
        // and 1 and the third is not drawn. A null entry leaves its slot hidden.
        if (base.getCouponsOnCenter().size() >= 1 && base.getCouponsOnCenter().get(0) != null)
        {
            viewHolder.m1_layout.setVisibility(View.VISIBLE);
            CouponDefineViewModel itemModel = base.getCouponsOnCenter().get(0).getCouponDefine();
            viewHolder.m1_Name.setText(itemModel.getCouponName());
            viewHolder.m1_Price.setText(formatDouble(itemModel.getCouponFaceValue()));
            viewHolder.m1_Scope.setText("适用范围：" + itemModel.getCouponScopeType());
            viewHolder.m1_Desc.setText(itemModel.getCouponDesc());
            viewHolder.m1_Days.setText("有效期" + itemModel.getPeriodOfValidity().intValue() + "天");
            displayClaimBtn(viewHolder.m1_Claim, base, base.getCouponsOnCenter().get(0));
        }

        if (base.getCouponsOnCenter().size() >= 2 && base.getCouponsOnCenter().get(1) != null)
        {
            viewHolder.m2_layout.setVisibility(View.VISIBLE);
            CouponDefineViewModel itemModel = base.getCouponsOnCenter().get(1).getCouponDefine();
            viewHolder.m2_Name.setText(itemModel.getCouponName());
            viewHolder.m2_Price.setText(formatDouble(itemModel.getCouponFaceValue()));
            viewHolder.m2_Scope.setText("适用范围：" + itemModel.getCouponScopeType());
            viewHolder.m2_Desc.setText(itemModel.getCouponDesc());
            viewHolder.m2_Days.setText("有效期" + itemModel.getPeriodOfValidity().intValue() + "天");
            displayClaimBtn(viewHolder.m2_Claim, base, base.getCouponsOnCenter().get(1));
        }

        return convertView;
    }

    private void launchStoreShop(StoreBasicViewModel base)
    {
        put(OwnerStoreMainFragment.StoreId, base.getStoreId());
        launch(true, OwnerStoreMainFragment.class);
    }

    /**
     * An acquired coupon gets the use label and opens the store page. Otherwise it gets the claim
     * label and sends a claim for its couponStoreId. The listener is replaced on every bind to
     * match the current row.
     */
    private void displayClaimBtn(Button claimBtn, final StoreBasicViewModel base, final StoreCouponViewModel itemModel)
    {
        if (itemModel.acquired)
        {
            claimBtn.setText("立\n即\n使\n用");
            claimBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    launchStoreShop(base);
                }
            });
        }
        else
        {
            claimBtn.setText("立\n即\n领\n取");
            claimBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    requestClaim(itemModel.getCouponStoreId());
                }
            });
        }
    }

    /**
     * Whole values drop the decimal part: 5.0 gives "5" and 5.5 gives "5.5". A value outside int
     * range, such as 1e10, casts to Integer.MAX_VALUE, fails the equality test and falls back to
     * "1.0E10".
     */
    private String formatDouble(double source)
    {
        int i = (int) source;
        double error = (double) i;
        if (error == source)
        {
            return String.valueOf(i);
        }
        else
        {
            return String.valueOf(source);
        }
    }

    /**
     * Sends the claim marked as coming from the centre list. Only onSuccess is overridden: it
     * shows a toast and calls refresh, so the acquired flags are fetched again.
     */
    private void requestClaim(int couponStoreId)
    {
        DrawCouponRequest request = new DrawCouponRequest();
        request.setCouponStoreId(couponStoreId);
        request.setListOn(ListOn.Center);
        ExiuNetWorkFactory.getInstance().couponDraw(request, new ExiuCallBack<OrderViewModel>()
        {
            @Override
            public void onSuccess(OrderViewModel result)
            {
                ToastUtil.showShort(BaseActivity.getActivity(), "领取成功");
                mListView.refresh();
            }
        });

    }

    /**
     * Caches the header views and both coupon slots for one row, so findViewById runs only when a
     * row is first inflated.
     */
    class ViewHolder
    {
        RelativeLayout mHeader;
        TextView mHeaderName;
        TextView mHeaderDistance;

        LinearLayout m1_layout;
        TextView m1_Name;
        TextView m1_Price;
        TextView m1_Scope;
        TextView m1_Desc;
        TextView m1_Days;
        Button m1_Claim;

        LinearLayout m2_layout;
        TextView m2_Name;
        TextView m2_Price;
        TextView m2_Scope;
        TextView m2_Desc;
        TextView m2_Days;
        Button m2_Claim;

    }
}
