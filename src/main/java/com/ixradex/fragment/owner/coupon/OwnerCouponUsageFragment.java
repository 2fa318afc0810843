/*
 * Lists the logged-in user's coupon deductions in a pull-to-refresh list and opens the related
 * order when a row is tapped. onCreateView builds one CouponDeductionRequest holding the user's id
 * and reuses it for every page fetch. Rows come from getHolder, whose MyViewHolder inflates the
 * row and binds its date, amount, store and type label. A tap stores the order id under "orderId"
 * and has the owning OwnerMainFragment launch the order detail fragment.
 */
package com.ixradex.fragment.owner.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.model.enums.EnumCouponType;
import com.ixradex.model.order.CouponDeductionRequest;
import com.ixradex.model.order.CouponDeductionViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;

public class OwnerCouponUsageFragment extends BaseFragment {

    /**
     * Owner that performs navigation on a row tap; only the one-argument constructor sets it.
     */
    private OwnerMainFragment fragment;

    /**
     * Leaves fragment unset; the tap handler calls through that field.
     */
    public OwnerCouponUsageFragment() {
    }

    public OwnerCouponUsageFragment(OwnerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_coupon_all, null);

        final ExiuPullToRefresh refresh = (ExiuPullToRefresh) view.findViewById(R.id.listView);
        final IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
        // Built once and captured by the listener, so each page fetch sends the same user id and
        // only the page changes.
        final CouponDeductionRequest request = new CouponDeductionRequest();
        request.setUserId(Const.getUSER().getUserId());
        refresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener<CouponDeductionViewModel>() {
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                instance.orderGetCouponDeductions(page, request, exiuCallBack);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, CouponDeductionViewModel object) {
                // A holder is created only for a new row; recycled rows reuse the holder kept in
                // their tag.
                MyViewHolder<CouponDeductionViewModel> holder = null;
                if (convertView == null) {
                    // Creating the row through getHolder lets a subclass supply a different row.
                    holder = OwnerCouponUsageFragment.this.getHolder();
                    convertView = holder.getView();
                    convertView.setTag(holder);
                } else {
                    holder = (MyViewHolder<CouponDeductionViewModel>) convertView.getTag();
                }
                // Rebinds on every call so that a recycled row never keeps data from an earlier
                // item.
                holder.setData(object, position, convertView, parent);
                return convertView;
            }
        });

        refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count one leading row before the items, so position 1 maps to
                // index 0 of getItems.
                CouponDeductionViewModel model = (CouponDeductionViewModel) refresh.getItems().get(position - 1);
                // The order id is stored before the launch.
                put("orderId", model.getOrderId());
                fragment.launch(true, FragmentEnum.OwnerUserOrderDetailFragment);
            }
        });
        return view;
    }

    /**
     * The holder's fields are assigned in getView, so getView must run before setData; getItemView
     * follows that order for new rows.
     */
    protected MyViewHolder<CouponDeductionViewModel> getHolder() {
        return new MyViewHolder<CouponDeductionViewModel>() {
            private TextView money;
            private TextView date;
            private TextView store;
            private TextView type;

            @Override
            public View getView() {
                View view = View.inflate(BaseActivity.getActivity(), R.layout.item_owner_coupon_usage, null);
                money = (TextView) view.findViewById(R.id.money);
                date = (TextView) view.findViewById(R.id.date);
                store = (TextView) view.findViewById(R.id.store);
                type = (TextView) view.findViewById(R.id.type);
                return view;
            }

            @Override
            public void setData(CouponDeductionViewModel data, int position, View convertView, ViewGroup parent) {
                date.setText(DateUtil.timestampToDate(data.getDeductionDate()));
                // The face value is shown in its default string form between the currency sign and
                // the unit.
                money.setText("￥ " + data.getCouponFaceValue() + "元");
                store.setText("使用商家：" + data.getReceiveStoreName());

                // The constant comes first, so a null coupon type does not throw and gets the
                // second label.
                if (EnumCouponType.Cash.equals(data.getCouponType())) {
                    type.setText("充值卡");
                } else {
                    type.setText("优惠券");
                }
            }
        };
    }
}
