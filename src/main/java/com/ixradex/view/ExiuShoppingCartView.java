/*
 * Shows a shopping cart grouped by store, where the user can tick products or whole stores, change
 * quantities, delete ticked products or send ticked ones on to order confirmation. initView
 * inflates the layout and wires the header, the two select-all boxes and the bottom buttons.
 * StoreGoodsAdapter builds one row per store and fills it with a ShoppingCartItemView for each
 * product. Every handler reads and changes the shared m_model: the check flags on its store and
 * product models drive the total through getSettlementDate and getallPrice, and deleteData
 * rebuilds m_model from unchecked products and persists it through saveDate. initView must run
 * before any other public method, because the views, adapter and m_model are first set there.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrBuyProductViewModel;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ShoppingCartUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

public class ExiuShoppingCartView extends LinearLayout {
    /**
     * Header title and button labels; BTN_EDIT and BTN_DONE swap on the header's right button as
     * the view moves between settlement mode and edit mode.
     */
    private static final String TITLE_NAME = "购物车";
    private static final String BTN_EDIT = "编辑";
    private static final String BTN_DONE = "完成";
    private static final String BTN_COUNT = "结算";

    /**
     * bootomLayout wraps both bottom bars and is hidden together with the list whenever the cart
     * is empty.
     */
    private LinearLayout noGoodsLayout, bootomLayout;
    /**
     * all_pick sits on the settlement bar and delete_all_pick on the delete bar; only one bar is
     * visible at a time, and isDeleteOrder decides which box isChoseChecks updates.
     */
    private CheckBox all_pick, delete_all_pick;
    private ListView storeListView;
    private Activity mActivity;
    /**
     * Same list object the adapter shows; initView, refrash and doDelete reassign it, so it only
     * mirrors m_model right after those calls.
     */
    private List<AcrStoreBuyCartViewModel> acrStoreList;//门店集合
    private StoreGoodsAdapter adapter;
    private ExiuViewHeader1 viewHeader1;
    /**
     * Cart that every handler reads and mutates; deleteData and refrash replace it with a new
     * request object.
     */
    private SubmitBuyCartRequest m_model;
    private BaseFragment basefragment;
    private OnclickListener clickListener = new OnclickListener();
    /**
     * True while the settlement bar shows and the header reads BTN_EDIT; false in edit mode, where
     * the delete bar shows.
     */
    private boolean isDeleteOrder = true;//判断操作类型
    private TextView tv_totalprice, tv_total;
    /**
     * Scratch total that getallPrice resets to zero and refills on each call.
     */
    private double acrStorePrice;
    /**
     * Quantity field the user last lifted a finger on, set by the item touch listener and handed
     * to buyNum; null until the first touch.
     */
    private EditText numEditText;
    /**
     * Position, within its store, of the product whose quantity field was last touched; -1 until
     * then.
     */
    private int index = -1;
    /**
     * Set to true only by the dialog's confirm button, so the dismiss listener keeps the new
     * quantity instead of restoring the old one.
     */
    private boolean numChange = false;

    /**
     * Only this constructor loads the saved cart through ShoppingCartUtil.getShoppingCart; the XML
     * constructor skips that call. Both cast the context, so it must be an Activity or a
     * ClassCastException is thrown.
     */
    public ExiuShoppingCartView(Context context) {
        super(context);
        mActivity = (Activity) context;
        ShoppingCartUtil.getShoppingCart(mActivity);
    }

    public ExiuShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
    }

    /**
     * model supplies the cart, fragment handles navigation and argument passing, and finish true
     * hides the back button. Inflating with this as the root attaches the layout's children
     * directly to this LinearLayout.
     */
    public void initView(SubmitBuyCartRequest model, BaseFragment fragment, boolean finish) {
        m_model = model;
        basefragment = fragment;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.mer_shopping_cart_view, this);
        viewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.viewheader1);
        storeListView = (ListView) view.findViewById(R.id.storelist);
        noGoodsLayout = (LinearLayout) view.findViewById(R.id.nogoods);
        bootomLayout = (LinearLayout) view.findViewById(R.id.bottom);
        Button buyButton = (Button) view.findViewById(R.id.buygoods);
        buyButton.setOnClickListener(clickListener);
        // Shares the list held by m_model, so the adapter and the check handlers act on the same
        // store and product objects.
        acrStoreList = m_model.getAcrStoreList();
        adapter = new StoreGoodsAdapter();
        LinearLayout totalbottom = (LinearLayout) view.findViewById(R.id.totalbottom);
        LinearLayout deletebottom = (LinearLayout) view.findViewById(R.id.deletebottom);
        //结算页面
        all_pick = (CheckBox) view.findViewById(R.id.all_pick);
        //编辑页面
        delete_all_pick = (CheckBox) view.findViewById(R.id.delete_all_pick);
        tv_totalprice = (TextView) view.findViewById(R.id.tv_totalprice);//总价格
        tv_total = (TextView) view.findViewById(R.id.tv_total);//结算
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);//删除
        tv_delete.setOnClickListener(clickListener);
        // The settlement area on the right of the total bar; its click starts checkout in
        // OnclickListener.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.total_right);
        linearLayout.setOnClickListener(clickListener);

        // The right button toggles modes. Entering edit mode swaps the bottom bars and syncs
        // delete_all_pick; leaving it syncs all_pick and recomputes the total, because check flags
        // may have changed while editing.
        viewHeader1.initView(TITLE_NAME, BTN_EDIT, 12, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    basefragment.popStack();
                }
                else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
                    if (isDeleteOrder) {
                        ((TextView) viewHeader1.findViewById(ExiuViewHeader1.RIGHT_BTN_ID)).setText(BTN_DONE);
                        totalbottom.setVisibility(View.GONE);
                        deletebottom.setVisibility(View.VISIBLE);
                        isDeleteOrder = false;
                        LogUtil.w("gg", "------------m_model----------" + String.valueOf(m_model));
                        // In edit mode this updates delete_all_pick, whose change listener can
                        // cascade into selectAllCheck.
                        isChoseChecks(m_model);
                    } else {
                        ((TextView) viewHeader1.findViewById(ExiuViewHeader1.RIGHT_BTN_ID)).setText(BTN_EDIT);
                        totalbottom.setVisibility(View.VISIBLE);
                        deletebottom.setVisibility(View.GONE);
                        isDeleteOrder = true;
                        isChoseChecks(m_model);
                        // Total covers only checked products: getSettlementDate filters them and
                        // getallPrice sums price times count.
                        tv_totalprice.setText("¥ " + CommonUtil.doubleNum(getallPrice(getSettlementDate(m_model))));
                    }
                }
            }
        }, Color.rgb(94, 190, 45), null);
        // A null or empty store list shows the empty-cart layout and hides the edit button, so
        // modes cannot be toggled on an empty cart.
        if (acrStoreList != null && acrStoreList.size() > 0) {
            storeListView.setVisibility(View.VISIBLE);
            bootomLayout.setVisibility(View.VISIBLE);
            noGoodsLayout.setVisibility(View.GONE);
            viewHeader1.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.VISIBLE);
            adapter.setData(acrStoreList);
            storeListView.setAdapter(adapter);
        } else {
            noGoodsLayout.setVisibility(View.VISIBLE);
            storeListView.setVisibility(View.GONE);
            bootomLayout.setVisibility(View.GONE);
            viewHeader1.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.INVISIBLE);
        }
        // The total starts at zero whatever flags the model already carries; the first check or
        // quantity change recomputes it.
        tv_total.setText(BTN_COUNT);
        tv_totalprice.setText("¥ 0.0");
        if (finish) {
            viewHeader1.findViewById(ExiuViewHeader1.BACK_ID).setVisibility(View.GONE);
        } else {
            viewHeader1.findViewById(ExiuViewHeader1.BACK_ID).setVisibility(View.VISIBLE);
        }
        //全选
        all_pick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.w("gg", "------------all_pick----------" + String.valueOf(m_model));
                if (m_model.getAcrStoreList() != null && m_model.getAcrStoreList().size() > 0) {
                    if (isChecked) {
                        selectAllCheck(m_model, true);
                        tv_totalprice.setText("¥ " + CommonUtil.doubleNum(getallPrice(getSettlementDate(m_model))));
                    } else {
                        if (isAllcheck(m_model)) {
                            selectAllCheck(m_model, false);
                        } else {
                            selectAllCheck(null, false);
                        }
                    }
                } else {
                    // On an empty cart the box is reset to unchecked, which fires this listener
                    // again with false.
                    ToastUtil.showShort(mActivity, "亲，购物车中还没有商品");
                    all_pick.setChecked(false);
                }
            }
        });
        //全选
        delete_all_pick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.w("gg", "------------delete_all_pick----------" + String.valueOf(m_model));
                if (m_model.getAcrStoreList() != null && m_model.getAcrStoreList().size() > 0) {
                    if (isChecked) {
                        selectAllCheck(m_model, true);
                    } else {
                        if (isAllcheck(m_model)) {
                            selectAllCheck(m_model, false);
                        } else {
                            selectAllCheck(null, false);
                        }
                    }
                } else {
                    ToastUtil.showShort(mActivity, "亲，购物车中还没有商品");
                    delete_all_pick.setChecked(false);
                }
            }
        });
    }

    /**
     * Delegates to the header to restore its back image.
     */
    public void setBackImg() {
        viewHeader1.recoverBackImg();
    }

    //判断是否全选
    private boolean isAllcheck(SubmitBuyCartRequest m_model) {
        List<AcrStoreBuyCartViewModel> acrStoreBuyCartViewModels = m_model.getAcrStoreList();
        if (acrStoreBuyCartViewModels != null && acrStoreBuyCartViewModels.size() > 0) {
            for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : acrStoreBuyCartViewModels) {
                List<AcrBuyProductViewModel> acrBuyProductViewModels = acrStoreBuyCartViewModel.getProducts();
                for (AcrBuyProductViewModel acrBuyProductViewModel : acrBuyProductViewModels) {
                    if (!acrBuyProductViewModel.isCheckPrt()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * With a model, sets flag on every store and product, resets the total text and rebinds the
     * adapter; with null it only redraws the list with the flags unchanged.
     */
    private void selectAllCheck(SubmitBuyCartRequest m_models, boolean flag) {
        if (m_models != null) {
            List<AcrStoreBuyCartViewModel> listacrStores = m_models.getAcrStoreList();
            if (listacrStores != null && listacrStores.size() > 0) {
                int acrStoreNum = listacrStores.size();
                for (int i = 0; i < acrStoreNum; i++) {
                    AcrStoreBuyCartViewModel storeBuyCartViewModel = listacrStores.get(i);
                    storeBuyCartViewModel.setCheck(flag);
                    List<AcrBuyProductViewModel> products = storeBuyCartViewModel.getProducts();
                    for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                        acrBuyProductViewModel.setCheckPrt(flag);
                    }
                }
            }
            // Reset even when flag is true; the all_pick handler overwrites it right after with
            // the real total.
            tv_totalprice.setText("¥ 0.0");
            adapter.setData(m_models.getAcrStoreList());
        }
        adapter.notifyDataSetChanged();

    }

    //判断是否勾选
    private void isChoseChecks(SubmitBuyCartRequest m_models) {
        if (isAllcheck(m_models)) {
            if (isDeleteOrder) {
                all_pick.setChecked(true);
            } else {
                delete_all_pick.setChecked(true);
            }
        } else {
            if (isDeleteOrder) {
                all_pick.setChecked(false);
            } else {
                delete_all_pick.setChecked(false);
            }
        }
    }

    //处理删除数据
    private SubmitBuyCartRequest deleteData(SubmitBuyCartRequest m_models) {
        ShoppingCartUtil.clearDate();
        SubmitBuyCartRequest saveBuyCartRequest = new SubmitBuyCartRequest();
        if (m_models != null) {
            int storeNum = m_models.getAcrStoreList().size();
            List<AcrStoreBuyCartViewModel> cartViewModels = new ArrayList<AcrStoreBuyCartViewModel>();
            for (int i = 0; i < storeNum; i++) {
                AcrStoreBuyCartViewModel buyCartViewModel = m_models.getAcrStoreList().get(i);
                int goodsNum = buyCartViewModel.getProducts().size();
                List<AcrBuyProductViewModel> productViewModels = new ArrayList<AcrBuyProductViewModel>();
                for (int j = 0; j < goodsNum; j++) {
                    AcrBuyProductViewModel acrBuyProductViewModel = buyCartViewModel.getProducts().get(j);
                    if (acrBuyProductViewModel.isCheckPrt() == false) {
                        productViewModels.add(acrBuyProductViewModel);
                    }
                }
                if (productViewModels != null && productViewModels.size() > 0) {
                    AcrStoreBuyCartViewModel newAcrStoreBuyCartViewModel = new AcrStoreBuyCartViewModel();
                    newAcrStoreBuyCartViewModel.setProducts(productViewModels);
                    newAcrStoreBuyCartViewModel.setName(buyCartViewModel.getName());
                    newAcrStoreBuyCartViewModel.setAcrStoreId(buyCartViewModel.getAcrStoreId());
                    cartViewModels.add(newAcrStoreBuyCartViewModel);
                }
            }
            saveBuyCartRequest.setAcrStoreList(cartViewModels);
            // Replaces the shared cart only when input was given; a null input leaves m_model as
            // it was and returns an empty request.
            m_model = saveBuyCartRequest;
        }
        saveDate(saveBuyCartRequest);
        return saveBuyCartRequest;
    }

    //计算价格
    private double getallPrice(SubmitBuyCartRequest SettlementModels) {
        acrStorePrice = 0;
        List<AcrStoreBuyCartViewModel> acrStoreList2 = SettlementModels.getAcrStoreList();
        for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : acrStoreList2) {
            if (acrStoreBuyCartViewModel.getProducts() != null && acrStoreBuyCartViewModel.getProducts().size() > 0) {
                List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel.getProducts();
                for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                    acrStorePrice = acrStorePrice + (acrBuyProductViewModel.getPrice() * acrBuyProductViewModel.getCount());
                }
            }
        }

        return acrStorePrice;
    }

    //获取已勾选数据
    private SubmitBuyCartRequest getSettlementDate(SubmitBuyCartRequest SettlementModels) {
        SubmitBuyCartRequest getBuyCartRequest = new SubmitBuyCartRequest();
        if (SettlementModels != null) {
            List<AcrStoreBuyCartViewModel> cartViewModels = new ArrayList<AcrStoreBuyCartViewModel>();
            List<AcrStoreBuyCartViewModel> acrStoreList2 = SettlementModels.getAcrStoreList();
            for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : acrStoreList2) {
                AcrStoreBuyCartViewModel newacrStoreBuyCartViewModel = new AcrStoreBuyCartViewModel();
                List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel.getProducts();
                List<AcrBuyProductViewModel> productViewModels = new ArrayList<AcrBuyProductViewModel>();
                for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                    if (acrBuyProductViewModel.isCheckPrt()) {
                        productViewModels.add(acrBuyProductViewModel);
                    }
                }
                if (productViewModels != null && productViewModels.size() > 0) {
                    newacrStoreBuyCartViewModel.setAllprice(acrStoreBuyCartViewModel.getAllprice());
                    newacrStoreBuyCartViewModel.setAcrStoreId(acrStoreBuyCartViewModel.getAcrStoreId());
                    newacrStoreBuyCartViewModel.setName(acrStoreBuyCartViewModel.getName());
                    newacrStoreBuyCartViewModel.setProducts(productViewModels);
                    cartViewModels.add(newacrStoreBuyCartViewModel);
                }
            }
            getBuyCartRequest.setAcrStoreList(cartViewModels);
            return getBuyCartRequest;
        }
        return getBuyCartRequest;
    }

    //保存购物车数据
    private void saveDate(SubmitBuyCartRequest m_model) {
        if (m_model != null) {
            List<AcrStoreBuyCartViewModel> cartViewModels = m_model.getAcrStoreList();
            if (cartViewModels != null && cartViewModels.size() > 0) {
                for (int i = 0; i < cartViewModels.size(); i++) {
                    String data = GsonHelper.toJson(cartViewModels.get(i));
                    ShoppingCartUtil.saveDate(String.valueOf(i + 1), data, i);
                }
            }
        }
    }

    //查询默认地址
    private void getDefaleAddress(final SubmitBuyCartRequest buyCartRequest) {
        ExiuCallBack exiuCallBack = new ExiuCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the callback data must be a list of
                // StoreConsigneeAddressViewModel.
                List<StoreConsigneeAddressViewModel> list = (List<StoreConsigneeAddressViewModel>) data;
                if (list != null && !list.isEmpty()) {
                    for (StoreConsigneeAddressViewModel addressViewModel : list) {
                        // The loop does not stop at a match, so if several entries are default,
                        // the last one wins; with none, the address fields stay unset and
                        // navigation still happens.
                        if (addressViewModel.isDefault()) {
                            buyCartRequest.setContact(addressViewModel.getContact());
                            buyCartRequest.setPhone(addressViewModel.getPhone());
                            buyCartRequest.setProviceName(addressViewModel.getProviceName());
                            buyCartRequest.setDetailAddress(addressViewModel.getAddress());
                            buyCartRequest.setSltAreaName(addressViewModel.getSltAreaName());
                            // Area name and address are joined directly with no separator.
                            buyCartRequest.setAddressAreaName(addressViewModel.getSltAreaName() + addressViewModel.getAddress());
                        }
                    }

                }
                basefragment.put("submitBuyCartRequest", buyCartRequest);
                basefragment.launch(true, BaseFragment.FragmentEnum.MERSTORESUREORDER);
            }
        };
        ExiuNetWorkFactory.getInstance().getStoreStoreConsigneeAddress(Const.getSTORE().getStoreId(), exiuCallBack);
    }

    //注册监听
    public void registBroadcasetReceiver() {
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("REFRASH_SHOPPING_DATA"));
    }

    //监听刷新购物车的广播
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).unregisterReceiver(this);
            clearRefrashGoods();
        }
    };

    //移除已勾选商品并刷新
    public void clearRefrashGoods() {
        m_model = deleteData(m_model);
        refrash(m_model);
    }

    //页面刷新
    public void refrash(SubmitBuyCartRequest m_model) {
        this.m_model = m_model;
        acrStoreList = m_model.getAcrStoreList();
        if (acrStoreList != null && acrStoreList.size() > 0) {
            noGoodsLayout.setVisibility(View.GONE);
            storeListView.setVisibility(View.VISIBLE);
            bootomLayout.setVisibility(View.VISIBLE);
            viewHeader1.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.VISIBLE);
            // The field must point to the new adapter before setAdapter triggers getView, because
            // each product row captures the field's adapter when it is built.
            adapter = new StoreGoodsAdapter();
            adapter.setData(acrStoreList);
            storeListView.setAdapter(adapter);
            isChoseChecks(m_model);
        } else {
            viewHeader1.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.INVISIBLE);
            noGoodsLayout.setVisibility(View.VISIBLE);
            storeListView.setVisibility(View.GONE);
            bootomLayout.setVisibility(View.GONE);
        }
    }

    //处理批量删除
    public void doDelete() {
        if (haseIsCheck()) {
            final RepickDialog dialog = new RepickDialog(getContext());
            dialog.show("确认删除吗？", new RepickDialog.RepickDialogListener() {
                @Override
                public void confirm() {
                    acrStoreList = deleteData(m_model).getAcrStoreList();
                    if (acrStoreList != null && acrStoreList.size() > 0) {
                        adapter = new StoreGoodsAdapter();
                        adapter.setData(acrStoreList);
                        storeListView.setAdapter(adapter);
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent(ExiuMerGoodsDetailView.SHOPING_CAR));//广播
                        isChoseChecks(m_model);
                        tv_totalprice.setText("¥ 0.0");
                        ToastUtil.showShort(mActivity, "删除成功");
                    } else {
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent(ExiuMerGoodsDetailView.SHOPING_CAR));//广播
                        noGoodsLayout.setVisibility(View.VISIBLE);
                        storeListView.setVisibility(View.GONE);
                        bootomLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ToastUtil.showShort(mActivity, "亲，你还没有勾选删除的商品");
        }
    }

    //判断是否含有选中值
    public boolean haseIsCheck() {
        List<AcrStoreBuyCartViewModel> acrStoreList2 = m_model.getAcrStoreList();
        for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : acrStoreList2) {
            List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel.getProducts();
            for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                if (acrBuyProductViewModel.isCheckPrt()) {
                    return true;
                }
            }
        }
        return false;
    }

    //购买数量
    public void buyNum(final EditText numEditText) {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        final Integer num = Integer.parseInt(numEditText.getText().toString());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_mer_shoping_buy_num,
                null);
        final ExiuNumSpinCtrl exiuNumSpinCtrl = (ExiuNumSpinCtrl) view.findViewById(R.id.editTextnum);
        exiuNumSpinCtrl.initView(num, false);
        dialog.setContentView(view);
        dialog.show();
        Button yesButton = (Button) view.findViewById(R.id.buttonsure);
        Button cancelButton = (Button) view.findViewById(R.id.buttoncancel);
        TextView deleteTextView = (TextView) view.findViewById(R.id.textViewdelect);
        // Focuses the dialog's number field and opens the keyboard straight away so the user can
        // type.
        exiuNumSpinCtrl.getNumEditText().setFocusable(true);
        exiuNumSpinCtrl.getNumEditText().setFocusableInTouchMode(true);
        exiuNumSpinCtrl.getNumEditText().requestFocus();
        if (exiuNumSpinCtrl.getNumEditText().hasFocus()) {
            CommonUtil.showImm(mActivity, exiuNumSpinCtrl.getNumEditText());
        }
        yesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialog delivers the dismiss callback through its handler, so numChange is
                // already true when onDismiss reads it.
                dialog.dismiss();
                numChange = true;
                numEditText.setText(exiuNumSpinCtrl.getNumEditText().getText().toString());
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                numChange = false;
                numEditText.setText("" + String.valueOf(num));
            }
        });
        deleteTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                numChange = false;
                numEditText.setText("" + String.valueOf(num));
            }
        });
        // Runs for every way the dialog closes, including back press, and writes the final value:
        // the new one only after confirm, otherwise the original. It also toggles the keyboard
        // opened when the dialog showed, then clears numChange for the next dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                numEditText
                        .setText(numChange ? exiuNumSpinCtrl.getNumEditText().getText().toString() : "" + String.valueOf(num));
                numChange = false;

            }
        });

    }

    /**
     * One list row per store; setData must be given a non-null list before the ListView asks for
     * getCount.
     */
    class StoreGoodsAdapter extends BaseAdapter {
        private List<AcrStoreBuyCartViewModel> getList;

        public void setData(List<AcrStoreBuyCartViewModel> list) {
            this.getList = list;
        }

        @Override
        public int getCount() {
            return getList.size();
        }

        @Override
        public Object getItem(int position) {
            return getList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and ignores convertView, so each notifyDataSetChanged
         * rebuilds every product view and its listeners from the models. Tapping the store name
         * opens store detail with its acrStoreId.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AcrStoreBuyCartViewModel buyCartViewModel = getList.get(position);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.exiu_mer_store_goods, null);
            TextView tv_storename = (TextView) view.findViewById(R.id.tv_storename);//门店名称
            final CheckBox storeCheckBox = (CheckBox) view.findViewById(R.id.cb_selectstore);
            LinearLayout goodsLayout = (LinearLayout) view.findViewById(R.id.goodslayout);
            tv_storename.setText(buyCartViewModel.getName());
            tv_storename.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    basefragment.put("acrStoreId", buyCartViewModel.getAcrStoreId());
                    basefragment.launch(true, BaseFragment.FragmentEnum.MERSTOREDETAIL);
                }
            });
            // A store with no products gets no product rows and no checkbox listener, so its
            // checkbox keeps the layout's default state.
            if (buyCartViewModel.getProducts() != null && buyCartViewModel.getProducts().size() > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 1;
                goodsLayout.removeAllViews();//清除所有子view
                int goodsNum = buyCartViewModel.getProducts().size();
                for (int i = 0; i < goodsNum; i++) {
                    final ShoppingCartItemView shoppingCartItemView = new ShoppingCartItemView(getContext());
                    shoppingCartItemView.initView(buyCartViewModel, i, adapter);
                    goodsLayout.addView(shoppingCartItemView, layoutParams);
                }
                // The store box uses a click listener rather than a change listener, so this
                // setChecked during binding does not fire any handler.
                storeCheckBox.setChecked(buyCartViewModel.isCheck());
                storeCheckBox.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Ticking or unticking the store applies the same flag to all its
                        // products, then redraws, syncs the select-all box and recomputes the
                        // total.
                        if (storeCheckBox.isChecked()) {
                            buyCartViewModel.setCheck(true);
                            List<AcrBuyProductViewModel> products = buyCartViewModel.getProducts();
                            for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                                acrBuyProductViewModel.setCheckPrt(true);
                            }
                        } else {
                            buyCartViewModel.setCheck(false);
                            List<AcrBuyProductViewModel> products = buyCartViewModel.getProducts();
                            for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                                acrBuyProductViewModel.setCheckPrt(false);
                            }
                        }
                        StoreGoodsAdapter.this.notifyDataSetChanged();
                        isChoseChecks(m_model);
                        tv_totalprice.setText("¥ " + CommonUtil.doubleNum(getallPrice(getSettlementDate(m_model))));
                    }
                });
            }
            return view;
        }

    }

    /**
     * Row for one product inside a store row, bound to the product model and the owning adapter.
     */
    private class ShoppingCartItemView extends LinearLayout {

        public ShoppingCartItemView(Context context) {
            super(context);
        }

        /**
         * postion is the product's index within buyCartViewModel's product list, not across the
         * whole cart.
         */
        public void initView(final AcrStoreBuyCartViewModel buyCartViewModel, final int postion,
                             final StoreGoodsAdapter adapter) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mer_shopping_cart_product_item, this);
            final AcrBuyProductViewModel model = buyCartViewModel.getProducts().get(postion);
            CheckBox cb_selectproduct = (CheckBox) view.findViewById(R.id.cb_selectproduct);
            TextView tv_productname = (TextView) view.findViewById(R.id.tv_productname);
            TextView tv_prices = (TextView) view.findViewById(R.id.tv_prices);
            final ImageView iv_producticon = (ImageView) view.findViewById(R.id.iv_producticon);
            tv_productname.setText(model.getName());
            // Prints the raw double, so 12.5 shows as "¥12.5"; the total goes through
            // CommonUtil.doubleNum instead.
            tv_prices.setText("¥" + String.valueOf(model.getPrice()));
            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img);
            ExiuCallBack callBack = new ExiuCallBack() {

                @Override
                public void onSuccess(Object data) {
                    Bitmap bm = (Bitmap) data;
                    iv_producticon.setImageBitmap(bm);
                }

                @Override
                public void onFailure(ErrorInfo ei) {
                    super.onFailure(ei);
                    iv_producticon.setImageBitmap(bitmap);
                }
            };

            // With pictures, the first URL is loaded with sp_unupload as placeholder; otherwise
            // the bundled default image is shown.
            if (model.getPic() != null && model.getPic().size() > 0) {
                ImageViewHelper.displayImage(iv_producticon,ImageViewHelper.getFirstUrlFromPicStorages(model.getPic()),  R.drawable.sp_unupload);
            } else {
                iv_producticon.setImageBitmap(bitmap);
            }

            // Sizes the spinner from the screen: 34.58% of width and 5% of height, so a 1080×1920
            // screen gives 373×96 pixels.
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth();
            int height = manager.getDefaultDisplay().getHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * 0.3458),
                    (int) (height * 0.05));
            final ExiuNumSpinCtrl exiuNumSpinCtrl = (ExiuNumSpinCtrl) view.findViewById(R.id.unmspin);
            exiuNumSpinCtrl.initView(model.getCount(), false);
            exiuNumSpinCtrl.setLayoutParams(layoutParams);
            // Writes the control's value back into the model, so the stored count and the
            // displayed quantity agree.
            model.setCount(exiuNumSpinCtrl.getInputValue().intValue());
            LogUtil.w("ff", "---------exiuNumSpinCtrl.getInputValue().intValue()----" + exiuNumSpinCtrl.getInputValue().intValue());
            // On finger lift, records position and field, disables the field so it cannot be
            // edited inline, and opens the buyNum dialog. Returning false lets normal touch
            // handling continue.
            exiuNumSpinCtrl.getNumEditText().setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int eventAction = event.getAction();
                    if (eventAction == MotionEvent.ACTION_UP) {
                        index = postion;
                        numEditText = (EditText) v;
                        numEditText.setEnabled(false);
                        buyNum(numEditText);
                    }
                    return false;
                }
            });
            // Rows are rebuilt on each redraw, so focus is handed back to the quantity field last
            // touched; the second check does this whenever one has been touched, whatever the
            // position.
            if (index != -1 && index == postion) {
                numEditText.requestFocus();
            }
            if (numEditText != null) {
                numEditText.requestFocus();
            }
            // Set before the listener is attached, so binding does not fire the handler.
            cb_selectproduct.setChecked(model.isCheckPrt());
            // Updates the product flag, then recomputes the store flag as true only if every
            // product in the store is checked; two of three ticked gives false. It then redraws,
            // syncs the select-all box and recomputes the total.
            cb_selectproduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)/* 选中 */{
                        model.setCheckPrt(true);
                    } else/* 未选中 */
                    {
                        model.setCheckPrt(false);
                    }
                    buyCartViewModel.setCheck(true);
                    List<AcrBuyProductViewModel> products = buyCartViewModel.getProducts();
                    for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
                        if (!acrBuyProductViewModel.isCheckPrt()) {
                            buyCartViewModel.setCheck(false);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    isChoseChecks(m_model);
                    tv_totalprice.setText("¥ " + CommonUtil.doubleNum(getallPrice(getSettlementDate(m_model))));
                }
            });
            // The two listeners handle the two count events ExiuNumSpinCtrl reports the same way:
            // update the count, persist the whole cart, redraw and recompute the total.
            exiuNumSpinCtrl.setNumListener(new ExiuNumSpinCtrl.changeNumListener() {
                @Override
                public void getNum(Number num) {
                    LogUtil.w("ff", "--------------" + num);
                    model.setCount(num.intValue());
                    saveDate(m_model);
                    adapter.notifyDataSetChanged();
                    tv_totalprice.setText("¥ " + CommonUtil.doubleNum(getallPrice(getSettlementDate(m_model))));
                }

            });
            exiuNumSpinCtrl.setShopNumListener(new ExiuNumSpinCtrl.changeShopNumListener() {

                @Override
                public void getShopNum(Number num) {
                    LogUtil.w("ff", "-----getShopNum---------" + num);
                    model.setCount(num.intValue());
                    saveDate(m_model);
                    adapter.notifyDataSetChanged();
                    tv_totalprice.setText("¥ " + CommonUtil.doubleNum(getallPrice(getSettlementDate(m_model))));
                }
            });
        }
    }

    /**
     * Dispatches by view id: the delete text runs doDelete, the settlement area starts checkout,
     * and the buy button opens the product query screen.
     */
    private class OnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_delete) {
                doDelete();
            } else if (v.getId() == R.id.total_right) {
                // Checkout takes only checked products and sets setShopCar(true) to mark the
                // request as coming from the cart. The refresh receiver is registered before the
                // address query so that a later refresh broadcast removes the checked products.
                SubmitBuyCartRequest buyCartRequest = getSettlementDate(m_model);
                buyCartRequest.setShopCar(true);//购物车标签
                if (buyCartRequest.getAcrStoreList() != null && !buyCartRequest.getAcrStoreList().isEmpty()) {
                    registBroadcasetReceiver();//注册广播监听
                    getDefaleAddress(buyCartRequest);
                } else {
                    ToastUtil.showShort(mActivity, "亲，你还没勾选商品");
                }
            } else if (v.getId() == R.id.buygoods) {
                basefragment.launch(false, BaseFragment.FragmentEnum.MERSTOREQUERRY);
            }
        }
    }
}
