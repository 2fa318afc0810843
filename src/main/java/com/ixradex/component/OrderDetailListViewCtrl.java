/*
 * Renders an order's product list as a child layout: initView inflates a header, a list and a
 * totals footer, and binds an OrderProductAdapter over the order's products. The adapter's
 * constructor writes the product list and the detail status into this control's fields, so
 * anything reading them must run after the adapter is built. Rows and the header differ by
 * Const.getAPP(): the Android_AcrStore terminal sees a single after-sale button, and the
 * Android_Store terminal sees a store link plus after-sale and rating buttons gated by order
 * status. Each click first puts arguments on the fragment and then launches the next fragment.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuEditView.OnEditFinishListener;
import com.ixradex.component.common.ScrollListView;
import com.ixradex.component.validator.IValiator;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.BaseFragment.FragmentEnum;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorderrefund.AcrOrderAfterServiceViewModel;
import com.ixradex.model.enums.EnumAcrOrderStatus;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailListViewCtrl extends LinearLayout implements IExiuControl<AcrOrderViewModel> {

    private ScrollListView mListView;

    /**
     * Starts as an empty list. The adapter constructor then reassigns it to whatever the model's
     * getProducts returns, and getCount, getView and getTotalNum all read it.
     */
    private List<AcrOrderDetailViewModel> mAcrOrderDetailList = new ArrayList<AcrOrderDetailViewModel>();

    private IValiator validator;

    private BaseFragment mBaseFragment;

    /**
     * Set from the model's detail status by the adapter constructor. getView compares it against
     * EnumAcrOrderStatus values, but only for the Android_Store terminal.
     */
    private String mStatus;
    /**
     * When true, getCount reports 1 however many products there are, so only row 0 is shown.
     * getCount reads it each time the list asks, so a change takes effect on the next refresh.
     */
    private boolean isOnlyShowFirst;

    public OrderDetailListViewCtrl(Context context) {
        super(context);
    }

    public OrderDetailListViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null model returns before anything is cleared, so the previous content stays on screen.
     * Otherwise every call removes the old children and inflates a fresh layout, so repeated calls
     * do not stack views.
     */
    public void initView(BaseFragment baseFragment, final AcrOrderViewModel orderViewModel) {
        if (orderViewModel == null) {
            return;
        }
        mBaseFragment = baseFragment;
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.component_order_detail_lv_ctrl, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView mAcrNameTv = (TextView) view.findViewById(R.id.mer_order_product_acrname);
        TextView priceTv = (TextView) view.findViewById(R.id.order_product_footer_price);
        TextView freightTv = (TextView) view.findViewById(R.id.order_product_footer_freight);
        TextView numTv = (TextView) view.findViewById(R.id.order_product_footer_num);
        // The store name row is hidden for Android_AcrStore and shown as a link for Android_Store.
        // Any other terminal keeps the layout's own visibility.
        if (Const.getAPP() == TerminalSource.Android_AcrStore) {
            mAcrNameTv.setVisibility(View.GONE);
        } else if (Const.getAPP() == TerminalSource.Android_Store) {
            mAcrNameTv.setVisibility(View.VISIBLE);
            mAcrNameTv.setText(orderViewModel.getAcrStoreName());
            mAcrNameTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaseFragment.put("acrStoreId", orderViewModel.getAcrStoreId());
                    mBaseFragment.launch(true, FragmentEnum.MERSTOREDETAIL);
                }
            });
        }
        mListView = (ScrollListView) view.findViewById(R.id.order_product_lv);
        // Building the adapter fills mAcrOrderDetailList and mStatus. That must happen before
        // getTotalNum below, or the count would be taken from the old list.
        OrderProductAdapter adapter = new OrderProductAdapter(orderViewModel);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The total sums every product's count, even when isOnlyShowFirst hides rows. For example,
        // products with counts 2 and 3 give "共 5 件商品".
        numTv.setText("共 " + getTotalNum() + " 件商品");
        freightTv.setText("运费 ￥" + orderViewModel.getExpressAmount());
        // Concatenating with an empty string turns the final amount into text without any currency
        // formatting.
        priceTv.setText("" + orderViewModel.getFinalAmount());

        addView(view, params);
    }

    public boolean isOnlyShowFirst() {
        return isOnlyShowFirst;
    }

    public void setOnlyShowFirst(boolean isOnlyShowFirst) {
        this.isOnlyShowFirst = isOnlyShowFirst;
    }

    class OrderProductAdapter extends BaseAdapter {

        public OrderProductAdapter(AcrOrderViewModel model) {
            mAcrOrderDetailList = model.getProducts();
            mStatus = model.getDetailStatus();
        }

        @Override
        public int getCount() {
            // For example, with 4 products and isOnlyShowFirst true the list asks for one row and
            // binds only position 0.
            return isOnlyShowFirst ? 1 : mAcrOrderDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAcrOrderDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is none to recycle. Its child views are
            // cached in a ViewHolder stored as the view's tag, so recycled rows skip the
            // findViewById calls.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.component_order_detail_lv_ctrl_item, null);
                holder = new ViewHolder();
                holder.productImg = (ImageView) convertView.findViewById(R.id.order_product_img);
                holder.productName = (TextView)convertView.findViewById(R.id.order_product_name);
                holder.productPrice = (TextView)convertView.findViewById(R.id.order_product_price);
                holder.productNum = (TextView)convertView.findViewById(R.id.order_product_num);
                holder.acrAfterSaleBtn = (Button) convertView.findViewById(R.id.acr_order_aftersale_btn);
                holder.btnLayout = (RelativeLayout) convertView.findViewById(R.id.mer_order_product_btn_layout);
                holder.afterSaleBtn = (Button) convertView.findViewById(R.id.mer_order_aftersales_btn);
                holder.ratingBtn = (Button) convertView.findViewById(R.id.mer_order_rating_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            final AcrOrderDetailViewModel itemModel = mAcrOrderDetailList.get(position);
            // The placeholder background is set on every bind, so a recycled row does not keep
            // settings from the product it showed before.
            holder.productImg.setBackgroundResource(R.drawable.sp_unupload);
            holder.productName.setText(itemModel.getName());
            holder.productPrice.setText("￥" + itemModel.getUnitPrice());
            holder.productNum.setText("× " + itemModel.getCount());

            // In the Android_AcrStore terminal the status-driven button bar is always hidden. The
            // after-sale button appears only for items that have an after-service record, and it
            // opens the after-sale detail with the item's order id.
            if (Const.getAPP() == TerminalSource.Android_AcrStore) {
                holder.btnLayout.setVisibility(View.GONE);
                if (itemModel.getAfterService() != null) {
                    holder.acrAfterSaleBtn.setVisibility(View.VISIBLE);
                    holder.acrAfterSaleBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBaseFragment.put("orderId", itemModel.getAcrOrderId());
                            mBaseFragment.launch(true, FragmentEnum.MerAfterSaleDetailFragment2);
                        }
                    });
                } else {
                    holder.acrAfterSaleBtn.setVisibility(View.GONE);
                }
            } else if (Const.getAPP() == TerminalSource.Android_Store) {
                // In the Android_Store terminal the store-side button is always hidden. Only a
                // Complete status shows the button bar; Refunded, Closed and any other status hide
                // it.
                holder.acrAfterSaleBtn.setVisibility(View.GONE);
                if (mStatus.equals(EnumAcrOrderStatus.Refunded)) {
                    holder.btnLayout.setVisibility(View.GONE);
                } else if (mStatus.equals(EnumAcrOrderStatus.Closed)) {
                    holder.btnLayout.setVisibility(View.GONE);
                } else if (mStatus.equals(EnumAcrOrderStatus.Complete)) {
                    holder.btnLayout.setVisibility(View.VISIBLE);
                    holder.afterSaleBtn.setVisibility(View.VISIBLE);
                    holder.ratingBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.btnLayout.setVisibility(View.GONE);
                }
                // The after-sale button's label and target depend on the after-service record.
                // With no record it offers 申请售后 and passes the whole item model. With a record it
                // offers 售后详情 and passes the order id.
                AcrOrderAfterServiceViewModel afterService = itemModel.getAfterService();
                if (afterService == null) {
                    holder.afterSaleBtn.setText("申请售后");
                    holder.afterSaleBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBaseFragment.put("model", itemModel);
                            mBaseFragment.launch(true, FragmentEnum.MerOrderChooseServiceFragment);
                        }
                    });
                } else {
                    holder.afterSaleBtn.setText("售后详情");
                    holder.afterSaleBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBaseFragment.put("orderId", itemModel.getAcrOrderId());
                            mBaseFragment.launch(true, FragmentEnum.MerAfterSaleDetailFragment2);
                        }
                    });
                }

                // This overrides the rating visibility set for Complete orders. An item that has
                // already been reviewed shows only the after-sale button, and an unreviewed one
                // gets a click that passes the model plus a source tag.
                boolean isReview = itemModel.getIsReview();
                if (isReview) {
                    holder.ratingBtn.setVisibility(View.GONE);
                } else {
                    holder.ratingBtn.setVisibility(View.VISIBLE);
                    holder.ratingBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBaseFragment.put("model", itemModel);
                            mBaseFragment.put("source", "Store_OrderDetail_To_Review");
                            mBaseFragment.launch(true, FragmentEnum.MerOrderTradeRateFragment);
                        }
                    });
                }
            }

            // The image request runs for every row whatever the terminal, after all the buttons
            // are configured.
            requestImg(holder.productImg, itemModel);
            return convertView;
        }

        class ViewHolder{
            ImageView productImg;
            TextView productName;
            TextView productPrice;
            TextView productNum;
            Button acrAfterSaleBtn;
            RelativeLayout btnLayout;
            Button afterSaleBtn;
            Button ratingBtn;
        }

    }

    /**
     * Uses the first URL in the product's picture storages, with sp_unupload as the fallback
     * drawable.
     */
    private void requestImg(ImageView imageView, AcrOrderDetailViewModel firstModel) {
        ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(firstModel.getProductPic()),
				R.drawable.sp_unupload);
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
        // Returns the validator's message, or null when no validator has been set.
        return (validator!=null)?validator.validateInput():null;
    }

    @Override
    public AcrOrderViewModel getInputValue() {
        // The control keeps no input state: this returns null, and setInputValue, cleanInput and
        // setOnEditFinishListener do nothing.
        return null;
    }

    @Override
    public void setInputValue(AcrOrderViewModel value) {

    }

    @Override
    public void cleanInput() {

    }

    @Override
    public void setOnEditFinishListener(OnEditFinishListener onFocusFinishListener) {

    }

    /**
     * Adds up getCount over the full list, whatever isOnlyShowFirst is set to.
     */
    public int getTotalNum() {
        int mAllNum = 0;
        for (int i = 0; i < mAcrOrderDetailList.size(); i++) {
            mAllNum += mAcrOrderDetailList.get(i).getCount();
        }
        return mAllNum;
    }

    public ListView getListView() {
        // Stays null until initView has run with a non-null model.
        return mListView;
    }

}
