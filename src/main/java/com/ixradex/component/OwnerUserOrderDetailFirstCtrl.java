/*
 * Shows a summary card for an order, built from its first product: status, store name and score,
 * product name, item count and final price. Tapping the card opens a detail fragment chosen by the
 * product type. A review button shows only for completed ServiceOrProduct orders whose first
 * product has an id and is not yet reviewed. A local broadcast receiver that hides the button is
 * registered at the end of initView, unregistered on detach and rebuilt on attach.
 */
package com.ixradex.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView.OnEditFinishListener;
import com.ixradex.component.validator.IValiator;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.BaseFragment.FragmentEnum;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OwnerUserOrderDetailFirstCtrl extends LinearLayout implements IExiuControl<OrderViewModel> {

    private BaseFragment mBaseFragment;
    private IValiator validator;
    /**
     * A copy of the model's products, cleared and refilled on each initView; only element 0 is
     * used.
     */
    private List<OrderProductViewModel> mDetailList = new ArrayList<OrderProductViewModel>();
    private BroadcastReceiver mReceiver;
    /**
     * Kept as a field so the broadcast receiver can hide it later.
     */
    private Button reviewBtn;

    public OwnerUserOrderDetailFirstCtrl(Context context) {
        super(context);
    }

    public OwnerUserOrderDetailFirstCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(BaseFragment fragment, final OrderViewModel orderViewModel) {
        // Views are cleared before the null and empty checks, so a null model or an empty product
        // list leaves the control blank. In those cases no receiver is registered either.
        removeAllViews();
        mBaseFragment = fragment;
        if (orderViewModel == null) {
            return;
        }
        List<OrderProductViewModel> list = orderViewModel.getProducts();
        if (list == null || list.isEmpty()) {
            return;
        }
        mDetailList.clear();
        mDetailList.addAll(list);
        final OrderProductViewModel firstModel = mDetailList.get(0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_owner_user_order_center_view_list_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView mStoreName = (TextView) view.findViewById(R.id.owner_order_store_name);
        ImageView mProductIv = (ImageView) view.findViewById(R.id.owner_order_product_iv);
        TextView mProductStatus = (TextView) view.findViewById(R.id.owner_order_product_iv_status);
        TextView mProductName = (TextView) view.findViewById(R.id.owner_order_product_name);
        TextView mFinalPrice = (TextView) view.findViewById(R.id.owner_order_final_price);
        TextView mFinalNum = (TextView) view.findViewById(R.id.owner_order_final_num);
        LinearLayout mRootLayout = (LinearLayout) view.findViewById(R.id.owner_order_root);
        mRootLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String productType = firstModel.getProductType();
                LogUtil.e(this, "-- productType = " + productType);
                // An empty product type makes the tap do nothing. Otherwise the product id goes
                // under "CarProductId" and the target is picked: RealGoods opens product detail,
                // Package opens package detail, and anything else opens service detail.
                if (!TextUtils.isEmpty(productType)) {

                    mBaseFragment.put("CarProductId", firstModel.getProductId());
                    if (productType.equals(EnumProductType.RealGoods)) {
                        //产品详情
                        mBaseFragment.launch(true, FragmentEnum.OwnerStoreProductDetailFragment);
                    } else if (productType.equals(EnumProductType.Package)) {
                        //套餐详情
                        mBaseFragment.launch(true, FragmentEnum.OwnerStorePackageDetailFragment);
                    } else {
                        //服务详情
                        mBaseFragment.launch(true, FragmentEnum.OwnerStoreServiceDetailFragment);
                    }
                }
            }
        });
        mProductStatus.setText(DisplayUtil.handleOrderStatus(orderViewModel.getStatus()));
        mStoreName.setText(orderViewModel.getStore().getStoreName());
        mProductName.setText(firstModel.getName());
        mFinalNum.setText("共 " + orderViewModel.getAllProductCount() + " 件商品");
        mFinalPrice.setText("￥" + FormatHelper.formatNotScientific(orderViewModel.getFinalAmount()));
        RatingBarCtrl ratingBarCtrl = (RatingBarCtrl) view.findViewById(R.id.store_rating_ctrl);
        // The rating bar is set up with 5 before it receives the store's score.
        ratingBarCtrl.initView(5);
        ratingBarCtrl.setInputValue(orderViewModel.getStore().getScore());
        reviewBtn = (Button) view.findViewById(R.id.owner_order_review_btn);
        // All four conditions must hold. Any other status, order type, a null product id or an
        // item already reviewed hides the button.
        if (orderViewModel.getStatus().equals(EnumOrderStatus.Seller_Complete_Order)
                && orderViewModel.getOrderType().equals(EnumOrderType.ServiceOrProduct)
                && orderViewModel.getProducts().get(0).getProductId() != null
                && !orderViewModel.getProducts().get(0).isReview()) {
            reviewBtn.setVisibility(View.VISIBLE);
            reviewBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the first product's ServiceOrderDetailId, the OrderDetail review type
                    // and a source tag before launching.
                    mBaseFragment.put("model_id", orderViewModel.getProducts().get(0).getServiceOrderDetailId());
                    mBaseFragment.put("enumType", EnumReviewType.OrderDetail);
                    mBaseFragment.put("source", "Owner_User_Order_Detail");
                    mBaseFragment.launch(true, FragmentEnum.OwnerSendReviewFragment);
                }
            });
        } else {
            reviewBtn.setVisibility(View.GONE);
        }

        requestImg(mProductIv, orderViewModel, firstModel, orderViewModel.getOrderType());
        addView(view, params);

        registerSendReviewed();
    }

    private void requestImg(ImageView imageView, OrderViewModel orderViewModel, OrderProductViewModel firstModel, String type) {
        // Service and product orders, including the coupon variant, show the first product's
        // picture with sp_unupload as fallback. Other order types show the store's picture with
        // sj_unupload.
        if (type.equals(EnumOrderType.ServiceOrProduct) || type.equals(EnumOrderType.ServiceOrProductAsCoupon)) {
            ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(firstModel.getProductPics()),
    				R.drawable.sp_unupload);
        } else {
            ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(orderViewModel.getStore().getStorePics()),
            		R.drawable.sj_unupload);
        }
    }

    private void registerSendReviewed() {
        // The previous receiver is unregistered first, so repeated initView calls leave only one
        // registered.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // Any broadcast with this action hides the button, whichever order it
                    // concerns.
                    if (intent.getAction().equals("OWNER_USER_ORDER_LIST_REFRESH")) {
                        reviewBtn.setVisibility(View.GONE);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OWNER_USER_ORDER_LIST_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs only once initView has created a receiver. registerSendReviewed then
        // unregisters it and registers a fresh one.
        if (mReceiver != null) {
            registerSendReviewed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops broadcasts from reaching a view that is no longer on
        // screen.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setEditable(boolean isEditable) {

    }

    @Override
    public void setValiator(IValiator valiator) {
        this.validator = valiator;
    }

    @Override
    public String validateCtrlInput() {
        // Returns the validator's message, or null without a validator. The input-value methods
        // below keep no state.
        return (validator != null) ? validator.validateInput() : null;
    }

    @Override
    public OrderViewModel getInputValue() {
        return null;
    }

    @Override
    public void setInputValue(OrderViewModel value) {

    }

    @Override
    public void cleanInput() {

    }

    @Override
    public void setOnEditFinishListener(OnEditFinishListener onFocusFinishListener) {

    }

}
