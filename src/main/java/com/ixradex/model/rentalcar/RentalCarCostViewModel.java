/*
 * Holds the cost figures for a rental: insurance fee, rent excluding insurance, deposit and number
 * of rental days, with no arithmetic between them.
 */
package com.ixradex.model.rentalcar;

public class RentalCarCostViewModel {

    private Double insurancePrice;// 保险费

	private Double excludingInsurancePrice;// 租金（不含保险）

	private Double depositAmount;// 押金

	/**
	 * A Double, so fractional day counts can be stored; like every field here it stays null until
	 * set.
	 */
	private Double rentalDays;//当前多少天

	public Double getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(Double value) {
		this.insurancePrice = value;
	}

	public Double getExcludingInsurancePrice() {
		return excludingInsurancePrice;
	}

	public void setExcludingInsurancePrice(Double value) {
		this.excludingInsurancePrice = value;
	}

	public Double getDepositAmount() {
		return depositAmount;
	}

	public void setDepositAmount(Double value) {
		this.depositAmount = value;
	}

	public Double getRentalDays() {
		return rentalDays;
	}

	public void setRentalDays(Double value) {
		this.rentalDays = value;
	}
}
