/*
 * Holds one promotion income record: its own id, a user id and a downline id, an income amount,
 * and creation and withdrawal timestamps.
 */
package com.ixradex.model.userpromotion;

import java.sql.Timestamp;

public class UserPromotionIncomeViewModel {
	
	private Timestamp createDate;
	private int downlineId;
	/**
	 * The ids are primitives and read 0 when unset, but income and both timestamps stay null, so
	 * callers must null-check income before unboxing it.
	 */
	private Double income;
	private int userId;
	private int userPromotionIncomeId;
	private Timestamp withdrawalDate;
	
	public Timestamp getCreateDate() {
		return createDate;
	}
	public int getDownlineId() {
		return downlineId;
	}
	public Double getIncome() {
		return income;
	}
	public int getUserId() {
		return userId;
	}
	public int getUserPromotionIncomeId() {
		return userPromotionIncomeId;
	}
	public Timestamp getWithdrawalDate() {
		return withdrawalDate;
	}
	
	public void setCreateDate(Timestamp value) {
		this.createDate = value;
	}
	public void setDownlineId(int value) {
		this.downlineId = value;
	}
	public void setIncome(Double value) {
		this.income = value;
	}
	public void setUserId(int value) {
		this.userId = value;
	}
	public void setUserPromotionIncomeId(int value) {
		this.userPromotionIncomeId = value;
	}
	public void setWithdrawalDate(Timestamp value) {
		this.withdrawalDate = value;
	}
	
}
