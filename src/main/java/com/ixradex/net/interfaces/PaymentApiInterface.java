/*
 * Declares payment calls: submitting a payment, reporting a payment result, and fetching the
 * payment view model for an order.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.PaymentResult;
import com.ixradex.model.pay.PaymentViewModel;

public interface PaymentApiInterface {
	
	void paymentApiSubmitPayment(PaymentViewModel mode, CallBack<PaymentViewModel> callback);
	
	/**
	 * Carries a PaymentResult; its CallBack<Void> delivers no result value.
	 */
	void paymentApiNotify(PaymentResult paymentResult, CallBack<Void> callback);
	
	void paymentApiGetPaymentViewModelByOrderId(OrderPaymentViewModel request, CallBack<PaymentViewModel> callback);
}
