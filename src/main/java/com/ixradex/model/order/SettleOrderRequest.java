/*
 * Mutable holder of a TradeType, an int order id and an int passenger count, each with a getter
 * and setter. Unset ints read as 0 and the trade type reads as null.
 */
package com.ixradex.model.order;

import com.ixradex.model.pay.TradeType;

public class SettleOrderRequest
{
	private TradeType tradeType;
	
	private int orderId;
	
	private int passsengerCount;

	public TradeType getTradeType()
	{
		return tradeType;
	}

	public void setTradeType(TradeType tradeType)
	{
		this.tradeType = tradeType;
	}

	public int getOrderId()
	{
		return orderId;
	}

	public void setOrderId(int orderId)
	{
		this.orderId = orderId;
	}

	public int getPasssengerCount()
	{
		return passsengerCount;
	}

	public void setPasssengerCount(int passsengerCount)
	{
		this.passsengerCount = passsengerCount;
	}
}
