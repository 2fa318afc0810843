/*
 * Declares the settlement steps on an order: settle request, confirm, settle-confirm and cancel,
 * each taking the same SettleOrderRequest and an untyped CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.order.SettleOrderRequest;

public interface SettleOrderInterface {

	void settleOrderSettleConfirm(SettleOrderRequest request, CallBack callback);

	void settleOrderCancel(SettleOrderRequest request, CallBack callBack);

	void settleOrderConfirm(SettleOrderRequest request, CallBack callBack);

	void settleOrderSettleRequest(SettleOrderRequest request, CallBack callBack);
	
}
