/*
 * Holds one repair item of an order with count, name, price, id and type.
 */
package com.ixradex.model.order;

public class OrderRepaireViewModel {
	/**
	 * Leaves every field at its default, so all values come from the setters.
	 */
	public OrderRepaireViewModel() {
	}

	/**
	 * Sets id, type and price only; name stays null and count 0.
	 */
	public OrderRepaireViewModel(int serviceOrderRepaireId, String type, Double price) {
		this.serviceOrderRepaireId = serviceOrderRepaireId;
		this.type = type;
		this.price = price;
	}

	/**
	 * Sets name, type and price only; serviceOrderRepaireId and count stay 0.
	 */
	public OrderRepaireViewModel(String name, String type, Double price) {
		this.name = name;
		this.type = type;
		this.price = price;
	}

	private int count;
	private String name;
	private Double price;
	private int serviceOrderRepaireId;
	private String type;

	public int getCount() {
		return this.count;
	}

	public String getName() {
		return this.name;
	}

	public Double getPrice() {
		return this.price;
	}

	public int getServiceOrderRepaireId() {
		return this.serviceOrderRepaireId;
	}

	public String getType() {
		return this.type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setServiceOrderRepaireId(int serviceOrderRepaireId) {
		this.serviceOrderRepaireId = serviceOrderRepaireId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
