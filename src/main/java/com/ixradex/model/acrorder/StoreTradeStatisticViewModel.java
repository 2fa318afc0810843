/*
 * Read-only, filled from JSON: a customer's name with the count and the total amount of their
 * trades.
 */
package com.ixradex.model.acrorder;

/**
 * A customer's trades with the store.
 */
public class StoreTradeStatisticViewModel {
	private String name;
	private int tradeCount;
	private double tradeAmount;

	public String getName() {
		return name;
	}

	public int getTradeCount() {
		return tradeCount;
	}

	public double getTradeAmount() {
		return tradeAmount;
	}
}
