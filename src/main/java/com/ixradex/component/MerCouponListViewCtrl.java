/*
 * Shows an order's deduction coupons as a panel whose header sums the coupons and whose list can
 * be collapsed, plus a footer with dates and final amount for seller-completed orders. initView
 * rebuilds the whole panel from an OrderViewModel and stores the coupon list in mCouponList, which
 * the header summary and the nested CouponAdapter both read. The header click handler toggles the
 * list and swaps the arrow image, and displayBottom chooses whether the footer is shown from the
 * order status.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.common.ScrollListView;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.order.OrderCouponViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.FormatHelper;

import java.sql.Timestamp;
import java.util.List;

public class MerCouponListViewCtrl extends LinearLayout implements IExiuControl<OrderViewModel> {

    /**
     * Coupons from the order last passed to initView; its size sets the adapter's row count, and
     * each row and the header total read it.
     */
    private List<OrderCouponViewModel> mCouponList;

    private RelativeLayout mHeader;

    private ScrollListView mListView;

    private ImageView mArrowImg;

    public MerCouponListViewCtrl(Context context) {
        super(context);
    }

    public MerCouponListViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init component
     */
    public void initView(OrderViewModel model) {

        // Clearing first keeps repeated initView calls from stacking panels, and it leaves the
        // control empty when the new order has no coupons.
        this.removeAllViews();

        mCouponList = model.getDeductionCoupons();

        // A null or empty coupon list returns before anything is inflated, so the control shows no
        // header, list or footer.
        if (mCouponList == null || mCouponList.isEmpty()) return;

        // The layout is inflated with no parent and attached through addView at the end of this
        // method.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.component_mer_coupon_list_ctrl, null);

        mHeader = (RelativeLayout) view.findViewById(R.id.coupon_list_header);
        // The listener reads mListView and mArrowImg only when a click happens, so it is fine that
        // they are assigned after it is set; a visible list is hidden and gets the down arrow, a
        // hidden one is shown and gets the up arrow.
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListView.isShown()) {
                    mListView.setVisibility(GONE);
                    mArrowImg.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.arrow_down));
                } else {
                    mListView.setVisibility(VISIBLE);
                    mArrowImg.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.arrow_up));
                }
            }
        });

        mArrowImg = (ImageView) view.findViewById(R.id.coupon_list_title_arrow);

        mListView = (ScrollListView) view.findViewById(R.id.mer_coupon_lv);
        CouponAdapter adapter = new CouponAdapter();
        mListView.setAdapter(adapter);

        displayHeader(view);
        displayBottom(view, model);

        this.addView(view);
    }

    /**
     * Builds the summary text from two totals over mCouponList: the number of coupons and the
     * deducted amount. For example, entries of 2 × 10.0 and 1 × 5.0 give count 3 and sum 25.0,
     * which is formatted with FormatHelper.formatDouble.
     */
    private void displayHeader(View view) {
        TextView mSummary = (TextView) view.findViewById(R.id.coupon_list_summary);

        double sum = 0;
        int count = 0;
        for (int i = 0; i < mCouponList.size(); i++) {
            OrderCouponViewModel item = mCouponList.get(i);
            sum += item.getCount() * item.getCouponFaceValue();
            count += item.getCount();
        }
        mSummary.setText("使用" + count + "张券共抵扣" + FormatHelper.formatDouble(sum) + "元");
    }

    /**
     * The footer appears only when the order status equals Seller_Complete_Order and is set to
     * GONE for every other status.
     */
    private void displayBottom(View view, OrderViewModel model) {
        LinearLayout mBottomLayout = (LinearLayout) view.findViewById(R.id.mer_coupon_lv_bottom);
        if (model.getStatus().equals(EnumOrderStatus.Seller_Complete_Order)) {
            mBottomLayout.setVisibility(VISIBLE);

            TextView mCreateDate = (TextView) view.findViewById(R.id.mer_coupon_lv_create_date);
            Timestamp createDate = model.getCreateDate();
            // A null create or pay date leaves that TextView's layout text unchanged instead of
            // formatting it as yyyy-MM-dd.
            if (createDate != null) {
                mCreateDate.setText(DateUtil.formatTimestamp(createDate, "yyyy-MM-dd"));
            }

            Timestamp payDate = model.getOrderPayDate();
            TextView mPayDate = (TextView) view.findViewById(R.id.mer_coupon_lv_pay_date);
            if (payDate != null) {
                mPayDate.setText(DateUtil.formatTimestamp(payDate, "yyyy-MM-dd"));
            }

            TextView mFinalAmount = (TextView) view.findViewById(R.id.final_amount);
            // The final amount is turned into a string by plain concatenation, without the
            // FormatHelper formatting the header total uses.
            mFinalAmount.setText("" + model.getFinalAmount());

        } else {
            mBottomLayout.setVisibility(GONE);
        }
    }

    /**
     * Supplies one row per entry of mCouponList and uses the list position as the item id.
     */
    class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCouponList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCouponList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its child views are looked up only when there is no
            // recycled view; recycled rows get their ViewHolder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.component_mer_coupon_list_item, null);
                holder = new ViewHolder();
                holder.mRoot = (LinearLayout) convertView.findViewById(R.id.root);
                holder.mPrice = (TextView) convertView.findViewById(R.id.price);
                holder.mScopeName = (TextView) convertView.findViewById(R.id.name);
                holder.mCount = (TextView) convertView.findViewById(R.id.count);
                holder.mType = (TextView) convertView.findViewById(R.id.coupon_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OrderCouponViewModel itemModel = mCouponList.get(position);
            // The face value is printed as a raw number, and the count is put after a fixed label.
            holder.mPrice.setText("" + itemModel.getCouponFaceValue());
            holder.mScopeName.setText(itemModel.getStoreOrAlliOrAllName());
            holder.mCount.setText("数量" + itemModel.getCount());
            holder.mType.setText(DisplayUtil.showCouponType(itemModel.getCouponType()));
            return convertView;
        }

        /**
         * Holds the row's child views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            LinearLayout mRoot;
            TextView mPrice;
            TextView mScopeName;
            TextView mPeriod;
            TextView mCount;
            TextView mType;
        }
    }

    @Override
    public OrderViewModel getInputValue() {
        return null;
    }

    @Override
    public void setInputValue(OrderViewModel t) {

    }

    @Override
    public void cleanInput() {

    }

    @Override
    public void setEditable(boolean edit) {
    }

    @Override
    public void setValiator(IValiator v) {

    }

    @Override
    public String validateCtrlInput() {
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
    }
}
