/*
 * Shows the order confirmation screen for a SubmitBuyCartRequest: a goods list, a quantity spinner
 * for single-product purchases, a delivery switch, and the consignee address block. The initial
 * load and every quantity change go through postage. postage builds a per-store product count map
 * and, when express delivery is chosen and a contact exists, fetches freight from the server
 * before refreshing the list and total. submitOrder copies the form and address data into the
 * request and submits it. On success it opens the payment fragment and registers a pay-finish
 * listener that returns to the merchant main screen.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuMerGoodsListViewCtr;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuSwitchCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.mer.MerMainFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.acrorder.AcrBuyProductViewModel;
import com.ixradex.model.acrorder.GetFreightRequest;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExiuMerOrderDetailView extends ExiuEditView {

    /**
     * Comma-separated switch labels: the left label is pick-up and the right is express, which
     * match onSelectedLeft and onSelectedRight below.
     */
    private static final String SEND = "自取,快递";
    private static final String TITLE = "确定订单";
    private FragmentActivity maActivity;

    public ExiuMerOrderDetailView(Context context) {
        super(context);
        // The context must be a FragmentActivity because the back handler pops its support
        // fragment stack.
        maActivity = (FragmentActivity) context;
        // deliveryType is bound to the switch and buyerRemark to the remark field, so saving the
        // form carries these choices into the request.
        m_ViewMap.put("contact", R.id.goodsname);
        m_ViewMap.put("phone", R.id.phone);
        m_ViewMap.put("addressAreaName", R.id.address);
        m_ViewMap.put("buynum", R.id.exiunum);
        m_ViewMap.put("deliveryType", R.id.order_transportmode);
        m_ViewMap.put("buyerRemark", R.id.order_buyer_remark);
        m_BtnlistnerMap.put(R.id.buttonsure, "submitOrder");
        m_BtnlistnerMap.put(R.id.rightin, "comeInAddress");
    }

    private BaseFragment fragment;

    public void comeInAddress() {
        // The request is handed over so the address screen can put it back when it pops.
        fragment.put("buyCartRequest", buyCartRequest);
        fragment.launch(true, BaseFragment.FragmentEnum.MERHARVESADDRESS);
    }

    @Override
    protected void doAfterViewReady() {

        super.doAfterViewReady();
        // The view model is the buy-cart request. It is kept in a field because the listeners,
        // postage and submitOrder read it later.
        buyCartRequest = (SubmitBuyCartRequest) m_ViewModel;
        final ExiuMerGoodsListViewCtr exiuMerGoodsListView = (ExiuMerGoodsListViewCtr) findViewById(R.id.order_product_list);
        exiuMerGoodsListView.setBaseFragment(fragment);
        exiuMerGoodsListView.setInputValue(buyCartRequest);
        exiuMerGoodsListView.initView();
        final TextView allPriceView = (TextView) findViewById(R.id.allnum);
        RelativeLayout singlegoodNumView = (RelativeLayout) findViewById(R.id.singleGoodsnum);
        if (buyCartRequest.isShopCar()) { // 判断购物车进来的，购买的商品数量不可改变
            singlegoodNumView.setVisibility(View.GONE);
        } else {
            singlegoodNumView.setVisibility(View.VISIBLE);
            // ctrl is assigned only on this branch, so it stays null for cart purchases.
            ctrl = (ExiuNumSpinCtrl) findViewById(R.id.exiunum);
            ctrl.initView(buyCartRequest.getBuynum(), false);
            // 数量监听事件
            ctrl.setNumListener(new ExiuNumSpinCtrl.changeNumListener() {
                @Override
                public void getNum(Number num) {
                    List<AcrStoreBuyCartViewModel> acrStoreList = buyCartRequest.getAcrStoreList();
                    for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : acrStoreList) {
                        List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel.getProducts();
                        if (products != null)
                        for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                            // Every product in every store gets the same count, which suits the
                            // single-product path. The cast assumes the spinner reports an
                            // Integer.
                            acrBuyProductViewModel.setCount((Integer) num);
                        }
                    }
                    // Freight depends on the counts, so it is recalculated after each change.
                    postage(exiuMerGoodsListView, buyCartRequest, allPriceView);
                }
            });
        }
        final LinearLayout yesAddress = (LinearLayout) findViewById(R.id.leftlin);
        final LinearLayout noAddress = (LinearLayout) findViewById(R.id.leftNoaddress);

        ExiuViewHeader1 headView = (ExiuViewHeader1) findViewById(R.id.merorder_header);
        headView.initView(TITLE, "", 0, clickListener, getResources().getColor(R.color._5fbe2e), null);
        ExiuSwitchCtrl freightSelect = (ExiuSwitchCtrl) findViewById(R.id.order_transportmode);
        freightSelect.initView(SEND);
        freightSelect.setOnSelectListener(new ExiuSwitchCtrl.OnSelectListener() {
            @Override
            public void onSelectedLeft() {
                // Pick-up hides the address entry and refreshes the price without querying
                // freight.
                isShowAdr = false;
                findViewById(R.id.rightin).setVisibility(View.GONE);
                exiuMerGoodsListView.refrash(buyCartRequest, isShowAdr);
                allPriceView.setText(exiuMerGoodsListView.allPrice() + "");

            }

            @Override
            public void onSelectedRight() {
                // Express shows the address entry again. The list is refreshed here, but freight
                // is not re-requested.
                isShowAdr = true;
                findViewById(R.id.rightin).setVisibility(View.VISIBLE);
                exiuMerGoodsListView.refrash(buyCartRequest, isShowAdr);
                allPriceView.setText(exiuMerGoodsListView.allPrice() + "");
            }
        });

        // An empty or null contact switches to the no-address layout instead of the address
        // details.
        if (buyCartRequest.getContact() == null || "".equals(buyCartRequest.getContact())) {
            yesAddress.setVisibility(View.GONE);
            noAddress.setVisibility(View.VISIBLE);
        } else {
            yesAddress.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
        }
        // Loads the first price and freight, before restoreFromModel fills the form.
        postage(exiuMerGoodsListView, buyCartRequest, allPriceView);
        restoreFromModel();
        registerBtnListener();
    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            Integer id = v.getId();
            if (id == R.id.id_backView) {
                // Back only pops the activity's fragment stack and hands nothing back.
                maActivity.getSupportFragmentManager().popBackStack();
            }

        }
    };

    private ExiuNumSpinCtrl ctrl;
    private SubmitBuyCartRequest buyCartRequest;
    /**
     * Starts true, so the first postage call queries freight whenever a contact exists.
     */
    private boolean isShowAdr = true;

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;

    }

    private void postage(final ExiuMerGoodsListViewCtr ctr, final SubmitBuyCartRequest m_buyCartRequest, final TextView allPriceView) {

        // 邮费
        final GetFreightRequest request = new GetFreightRequest();
        if (buyCartRequest.getAcrStoreList() != null) {
            // For example, store 3 buying product 10 twice and product 11 once becomes {3: {10: 2,
            // 11: 1}}.
            Map<Integer, Map<Integer, Integer>> Storemap = new HashMap<Integer, Map<Integer, Integer>>();
            for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : buyCartRequest.getAcrStoreList()) {
                List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel.getProducts();
                Map<Integer, Integer> ProductMaps = new HashMap<Integer, Integer>();
                if (products != null)
                for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                    ProductMaps.put(acrBuyProductViewModel.getProductId(), acrBuyProductViewModel.getCount());
                }
                Storemap.put(acrStoreBuyCartViewModel.getAcrStoreId(), ProductMaps);
            }
            request.setProducts(Storemap);
            // The province name is sent with the product map in the freight request.
            request.setProvinceName(buyCartRequest.getProviceName());
        }
        if (isShowAdr && m_buyCartRequest.getContact() != null) { // 判断有提交地址的情况下才查邮费
            // The result maps stores to freight. Each store's sumFreight is set from it by its
            // store id before the total is recomputed.
            ExiuCallBack exiuCallBack = new ExiuCallBack() {
                @Override
                public void onSuccess(Object result) {

                    @SuppressWarnings("unchecked")
                    Map<Integer, Double> StoreMap = (Map<Integer, Double>) result;
                    if (StoreMap != null) {
                        for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : m_buyCartRequest.getAcrStoreList()) {
                            acrStoreBuyCartViewModel.setSumFreight(StoreMap.get(acrStoreBuyCartViewModel.getAcrStoreId() + "").doubleValue());
                        }
                    }
                    ctr.refrash(m_buyCartRequest, isShowAdr);
                    allPriceView.setText(ctr.allPrice() + "");
                }
            };
            ExiuNetWorkFactory.getInstance().acrOrderGetFreight(request, exiuCallBack);
        } else {
            // Without a freight query, the list and total refresh at once with the current values.
            ctr.refrash(m_buyCartRequest, isShowAdr);
            allPriceView.setText(ctr.allPrice() + "");
        }
        // The field is reassigned to the argument, which both callers pass as the field itself.
        buyCartRequest = m_buyCartRequest;
    }

    /**
     * 提交订单信息
     */
    public void submitOrder() {

        saveToModel(); // 给值
        SubmitBuyCartRequest subuyCartRequest = (SubmitBuyCartRequest) m_ViewModel;
        ExiuCallBack<List<String>> exiuCallBack = new ExiuCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {

                ToastUtil.showShort(maActivity, "订单提交成功");
                if (buyCartRequest.isShopCar()) { // 如果从商家分类进来直接购买不通知
                    Intent intent = new Intent("REFRASH_SHOPPING_DATA");
                    LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
                    Intent shopINtent = new Intent(ExiuMerGoodsDetailView.SHOPING_CAR);
                    LocalBroadcastManager.getInstance(maActivity).sendBroadcast(shopINtent);
                }
                // result holds the created order ids. They go into the payment model before the
                // payment fragment is launched.
                if (result != null) {
                    OrderPaymentViewModel value = new OrderPaymentViewModel();
                    value.setOrderId(result);
                    value.setTradeType(TradeType.AcrOrder.getValue());
                    fragment.put("OrderPaymentViewModel", value);
                    fragment.launch(true, BaseFragment.FragmentEnum.OwnerPaymentFragment);

                    // 调用收银台
                    requestPayAcrOrder(result);

                }
            }
        };
        subuyCartRequest.setStoreId(Const.getSTORE().getStoreId());
        subuyCartRequest.setPaymentType(subuyCartRequest.getPaymentType());
        // The order address is rebuilt from the request's own contact fields; for example,
        // detailAddress becomes the address line.
        StoreConsigneeAddressViewModel acrOrderAddressViewModel = new StoreConsigneeAddressViewModel();
        acrOrderAddressViewModel.setPhone(buyCartRequest.getPhone());
        acrOrderAddressViewModel.setContact(buyCartRequest.getContact());
        acrOrderAddressViewModel.setAddress(buyCartRequest.getDetailAddress());
        acrOrderAddressViewModel.setSltAreaName(buyCartRequest.getSltAreaName());
        acrOrderAddressViewModel.setProviceName(buyCartRequest.getProviceName());
        subuyCartRequest.setAddress(acrOrderAddressViewModel);
        subuyCartRequest.setAcrStoreList(buyCartRequest.getAcrStoreList());
        // isShopCar is tested first because ctrl is null for cart purchases. An empty quantity
        // blocks submission with a message.
        if (!subuyCartRequest.isShopCar() && ctrl.getInputValue() == null) {
            ToastUtil.showShort(BaseActivity.getActivity(), maActivity.getString(R.string.numIsEmpty));
        } else {
            // Express delivery requires a non-empty contact, while pick-up submits without one.
            if (isShowAdr) {
                if (subuyCartRequest.getAddress() != null && acrOrderAddressViewModel.getContact() != null
                        && !acrOrderAddressViewModel.getContact().isEmpty()) {
                    ExiuNetWorkFactory.getInstance().acrOrderSubmitBuyCartGetOrderIds(subuyCartRequest, exiuCallBack);
                } else {
                    ToastUtil.showShort(maActivity, "亲，你还没填写地址");
                }
            } else {
                ExiuNetWorkFactory.getInstance().acrOrderSubmitBuyCartGetOrderIds(subuyCartRequest, exiuCallBack);
            }
        }

    }

    /**
     * 调用收银台，收银台支付完成回调
     */
    private void requestPayAcrOrder(List<String> result) {

        // The listener is set through a static setter on the payment fragment. When payment ends,
        // whether successful or not, the stack pops back to MerMainFragment and
        // MER_CART_PAY_TO_ORDER_CENTER is broadcast locally.
        OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {

            @Override
            public void onPayFinished(Boolean successful) {
                LogUtil.e(this, "---- 支付回调：successful = " + successful);

                fragment.popStack(MerMainFragment.class.getName());
                Intent intent = new Intent("MER_CART_PAY_TO_ORDER_CENTER");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }
}
