/*
 * Builds an order-confirmation screen where the owner types an amount to pay a store, picks
 * coupons to deduct from it, and submits the order. The store comes from the fragment's stored
 * "StoreDetailModel" value, or from the issuing store of a store-scoped coupon passed in as
 * "Coupon". The price field and each coupon row's checkbox and count all update shared state and
 * then call refreshPrice, which recomputes totalPrice and the shown final amount. On confirm the
 * order is submitted, and the returned status decides whether the payment screen or the order
 * detail opens next. isPayFinished makes this screen close itself when it is shown again.
 */
package com.ixradex.fragment.owner.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.coupon.UserCouponRequestViewModel;
import com.ixradex.model.coupon.UserCouponViewModel;
import com.ixradex.model.enums.EnumCouponScopeType;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.order.OrderCouponViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.FormatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerPayStoreFragment extends BaseFragment {

	private StoreViewModel model;

	/**
	 * Coupons the user has checked for deduction. They are the same instances cached in map, so a
	 * rebuilt row finds its checked state with contains.
	 */
	private List<OrderCouponViewModel> coupons = new ArrayList<OrderCouponViewModel>();

	private EditText price;

	/**
	 * Entered amount minus the face value times count of every selected coupon. It may go
	 * negative, and it is only set by refreshPrice.
	 */
	private Double totalPrice;

	private TextView finalPrice;
	private List<SubmitOrderProductOrCoupon> products = new ArrayList<SubmitOrderProductOrCoupon>();
	private IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
	/**
	 * Set once an order is submitted successfully and read in onHiddenChanged to leave the screen.
	 */
	private boolean isPayFinished = false;

	/**
	 * Coupon handed in by the caller. It prefills the price with its face value and may replace
	 * the store.
	 */
	private UserCouponViewModel couponViewModel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = View.inflate(BaseActivity.getActivity(),
				R.layout.dialog_owner_store_pay_order, null);

		Object coupon= get("Coupon");
		Object store= get(BaseFragment.Keys.StoreDetailModel);
		if (store != null) {
			model = (StoreViewModel) store;
        }
		
        if (coupon != null) {
            couponViewModel = (UserCouponViewModel) coupon;

            // A store-scoped coupon overrides any passed store with a new model built from the
            // coupon's issuing store id and name.
            if (EnumCouponScopeType.Store.equals(couponViewModel.getCouponDefine().getCouponScopeType())){//此类券仅可使用在商家
                model = new StoreViewModel();
                model.setStoreId(couponViewModel.getCouponDefine().getIssueStoreId());
                model.setName(couponViewModel.getCouponDefine().getIssueStoreName());
            }
        }

		ExiuViewHeader1 header1 = (ExiuViewHeader1) view
				.findViewById(R.id.header);
		header1.initView("确认订单", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popStack();
			}
		}, BaseActivity.getMainColor());

		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(model.getName());

		finalPrice = (TextView) view.findViewById(R.id.finalPrice);

		final EditText productname = (EditText) view
				.findViewById(R.id.productname);
		price = (EditText) view.findViewById(R.id.price);
		price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps at most two decimals. For "12.345" the dot is at index 2 and 6 - 1 - 2 = 3
				// > 2, so the text is cut to "12.34" and the cursor is moved to the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						price.setText(s);
						price.setSelection(s.length());
					}
				}
				// A lone "." becomes "0.", with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					price.setText(s);
					price.setSelection(2);
				}

				// A leading zero may only be followed by a dot. "05" is reduced to "0", while
				// "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						price.setText(s.subSequence(0, 1));
						price.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the ones re-entered by the setText calls above,
				// so the total always follows the field.
				refreshPrice();
			}
		});

		if(couponViewModel!=null){
		    // Prefills the amount with the coupon's face value, which also triggers refreshPrice
		    // through the watcher.
		    price.setText(couponViewModel.getCouponDefine().getCouponFaceValue()+"");
		}
		// Called directly as well, so totalPrice is set even when no coupon prefilled the field.
		refreshPrice();

		ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view
				.findViewById(R.id.listView);
		// Shows how many coupon kinds the loaded page reports as usable.
		exiuPullToRefresh.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {

			@Override
			public void getPage(Page page) {
				((TextView) view.findViewById(R.id.couponcount))
						.setText(page.getRecordCount() + "类券可用");
			}
		});
		// Lists only this owner's non-expired coupons that fit the selected store.
		final UserCouponRequestViewModel request = new UserCouponRequestViewModel();
		request.setOwnerUserId(Const.getUSER().getUserId());
		request.setFitStoreId(model.getStoreId());
		request.setContainExpiration(false);
		exiuPullToRefresh
				.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener<UserCouponViewModel>() {

					@Override
					public void getData(Page page,
							ExiuCallBack exiuCallBack) {
						instance.couponGetUserCoupons(page, request,	exiuCallBack);
					}

					@Override
					public View getItemView(int position, View v,
							ViewGroup parent, final UserCouponViewModel data) {
						View view = View.inflate(BaseActivity.getActivity(),
								R.layout.item_owner_pay_store, null);
						TextView name = (TextView) view.findViewById(R.id.name);
						TextView detail = (TextView) view
								.findViewById(R.id.detail);
						final CheckBox box = (CheckBox) view
								.findViewById(R.id.checkbox);
						final EditText couponCount = (EditText) view
								.findViewById(R.id.usecouponcount);
						// Returns the cached model for this coupon account, so the count and
						// selection survive row recycling.
						final OrderCouponViewModel model = getModel(data);

						name.setText(data.getCouponDefine().getCouponName());
						TextView unit = (TextView) view.findViewById(R.id.unit);

						// Cash coupons show their count in yuan; other coupons show it in sheets.
						if (data.isCaseCoupon()) {
							unit.setText("元");
						} else {
							unit.setText("张");
						}

						detail.setText("【面值 ￥"
								+ data.getFaceValue4Show()
								+ "元】");
						// Upper limit for the count entered in this row.
						final int avaiableCout = data.getAvaiableCout();
						couponCount.setText(model.getCount()+"");
						couponCount
								.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(
											CharSequence s,
											int start,
											int before, int count) {
										// Empty or non-numeric text counts as 0, so clearing the
										// field sets the count to 0.
										int value = 0;
										try {
											value = Integer
													.parseInt(s.toString());
										} catch (Exception e) {
											e.printStackTrace();
										}

										// Above the limit, the field is reset to the limit. That
										// setText re-enters this watcher, which then stores the
										// limit and refreshes the price.
										if (value > avaiableCout) {
											ToastUtil
													.show(BaseActivity
															.getActivity(),
															"券卡数量不能超过 "
																	+ avaiableCout,
															Toast.LENGTH_LONG);
											couponCount.setText(""
													+ avaiableCout);
										} else {
											model.setCount(value);
											refreshPrice();
										}
									}

									@Override
									public void beforeTextChanged(
											CharSequence s,
											int start,
											int count, int after) {
									}

									@Override
									public void afterTextChanged(
											Editable s) {

									}
								});

						// Restores the checked state before the listener is attached, so this
						// programmatic change does not add or remove the coupon.
						if (coupons.contains(model)) {
							box.setChecked(true);
						} else {
							box.setChecked(false);
						}

						box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// Reacts only while the row is visible on screen.
								if (buttonView.isShown()) {
									if (isChecked) {
										// When the amount is already covered, checking is refused.
										// The resulting uncheck re-enters this listener and only
										// removes a coupon that was never added.
										if (totalPrice <= 0) {
											ToastUtil
													.showShort(BaseActivity
															.getActivity(),
															getActivity()
																	.getString(
																			R.string.noNeedUseCoupon));
											box.setChecked(false);
											return;
										} else {
											ToastUtil
													.showShort(BaseActivity
															.getActivity(),
															"最多可使用"
																	+ avaiableCout
																	+ "张");
											// The coupon is deducted with whatever count its row
											// currently holds.
											coupons.add(model);
										}
									} else {
										coupons.remove(model);
									}
									refreshPrice();
								}
							}
						});

						return view;
					}
				});

		// Chooses whether the order is settled directly instead of waiting for payment.
		final CheckBox box = (CheckBox) view.findViewById(R.id.check);
		view.findViewById(R.id.sure).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						        // An empty field is treated as 0, which the next check rejects.
						        double avlideUserPrice = Double.parseDouble(TextUtils
                                        .isEmpty(price.getText().toString()) ? "0"
                                        : price.getText().toString());
						    
							if (avlideUserPrice<= 0) {
                                ToastUtil.showShort(BaseActivity.getActivity(),
                                        "请输入正确的金额");
                            } else {
                                SubmitOrderRequest request = new SubmitOrderRequest();
                                request.setStoreId(model.getStoreId());
                                request.setDeductionCoupons(coupons);
                                request.setUserId(Const.getUSER().getUserId());
                                // A negative total, for example from over-deducting coupons, is
                                // submitted as 0.
                                request.setFinalAmount(Math.max(0d, totalPrice));
    
							        final SubmitOrderProductOrCoupon product = new SubmitOrderProductOrCoupon();
                                // Cleared on each tap so repeated submissions carry exactly one
                                // product line.
                                products.clear();
                                products.add(product);
                                if (box.isChecked()) {
                                    request.setDirectSettle(true);
                                } else {
                                    request.setDirectSettle(false);
                                }
    
                                product.setProductName(productname.getText()
                                        .toString().trim());
                                // The single line item uses the entered amount as its unit price
                                // with a count of 1.
                                product.setProductUnitPrice(Double
                                        .parseDouble(TextUtils.isEmpty(price
                                                .getText().toString()) ? "0"
                                                : price.getText().toString()));
                                product.setCount(1);
                                request.setProductsOrCoupons(products);
                                request.setOrderType(EnumOrderType.ServiceOrProduct);
                                instance.orderSubmit(request, new ExiuCallBack<OrderViewModel>() {
    
                                    @Override
                                    public void onSuccess(
                                            final OrderViewModel result) {
                                        isPayFinished = true;
                                        // 调用支付
                                        if(EnumOrderStatus.Waiting_Buyer_ToPay.equals(result.getStatus())){
                                            OrderPaymentViewModel orderPaymentViewModel = new OrderPaymentViewModel(
                                                    result.getOrderId(),
                                                    TradeType.ServiceOrder);
                                            // Stored for the payment screen to read the order id
                                            // and trade type.
                                            put("OrderPaymentViewModel",
                                                    orderPaymentViewModel);    
                                            // The listener is set on OwnerPaymentFragment itself,
                                            // not on an instance. Whether payment succeeds or not,
                                            // the order detail opens afterwards.
                                            OwnerPaymentFragment
                                            .setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {
                                                
                                                @Override
                                                public void onPayFinished(Boolean successful) {
                                                  put("orderId", result.getOrderId());
                                                    launch(
                                                            true,
                                                            FragmentEnum.OwnerUserOrderDetailFragment);
                                                }
                                            });
                                             launch(
                                                     true,
                                                     FragmentEnum.OwnerPaymentFragment);                                        
                                        }else{//直接调入结算产生的订单
                                            put("orderId", result.getOrderId());
                                            launch(
                                                    true,
                                                    FragmentEnum.OwnerUserOrderDetailFragment);
                                        }
                                          
                                    }
                                });
                            }
						}
				});

		return view;
	}

	/**
	 * Caches one OrderCouponViewModel per coupon account id and converts from the user coupon only
	 * on first use.
	 */
	protected OrderCouponViewModel getModel(
			final UserCouponViewModel data) {
		OrderCouponViewModel m = map.get(data.getCouponAccountId());
		if (m == null) {
			m = OrderCouponViewModel
					.convertFromUserCouponViewModel(data);
			map.put(data.getCouponAccountId(), m);
		}
		return m;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the screen reappears after an order was submitted, it pops itself instead of
		// showing the filled form again.
		if (!hidden) {
			if (isPayFinished) {
				popStack();
			}
		}
	}

	private Map<Integer, OrderCouponViewModel> map = new HashMap<Integer, OrderCouponViewModel>();

	/**
	 * Parses the field with FormatHelper and subtracts the face value times count of each selected
	 * coupon in order.
	 */
	private void refreshPrice() {
		totalPrice = FormatHelper.parseDouble(price.getText().toString());
		for (OrderCouponViewModel orderCouponViewModel : coupons) {
			totalPrice -= (orderCouponViewModel.getCouponFaceValue() * orderCouponViewModel
					.getCount());
		}
		// totalPrice may stay negative; the label and the submitted final amount are clamped to 0.
		// For example, price 50 and a 20-yuan coupon with count 3 gives -10, shown as "￥ 0 元".
		if (totalPrice<0) {
			finalPrice.setText("￥ 0 元");	
		} else {
			finalPrice.setText("￥ "
                    + FormatHelper.formatNotScientific(totalPrice) + " 元");
		}

	}

}
