/*
 * Confirms an order for one product passed in under "CarProduct". The quantity spinner and a paged
 * list of the user's unexpired coupons for that store both call refreshPrice, which recomputes the
 * subtotal and the amount left after coupons. Coupon rows get their OrderCouponViewModel from a
 * map keyed by coupon account id, so a rebuilt row keeps its count and checked state. Checked
 * models are held in coupons. Submitting sends the product line, coupons, final amount and settle
 * flag, then goes either through payment to the order detail or straight to the detail.
 * isPayFinished later makes this fragment pop itself when it is shown again.
 */
package com.ixradex.fragment.owner.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.coupon.UserCouponRequestViewModel;
import com.ixradex.model.coupon.UserCouponViewModel;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.order.OrderCouponViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.FormatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单
 */
public class OwnerPayOrderFragment extends BaseFragment{
	
	private ProductViewModel data;
	/**
	 * Checked coupon models; they are submitted as deductions, and refreshPrice subtracts them.
	 */
	private List<OrderCouponViewModel> coupons = new ArrayList<OrderCouponViewModel>();
	/**
	 * The single product line; the spinner listener updates its count.
	 */
	private SubmitOrderProductOrCoupon model;
	/**
	 * Rebuilt on each submit so that it holds only model.
	 */
	private List<SubmitOrderProductOrCoupon> products = new ArrayList<SubmitOrderProductOrCoupon>();
	private IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
	
	private TextView price, finalPrice;
	/**
	 * After refreshPrice this is the amount left once coupons are deducted, and it is submitted as
	 * the final amount. It is clamped to zero, the same as the display.
	 */
	private Double totalPrice;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View view = View.inflate(BaseActivity.getActivity(),
				R.layout.dialog_owner_store_pay_order_realgood, null);
		// Read once and used throughout; every later step dereferences it.
		data = (ProductViewModel) get("CarProduct");
		
		ExiuViewHeader1 header1 =  (ExiuViewHeader1) view.findViewById(R.id.header);
		header1.initView("确认订单", 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popStack();
				
			}
		}, BaseActivity.getMainColor());
		((TextView)view.findViewById(R.id.name)).setText(data.getStoreName());
		((TextView)view.findViewById(R.id.productname)).setText(data.getName());
		
		// Created before the first refreshPrice, which multiplies by model.getCount().
		model = SubmitOrderProductOrCoupon.getModel(data.getProductId());
		price = ((TextView)view.findViewById(R.id.price));
		finalPrice = ((TextView)view.findViewById(R.id.finalPrice));
		
		final ExiuNumSpinCtrl count = (ExiuNumSpinCtrl) view.findViewById(R.id.count);
		// Real goods cap the spinner at inventory; other types have no cap. Both start at 1.
		if(EnumProductType.RealGoods.equals(data.getProductType()))
			
		count.initView(1, false, data.getInventory());
		else count.initView(1, false);
		
		count.setNumListener(new ExiuNumSpinCtrl.changeNumListener() {
			
			@Override
			public void getNum(Number num) {
				
				final int count = num.intValue();
				model.setCount(count);
				refreshPrice();
			}
		});
		
		ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view.findViewById(R.id.listView);
		exiuPullToRefresh.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {
			
			@Override
			public void getPage(Page page) {
				((TextView)view.findViewById(R.id.couponcount)).setText(""+(page.getRecordCount()+"类券可用"));
				
			}
		});
		refreshPrice();
		// Coupons of this owner, usable at this store, with expired ones excluded.
		final UserCouponRequestViewModel request = new UserCouponRequestViewModel();
		request.setOwnerUserId(Const.getUSER().getUserId());
		request.setFitStoreId(data.getStoreId());
		request.setContainExpiration(false);
		
		exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener<UserCouponViewModel>() {
			@Override
			public void getData(Page page,
					ExiuCallBack exiuCallBack) {
				
				instance.couponGetUserCoupons(page, request,exiuCallBack);
			}
			
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent,
					 final UserCouponViewModel data) {
				// A new row is inflated on every call, and its state comes from the shared model
				// returned by getModel.
				View view = View.inflate(BaseActivity.getActivity(), R.layout.item_owner_pay_store, null);
				((TextView)view.findViewById(R.id.name)).setText(data.getCouponDefine().getCouponName());
				((TextView)view.findViewById(R.id.detail)).setText("【面值 ￥"+data.getFaceValue4Show()+"元】");
				
				final CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
				
				final EditText couponCount = (EditText)view.findViewById(R.id.usecouponcount);
				final OrderCouponViewModel model = getModel(data);
				TextView unit = (TextView)view.findViewById(R.id.unit);
				if(data.isCaseCoupon())
					unit.setText("元");
				else
					unit.setText("张");
				final int avaiableCout=data.getAvaiableCout();
				couponCount.setText(""+model.getCount());
				
				// Non-numeric input falls back to 0 through the catch. Input above the available
				// count is reset to that count, which fires this watcher again and stores it.
				// Example: with 3 available, typing 5 shows a toast, the text becomes "3", and the
				// count becomes 3.
				couponCount.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						int c=0;
						try{
							c=Integer.parseInt(s.toString());
						}catch(Exception e){
							e.printStackTrace();
						}
						if(c>avaiableCout){
							ToastUtil.show(BaseActivity.getActivity(), "券卡数量不能超过 "+avaiableCout, 1);
							couponCount.setText(""+avaiableCout);
						}else{
							model.setCount(c);
							refreshPrice();
						}
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				// The checked state is restored before the listener is attached, so this
				// setChecked does not alter coupons.
				if(coupons.contains(model)){
					box.setChecked(true);
				}else{
					box.setChecked(false);
				}
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,final boolean isChecked) {
						// Changes made while the row is not displayed are ignored.
						if(buttonView.isShown()){
							if(isChecked){
								// Checking is refused once nothing is left to pay. Resetting the
								// box fires this listener with false, which removes nothing and
								// recomputes the price.
								if(totalPrice<=0){
									ToastUtil.showShort(BaseActivity.getActivity(), getActivity().getString(R.string.noNeedUseCoupon));
									box.setChecked(false);
									return;
								}else{
									
									ToastUtil.showShort(BaseActivity.getActivity(), "最多可使用"+avaiableCout+"张");
									// Adds the shared model, so the count typed into the row is
									// the one that gets deducted.
									coupons.add(model);
								}
								
							}
							else coupons.remove(model);
							refreshPrice();
						}
						
					}
				});
				return view;
			}
		});
		// Face-to-face settlement box, read only at submit time.
		final CheckBox box = (CheckBox) view.findViewById(R.id.check);
		
		view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submission needs a quantity of at least 1.
				if(count.getInputValue()!=null&&count.getInputValue().intValue()>=1){
					// 提交订单
					SubmitOrderRequest submitOrderRequest = new SubmitOrderRequest();
					submitOrderRequest.setStoreId(data.getStoreId());
					// 抵扣券
					submitOrderRequest.setDeductionCoupons(coupons);
					// Cleared first so that repeated taps do not add duplicate product lines.
					products.clear();
					products.add(model);
					submitOrderRequest.setProductsOrCoupons(products);
					submitOrderRequest.setUserId(Const.getUSER().getUserId());
					// Uses the value left by the most recent refreshPrice.
					submitOrderRequest.setFinalAmount(totalPrice);
					// 是否当面结清
					if(box.isChecked()){
						submitOrderRequest.setDirectSettle(true);
					}else{
						submitOrderRequest.setDirectSettle(false);
					}
					submitOrderRequest.setOrderType(EnumOrderType.ServiceOrProduct);
					
					instance.orderSubmit(submitOrderRequest, new ExiuCallBack<OrderViewModel>() {
						@Override
						public void onSuccess(final OrderViewModel result) {
							// Set before navigating away, so onHiddenChanged pops this screen when
							// it becomes visible again.
							isPayFinished = true;
							if(EnumOrderStatus.Waiting_Buyer_ToPay.equals(result.getStatus())){
								// 要支付
							    OrderPaymentViewModel orderPaymentViewModel = new OrderPaymentViewModel(result.getOrderId(), TradeType.ServiceOrder);
							    put("OrderPaymentViewModel", orderPaymentViewModel);
								// The listener is registered statically on the payment fragment;
								// once payment finishes it opens the order detail with this
								// orderId.
								OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {
									
									@Override
									public void onPayFinished(Boolean flag) {
										put("orderId", result.getOrderId());
										launch(true, FragmentEnum.OwnerUserOrderDetailFragment);
									}
								});
								launch(true, FragmentEnum.OwnerPaymentFragment);
							}else{
								put("orderId", result.getOrderId());
								launch(true, FragmentEnum.OwnerUserOrderDetailFragment);
								
							}
						}
					});
				}else {
					ToastUtil.showShort(BaseActivity.getActivity(), "商品数量不能小于1");
				}
			}
		});
		return view;
	}
	
	private Map<Integer,OrderCouponViewModel> map = new HashMap<Integer,OrderCouponViewModel>();
	private boolean isPayFinished = false;
	/**
	 * Returns the cached model for a coupon account id, creating and caching one on first use, so
	 * every row for the same coupon shares one count.
	 */
	private OrderCouponViewModel getModel(UserCouponViewModel couponViewModel) {
		OrderCouponViewModel model = map.get(couponViewModel.getCouponAccountId());
		if(model==null){
			model = OrderCouponViewModel.convertFromUserCouponViewModel(couponViewModel);
			map.put(couponViewModel.getCouponAccountId(), model);
		}
		return model;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Leaves the order screen after an order was submitted and the user has come back to it.
		if(!hidden && isPayFinished)
			popStack();
	}

	/**
	 * Called on every quantity change, coupon count change and checkbox change. It rereads the
	 * product count and each checked coupon's face value times its count.
	 */
	private void refreshPrice() {
		// Example: price 30 × count 2 gives 60, shown as the subtotal. A coupon of face value 25
		// used 3 times then gives -15, which displays as "￥ 0 元" and sets totalPrice to 0.
		totalPrice = data.getPrice() * model.getCount(); 
		totalPrice = FormatHelper.round(totalPrice);
		price.setText(""+totalPrice);
		
		for (OrderCouponViewModel orderCouponViewModel : coupons) {
			totalPrice -= (orderCouponViewModel.getCouponFaceValue() * orderCouponViewModel.getCount());
		}
		if(totalPrice < 0){
			totalPrice = 0.0;
			finalPrice.setText("￥ 0 元");
		}else{
			// Only a non-negative remainder is formatted; a negative one is replaced by 0.0.
			totalPrice = FormatHelper.formatDouble(totalPrice);
			finalPrice.setText("￥ " +totalPrice + " 元");
		}
	}

}
