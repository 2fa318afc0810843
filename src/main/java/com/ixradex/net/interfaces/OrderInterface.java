/*
 * Declares the order lifecycle calls: store trade statistics, getting, listing and submitting
 * orders, processing or cancelling before payment, the refund request, confirm and reject
 * exchange, settlement confirmation and coupon deduction lookup. Every method returns void and
 * delivers its result through a typed CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.acrorder.StoreTradeStatisticViewModel;
import com.ixradex.model.order.ConfirmRefundRequest;
import com.ixradex.model.order.CouponDeductionRequest;
import com.ixradex.model.order.CouponDeductionViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.ProcessOrderRequest;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.model.order.SubmitOrderRequest;

public interface OrderInterface {

	void orderQueryStoreTrade(Page page, int storeId, CallBack<Page<StoreTradeStatisticViewModel>> callback);
	
	void orderGet(int orderId, CallBack<OrderViewModel> callback);
	
	void orderSubmit(SubmitOrderRequest request, CallBack<OrderViewModel> callBack);
	
	/**
	 * orderProcess and orderCancelBeforPayment share ProcessOrderRequest and both report a
	 * Boolean.
	 */
	void orderProcess(ProcessOrderRequest request, CallBack<Boolean> callback);
	
	void orderCancelBeforPayment(ProcessOrderRequest request, CallBack<Boolean> callback);
	
	void orderGetList(Page page, QueryOrderRequest request, CallBack<Page<OrderViewModel>> callback);
	
	/**
	 * Requesting and rejecting a refund need only the order id, while confirming one takes a
	 * ConfirmRefundRequest.
	 */
	void orderRequestRefund(int orderId, CallBack<Void> callback);
	
	void orderConfirmRefund(ConfirmRefundRequest request, CallBack<Void> callback);
	
	void orderRejectRefund(int orderId, CallBack<Void> callback);
	
	void orderSettleConfirm(int orderId, CallBack<Void> callback);
	
	void orderGetCouponDeductions(Page<?> page, CouponDeductionRequest request, CallBack<Page<CouponDeductionViewModel>> callback);
}
