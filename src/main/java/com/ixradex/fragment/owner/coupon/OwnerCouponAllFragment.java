/*
 * Shows the signed-in user's coupons, expired ones included, in a paged pull-to-refresh list. Each
 * row is drawn by a holder from getHolder, which colours it by coupon type and marks it when the
 * coupon is no longer available. The row's detail button opens a dialog built by showDetailDialog.
 * That dialog's use-now button stores the coupon with put, then asks the owning OwnerMainFragment
 * to launch either a pay-store screen or a store-search screen, depending on the coupon's scope
 * type. The one request object built in onCreateView is reused for every page fetch.
 */
package com.ixradex.fragment.owner.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.model.coupon.UserCouponRequestViewModel;
import com.ixradex.model.coupon.UserCouponViewModel;
import com.ixradex.model.enums.EnumCouponScopeType;
import com.ixradex.model.enums.EnumCouponType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;

public class OwnerCouponAllFragment extends BaseFragment
{
    /**
     * Parent screen used only by the dialog's use-now handler to launch the next screen; only the
     * one-argument constructor assigns it.
     */
    private OwnerMainFragment fragment;

    public OwnerCouponAllFragment(OwnerMainFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Leaves fragment unassigned; the field is set only through the other constructor.
     */
    public OwnerCouponAllFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_coupon_all, null);

        ExiuPullToRefresh mListView = (ExiuPullToRefresh) view.findViewById(R.id.listView);
        // The request is built once and captured by the listener below, so every page fetch sends
        // the same owner id and flag and only the Page argument changes.
        final IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
        final UserCouponRequestViewModel request = new UserCouponRequestViewModel();
        // Const.getUSER() is dereferenced directly, so a user must already be stored when this
        // view is created.
        request.setOwnerUserId(Const.getUSER().getUserId());
        // Expired coupons are asked for too, which is why setData has a separate branch for
        // coupons whose getAvailiable is false.
        request.setContainExpiration(true);

        // One listener supplies both the page loader and the row renderer for the list.
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener<UserCouponViewModel>()
        {
            @Override
            public void getData(Page page, ExiuCallBack callBack)
            {
                instance.couponGetUserCoupons(page, request, callBack);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, UserCouponViewModel itemModel)
            {
                MyViewHolder<UserCouponViewModel> holder;
                // A new row gets a holder whose getView inflates and caches the child views, and
                // the holder is kept in the view's tag. A recycled row reads that tag back. The
                // cast relies on every recycled view having been created in this branch.
                if (convertView == null)
                {
                    holder = getHolder();
                    convertView = holder.getView();
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (MyViewHolder<UserCouponViewModel>) convertView.getTag();
                }
                // Rebinding must restyle every widget, because a recycled row still carries the
                // previous coupon's colours, visibility and click listener.
                holder.setData(itemModel, position, convertView, parent);

                return convertView;
            }
        });

        return view;
    }

    /**
     * A fresh holder is made for each new row. getView must run before setData, since setData uses
     * the fields that getView assigns.
     */
    protected MyViewHolder<UserCouponViewModel> getHolder()
    {
        return new MyViewHolder<UserCouponViewModel>()
        {

            private ImageView expire;
            private RelativeLayout root;
            private ImageView checkDetail;
            private TextView expireDate;
            private TextView money;
            private TextView date;
            private TextView couponName;
            private TextView type;
            private TextView store;
            private View countlayout;
            private TextView count;

            @Override
            public View getView()
            {
                View view = View.inflate(BaseActivity.getActivity(), R.layout.item_owner_coupon_all, null);

                expire = (ImageView) view.findViewById(R.id.expire);

                checkDetail = (ImageView) view.findViewById(R.id.checkDetail);

                root = (RelativeLayout) view.findViewById(R.id.root);
                expireDate = (TextView) view.findViewById(R.id.expireDate);
                money = (TextView) view.findViewById(R.id.money);
                date = (TextView) view.findViewById(R.id.date);
                store = (TextView) view.findViewById(R.id.store);
                couponName = (TextView) view.findViewById(R.id.couponname);
                type = (TextView) view.findViewById(R.id.type);
                countlayout = view.findViewById(R.id.countlayout);
                count = (TextView) view.findViewById(R.id.count);
                return view;
            }

            // Cash coupons get the green ticket style with the count hidden; any other type gets
            // the orange style with the count shown. Both branches set the same widgets, so a
            // recycled row never keeps the other type's look.
            @Override
            public void setData(final UserCouponViewModel data, int position, View convertView, ViewGroup parent)
            {
                if (EnumCouponType.Cash.equals(data.getCouponDefine().getCouponType()))
                {
                    root.setBackgroundDrawable(getResources().getDrawable(R.drawable.ticket_bg_two));
                    type.setTextColor(getResources().getColor(R.color._3c886f));
                    couponName.setTextColor(getResources().getColor(R.color._3c886f));
                    type.setText("充值卡");
                    expireDate.setTextColor(getResources().getColor(R.color._3c886f));
                    money.setTextColor(getResources().getColor(R.color._3c886f));
                    checkDetail.setBackgroundDrawable(getResources().getDrawable(R.drawable.look_btn_two));
                    countlayout.setVisibility(View.GONE);
                }
                else
                {
                    root.setBackgroundDrawable(getResources().getDrawable(R.drawable.ticket_bg_one));
                    type.setText(EnumCouponType.Discount);
                    type.setTextColor(getResources().getColor(R.color._f6711c));
                    couponName.setTextColor(getResources().getColor(R.color._f6711c));
                    expireDate.setTextColor(getResources().getColor(R.color._f6711c));
                    money.setTextColor(getResources().getColor(R.color._f6711c));
                    checkDetail.setBackgroundDrawable(getResources().getDrawable(R.drawable.look_btn_one));
                    countlayout.setVisibility(View.VISIBLE);
                }
                date.setText(data.getEffectDate() + " - " + data.getExpireDate());
                couponName.setText(data.getCouponDefine().getCouponName());
                // A cash coupon shows face value multiplied by count, so face value 50 with count
                // 3 shows the product 150. A non-cash coupon shows its face value of 50 alone, and
                // its count appears separately in countlayout.
                if (EnumCouponType.Cash.equals(data.getCouponDefine().getCouponType()))
                {
                    money.setText("￥ " + data.getCouponDefine().getCouponFaceValue() * data.getCouponCount()
                            + "元");
                }
                else
                {
                    money.setText("￥ " + data.getCouponDefine().getCouponFaceValue() + "元");
                }
                count.setText(data.getCouponCount() + "");
                store.setText(data.getCouponDefine().getIssueStoreName());

                // A new listener is attached on every bind, so the click opens the dialog for the
                // coupon now shown and not one from a recycled row.
                checkDetail.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showDetailDialog(data);
                    }
                });

                // This check runs after the type styling, so the expired background overrides the
                // type background. The available branch hides the overlay again for recycled rows.
                if (data.getAvailiable())
                {
                    expire.setVisibility(View.GONE);
                }
                else
                {
                    expire.setVisibility(View.VISIBLE);
                    root.setBackgroundDrawable(getResources().getDrawable(R.drawable.ticket_past));
                }
            }
        };
    }

    /**
     * Builds and shows a one-off detail dialog for one coupon. Its header back button and a
     * successful use-now both dismiss it.
     */
    private void showDetailDialog(final UserCouponViewModel data)
    {
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
        View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_own_coupon_detail, null);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
        // The header's click handler dismisses the dialog. The dialog is final and assigned before
        // this line, so the listener can capture it.
        header.initView("券卡详情", 0, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        }, BaseActivity.getMainColor());

        ((TextView) view.findViewById(R.id.couponName)).setText(data.getCouponDefine().getCouponName());

        String orderRange = "适用商家：";
        ((TextView) view.findViewById(R.id.range)).setText(orderRange + data.getCouponDefine()
                .getStoreOrAlliOrAllName());

        // Cash shows the total, face value times count, and hides the count and restriction lines.
        // Other types show the per-card value, the card count and a usage limit.
        if (EnumCouponType.Cash.equals(data.getCouponDefine().getCouponType()))
        {
            ((TextView) view.findViewById(R.id.price)).setText("￥ " + data.getCouponDefine().getCouponFaceValue()
                    * data.getCouponCount());
            ((TextView) view.findViewById(R.id.count)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.restrict)).setVisibility(View.GONE);
        }
        else
        {
            ((TextView) view.findViewById(R.id.price)).setText("￥ " + data.getCouponDefine().getCouponFaceValue());
            ((TextView) view.findViewById(R.id.count)).setText("券卡张数：" + data.getCouponCount() + "张");

            // A null or zero maximum shows the unlimited text; a maximum of 2 shows the
            // per-purchase limit with 2 in it.
            Integer consumMaxCount = data.getCouponDefine().getConsumMaxCount();
            if (consumMaxCount != null && consumMaxCount != 0)
            {
                ((TextView) view.findViewById(R.id.restrict)).setText("使用限制：单次消费最多同时使用" + consumMaxCount + "张");
            }
            else
            {
                ((TextView) view.findViewById(R.id.restrict)).setText("使用限制：不限制");
            }
        }

        ((TextView) view.findViewById(R.id.date)).setText("有效期：" + data.getEffectDate() + "至" + data.getExpireDate());

        // TextUtils.isEmpty treats null and "" alike, so a missing description shows only the
        // label and never the word null.
        if (TextUtils.isEmpty(data.getCouponDefine().getCouponDesc()))
        {
            ((TextView) view.findViewById(R.id.desc)).setText("服务描述：" + "");
        }
        else
        {
            ((TextView) view.findViewById(R.id.desc)).setText("服务描述：" + data.getCouponDefine().getCouponDesc());
        }

        ((TextView) view.findViewById(R.id.storeName)).setText(data.getSendStoreName());
        ((TextView) view.findViewById(R.id.value)).setText("主营特色：" + data.getSendStoreMainFeatures());
        ((TextView) view.findViewById(R.id.storeAddress)).setText("详细地址：" + data.getSendStoreAddress());

        view.findViewById(R.id.useNow).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An unavailable coupon only shows a toast and leaves the dialog open.
                if (!data.getAvailiable())
                {
                    ToastUtil.showShort(BaseActivity.getActivity(), "该券卡已经过期。");
                }
                else
                {
                    // The coupon is stored under "Coupon" before either launch. Store-scoped
                    // coupons go to the pay-store screen after null is stored under
                    // StoreDetailModel. Other scopes go to store search after null is stored under
                    // the store-type and FindStore keys.
                    put("Coupon", data);
                    if (EnumCouponScopeType.Store.equals(data.getCouponDefine().getCouponScopeType()))
                    {
                        put(Keys.StoreDetailModel, null);
                        fragment.launch(true, FragmentEnum.OwnerPayStoreFragment);
                    }
                    else
                    {
                        put("OwnerStoreType", null);
                        put("FindStore", null);
                        fragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
                    }
                    // Dismissal happens only in the available branch, after the launch call.
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
