/*
 * Holds a list of car condition pictures together with the lessor user ID and rental order ID they
 * belong to; there is no logic.
 */
package com.ixradex.model.rentalcar;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class AddCarConditionRequest {
	private List<PicStorage> carCondition;
	private Integer lessorUserId;
	private Integer rentalCarOrderId;
	public List<PicStorage> getCarCondition() {
		return carCondition;
	}
	public void setCarCondition(List<PicStorage> carCondition) {
		this.carCondition = carCondition;
	}
	/**
	 * Returns int by unboxing the Integer field, so the ID must be set first or this throws
	 * NullPointerException; getLessorUserId behaves the same way.
	 */
	public int getRentalCarOrderId() {
		return rentalCarOrderId;
	}
	public void setRentalCarOrderId(int rentalCarOrderId) {
		this.rentalCarOrderId = rentalCarOrderId;
	}
	public int getLessorUserId() {
		return lessorUserId;
	}
	public void setLessorUserId(int lessorUserId) {
		this.lessorUserId = lessorUserId;
	}
	
}
