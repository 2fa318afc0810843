/*
 * Shows a store's customers in a pull-to-refresh list: either the honoured customers or, in
 * history mode, the non-honoured ones. A caller must call setFragment before initView, because
 * initView reads the mode and the fragment. Each row's two buttons depend on the mode and on
 * whether the user is active. They open a chat, send an invite SMS, upgrade the customer to
 * honoured, or launch the coupon screen. A local broadcast triggers a reload, so the receiver
 * should be removed with unregisterReceiver when the view is discarded.
 */
package com.ixradex.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.message.MerCustomerDetailFragment;
import com.ixradex.fragment.message.MerCustomerManageFragment;
import com.ixradex.model.store.StoreCustomerRequest;
import com.ixradex.model.storecustomer.QueryStoreCustomerRequest;
import com.ixradex.model.storecustomer.StoreCustomerViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PhoneListUtil;

public class MerMyCustomerView extends LinearLayout {

    /**
     * Created only when historyCustomer is false and only read on that branch, so in history mode
     * it stays null.
     */
    private PhoneListUtil phoneListUtil;


    public MerMyCustomerView(Context context) {
        super(context);
    }

    public MerMyCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ExiuPullToRefresh exiuPullToRefresh;
    private boolean historyCustomer = false;

    private BaseFragment fragment;
    private MerCustomerManageFragment customerMangageFragment;

    /**
     * Must run before initView; historyCustomer set here also decides how every row is bound and
     * clicked.
     */
    public void setFragment(BaseFragment fragment, boolean historyCustomer, MerCustomerManageFragment customerMangageFragment) {
        this.historyCustomer = historyCustomer;
        this.fragment = fragment;
        this.customerMangageFragment = customerMangageFragment;
    }

    public void initView() {
        registBroadcasetReceiver();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.exiu_personmessage_listview, this);
        exiuPullToRefresh = (ExiuPullToRefresh) view.findViewById(R.id.personmessage);
        // One request object is reused for every page fetch; only the honoured flag is reset on
        // each getData call.
        final QueryStoreCustomerRequest queryStoreCustomerRequest = new QueryStoreCustomerRequest();
        queryStoreCustomerRequest.setStoreId(Const.getSTORE().getStoreId());
        if (!historyCustomer) {
            phoneListUtil = new PhoneListUtil(fragment);
        }
        exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                if (historyCustomer) {
                    // History mode lists customers who are not honoured, and the normal mode lists
                    // honoured ones.
                    queryStoreCustomerRequest.setHonoured(false);
                } else {
                    queryStoreCustomerRequest.setHonoured(true);
                }

                ExiuNetWorkFactory.getInstance().storeCustomerQuery(
                        page,
                        queryStoreCustomerRequest,
                        exiuCallBack, null);
            }

            @Override
            public View getItemView(int position, View convertView,
                                    ViewGroup parent, Object object) {
                return getCustomerMessageItem(convertView, object);
            }
        });
        exiuPullToRefresh
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click position is shifted down by one before indexing the items, so
                        // position 1 opens the first loaded customer.
                        customerMangageFragment.put("storeCustomerViewModel", exiuPullToRefresh.getItems().get(position - 1));
                        customerMangageFragment.put("historyCustomer", historyCustomer);
                        customerMangageFragment.launch(true, MerCustomerDetailFragment.class);
                    }
                });
    }

    static class ViewHodler {
        public TextView accountIdView;//phone number
        public TextView nameView;
        public TextView carNameView;
        public Button commentButton;
        public Button imButton;
        public CircleImageView circleImageView;
    }

    /**
     * Rows are recycled through the ViewHodler tag, so every text, enabled state, colour and
     * listener is set again on each bind; otherwise a reused row would keep the previous
     * customer's state.
     */
    private View getCustomerMessageItem(View convertView, Object object) {
        final StoreCustomerViewModel customerViewModel = (StoreCustomerViewModel) object;
        ViewHodler viewHodler;
        if (convertView == null) {

            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mer_customer_view_item, null);
            viewHodler.accountIdView = (TextView) convertView.findViewById(R.id.accountId);
            viewHodler.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHodler.carNameView = (TextView) convertView.findViewById(R.id.carname);
            viewHodler.circleImageView = (CircleImageView) convertView.findViewById(R.id.icon);
            viewHodler.imButton = (Button) convertView.findViewById(R.id.imbutton);
            viewHodler.commentButton = (Button) convertView.findViewById(R.id.pushcoupon);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // Both modes give imButton the same chat or invite label based on isActivity; only
        // commentButton's label changes with the mode.
        if (historyCustomer) {
            viewHodler.commentButton.setText("升级贵宾");
            viewHodler.imButton.setText(customerViewModel.getUser().isActivity() ? "聊天" : "邀请上线");
        } else {
            viewHodler.commentButton.setText("推券");
            if (customerViewModel.getUser().isActivity()) {
                viewHodler.imButton.setText("聊天");
            } else {
                viewHodler.imButton.setText("邀请上线");
            }
        }
        // A new listener is attached on each bind so the closure captures this row's
        // customerViewModel, not the one a recycled view last showed.
        viewHodler.imButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customerViewModel.getUser().isActivity()) {
                    // Active users open a chat; the user id is passed both with and without the c_
                    // prefix.
                    MsgPlugin.ImSupport("c_", "c_" + customerViewModel.getUser().getUserId(), customerViewModel.getUser().getUserId());
                } else {//点击邀请上线
                    PhoneListUtil.sendMsg(customerViewModel.getUser().getPhone(), customerViewModel.getInviteSms().toString());
                }
            }
        });

        // In history mode a non-empty status disables the upgrade button and greys it out; the
        // else branches restore white and enabled for recycled rows.
        if (historyCustomer) {
            if (!TextUtils.isEmpty(customerViewModel.getStatus())) {
                viewHodler.commentButton.setEnabled(false);
                viewHodler.commentButton.setTextColor(Color.GRAY);
            } else {
                viewHodler.commentButton.setEnabled(true);
                viewHodler.commentButton.setTextColor(Color.WHITE);
            }
        } else {
            viewHodler.commentButton.setEnabled(true);
            viewHodler.commentButton.setTextColor(Color.WHITE);
        }

        viewHodler.commentButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (historyCustomer) {
                    // After a successful upgrade the list reloads, so the upgraded customer
                    // disappears from the non-honoured history list.
                    ExiuCallBack exiuCallBack = new ExiuCallBack() {

                        @Override
                        public void onSuccess(Object result) {
                            ToastUtil.showShort(getContext(), "邀请已发送");
                            exiuPullToRefresh.refresh();                            //refresh adapter
                        }
                    };
                    StoreCustomerRequest customerRequest = new StoreCustomerRequest();
                    customerRequest.setUserId(customerViewModel.getUser().getUserId());
                    customerRequest.setStoreId(Const.getSTORE().getStoreId());
                    ExiuNetWorkFactory.getInstance().upgradeToHonoured(customerRequest, exiuCallBack);
                } else {
                    // The normal mode passes the customer id to the coupon screen through the
                    // manage fragment before launching it.
                    customerMangageFragment.put("fromCustomer", true);
                    customerMangageFragment.put("customerUserId", customerViewModel.getUser().getUserId());
                    customerMangageFragment.launch(true, BaseFragment.FragmentEnum.CouponMainFragment);
                }
            }
        });
        // History rows show the phone through DisplayUtil.handleUserName, and normal rows show the
        // name that phoneListUtil returns for that phone.
        viewHodler.accountIdView.setText(historyCustomer ? DisplayUtil.handleUserName(customerViewModel.getUser().getPhone()) : phoneListUtil.phoneName(customerViewModel.getUser().getPhone()));
        // Stores the same phone-list name on the model, or an empty string in history mode.
        customerViewModel.setChangePhone(historyCustomer ? "" : phoneListUtil.phoneName(customerViewModel.getUser().getPhone()));
        viewHodler.nameView.setText(customerViewModel.getUser().getNickName());
        viewHodler.carNameView.setText(customerViewModel.getUser().getCarCodeName());
        ImageViewHelper.displayImage(viewHodler.circleImageView, ImageViewHelper
                .getFirstUrlFromPicStorages(customerViewModel.getUser().getHeadPortrait()), R.drawable.personal_user_head);
        return convertView;
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //更新刷新
            exiuPullToRefresh.refresh();
        }
    };

    /**
     * Registers on the application context for the REFRASH_DATA action, so any local broadcast
     * with that action reloads the list.
     */
    public void registBroadcasetReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity().getApplicationContext());
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("REFRASH_DATA"));
    }

    /**
     * The null check never fails here, since broadcastReceiver is assigned at construction.
     */
    public void unregisterReceiver() {
        LocalBroadcastManager localBroadcastManager;
        if (broadcastReceiver != null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }
}
