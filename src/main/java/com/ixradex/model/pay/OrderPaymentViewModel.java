/*
 * Carries a list of order ids and an integer trade type code. The two filled constructors wrap one
 * id in a fresh list and store the enum's integer code.
 */
package com.ixradex.model.pay;

import java.util.ArrayList;
import java.util.List;

public class OrderPaymentViewModel {
	private List<String> orderId;
	public OrderPaymentViewModel() {
	}
	public OrderPaymentViewModel(int orderId,TradeType tradeType) {
		this.orderId = new ArrayList<String>();
		// String concatenation turns an int id such as 42 into "42".
		this.orderId.add(orderId+"");
		this.tradeType = tradeType.getValue();
	}
	public OrderPaymentViewModel(String orderId,TradeType tradeType) {
		this.orderId = new ArrayList<String>();
		this.orderId.add(orderId);
		this.tradeType = tradeType.getValue();
	}
	public List<String> getOrderId() {
		return orderId;
	}
	public void setOrderId(List<String> value) {
		orderId = value;
	}
	/** <see cref="TradeType" /> */
	private int tradeType;
	public int getTradeType() {
		return tradeType;
	}
	public void setTradeType(int value) {
		tradeType = value;
	}
}
