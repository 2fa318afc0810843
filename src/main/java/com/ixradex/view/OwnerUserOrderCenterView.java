/*
 * Lists the current user's orders for one tab in an ExiuPullToRefresh. initView inflates the
 * layout and calls request, which records the tab in mTab and gives the list a listener. That
 * listener fetches each page with a status string derived from the tab and binds rows through
 * getCellView. Each row shows the store, the first product, the product count and the paid amount,
 * a review button only for some completed orders, and an image chosen by order type. Tapping a row
 * opens the order detail for that order id.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 我的订单View
 */
public class OwnerUserOrderCenterView extends LinearLayout {
    private BaseFragment mBaseFragment;
    private ExiuPullToRefresh mListView;
    private List<OrderViewModel> mList = new ArrayList<>();
    /**
     * getCellView reads this to decide whether the review button can appear. Only request sets it.
     */
    private int mTab;

	public OwnerUserOrderCenterView(Context context) {
		super(context);
	}

	public OwnerUserOrderCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(BaseFragment fragment, int tab) {
        mBaseFragment = fragment;

        View view = View.inflate(getContext(), R.layout.owner_user_order_list, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mListView = (ExiuPullToRefresh) view.findViewById(R.id.order_lv);
        mListView.setOnItemClickListener(onItemClickListener);
        request(tab);
    }
	
	/**
	 * Replaces mList's contents and redraws the list. Rows themselves are bound from the objects
	 * the list passes to getItemView.
	 */
	public void refresh(List newList) {
        mList.clear();
        mList.addAll(newList);

        mListView.notifyAdapter(); // 通知adapter更新
    }

    /**
     * The tab is captured by the listener, so every page fetched after this call uses the status
     * for this tab. Calling request again replaces the listener.
     */
    public void request(final int tab) {
        mTab = tab; // 记录用
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public void getData(Page page, ExiuCallBack pageListener) {
                // 网络请求
                QueryOrderRequest quest = new QueryOrderRequest();
                quest.setUserId(Const.getUSER().getUserId());
                // Tab 2 sends "Pending", tab 4 sends Seller_Complete_Order and tab 5 sends
                // Canceled_Order. Any other tab, such as 1 or 3, sends an empty string.
                quest.setStatus(changeInt2String(tab));
                ExiuNetWorkFactory.getInstance().orderGetList(page, quest, pageListener);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent,
                                    Object object) { // cell
                return getCellView(position, convertView, parent, object);
            }
        });
    }

    /**
     * cell, 列表item
     */
    private View getCellView(int position, View convertView, ViewGroup parent, Object object) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(getContext(), R.layout.view_owner_user_order_center_view_list_item, null);
            holder.storeName = (TextView) convertView.findViewById(R.id.owner_order_store_name);
            holder.storeRating = (RatingBarCtrl) convertView.findViewById(R.id.store_rating_ctrl);
            holder.firstIv = (ImageView) convertView.findViewById(R.id.owner_order_product_iv);
            holder.firstStatus = (TextView) convertView.findViewById(R.id.owner_order_product_iv_status);
            holder.firstName = (TextView) convertView.findViewById(R.id.owner_order_product_name);
            holder.finalNum = (TextView) convertView.findViewById(R.id.owner_order_final_num);
            holder.finalPrice = (TextView) convertView.findViewById(R.id.owner_order_final_price);
            holder.reviewBtn= (Button) convertView.findViewById(R.id.owner_order_review_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderViewModel item = (OrderViewModel) object;
        holder.firstStatus.setText(DisplayUtil.handleOrderStatus(item.getStatus()));
        holder.storeName.setText(item.getStore().getStoreName()); // 商家名称
        holder.storeRating.initView(5);
        holder.storeRating.setInputValue(item.getStore().getScore()); // 商家服务等级
        // Binding reads products.get(0), so each order must have at least one product. The first
        // product supplies the row's name and, for product orders, its image.
        OrderProductViewModel firstModel = (OrderProductViewModel) item.getProducts().get(0);
        holder.firstName.setText(firstModel.getName()); // 第一个商品名
        holder.finalNum.setText("共 " + item.getAllProductCount() + " 件商品");
        holder.finalPrice.setText("￥" + FormatHelper.formatNotScientific(item.getFinalAmount())); // 买家实付

        // 评价按钮
        if ((mTab == 1 || mTab == 4)
        		&& item.getStatus().equals(EnumOrderStatus.Seller_Complete_Order)
        		&& item.getOrderType().equals(EnumOrderType.ServiceOrProduct)
                && ((OrderProductViewModel) item.getProducts().get(0)).getProductId() != null
                && !((OrderProductViewModel) item.getProducts().get(0)).isReview()) {
            holder.reviewBtn.setVisibility(View.VISIBLE);
            holder.reviewBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first product's service order detail id, the review type and a null
                    // source are put before launch for the review screen to read.
                    mBaseFragment.put("model_id", ((OrderProductViewModel) item.getProducts().get(0)).getServiceOrderDetailId()); 
                    mBaseFragment.put("enumType", EnumReviewType.OrderDetail);
                    mBaseFragment.put("source", null);
                    mBaseFragment.launch(true,
                            BaseFragment.FragmentEnum.OwnerSendReviewFragment);
                }
            });
        } else {
            holder.reviewBtn.setVisibility(View.GONE);
        }

        // 图片展示
        requestImg(holder, item, firstModel, item.getOrderType());

        return convertView;
    }
    
    /**
     * ServiceOrProduct and ServiceOrProductAsCoupon orders show the first product's first picture
     * with the product placeholder. All other order types show the store's first picture with the
     * store placeholder.
     */
    private void requestImg(ViewHolder holder, OrderViewModel item, OrderProductViewModel firstModel,String orderTy) {
        if (orderTy.equals(EnumOrderType.ServiceOrProduct) || orderTy.equals(EnumOrderType.ServiceOrProductAsCoupon)) { // 商品订单
        	LogUtil.e(this, "--- 商品图片");
            ImageViewHelper.displayImage(holder.firstIv, ImageViewHelper.getFirstUrlFromPicStorages(firstModel.getProductPics()),
                    R.drawable.sp_unupload);
        } else { // 商家券卡订单
        	LogUtil.e(this, "--- 商家券卡图片");
            ImageViewHelper.displayImage(holder.firstIv, ImageViewHelper.getFirstUrlFromPicStorages(item.getStore().getStorePics()),
            		R.drawable.sj_unupload);
        }
    }

    /**
     * 状态转为给服务器的
     */
    private String changeInt2String(int tab) {
        String status = "";
        switch (tab) {
            case 2:
                status = "Pending";
                break;
            case 4:
                status = EnumOrderStatus.Seller_Complete_Order;
                break;
            case 5:
                status = EnumOrderStatus.Canceled_Order;
                break;
        }
        return status;
    }

    /**
     * cell 相关视图
     */
    class ViewHolder {
        TextView storeName;
        RatingBarCtrl storeRating;
        ImageView firstIv;
        TextView firstStatus; // 左下角状态
        TextView firstName; // 商品名
        TextView finalNum;
        TextView finalPrice;
        Button reviewBtn;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() { // 点击列表item跳转到订单详情页
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OrderViewModel model = (OrderViewModel) mListView.getItems().get(position - 1); // 这里减1是因为添加了头部
            // The order id is placed under "orderId" before launching the detail fragment.
            mBaseFragment.put("orderId", model.getOrderId());
            mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerUserOrderDetailFragment);
        }
    };

}
