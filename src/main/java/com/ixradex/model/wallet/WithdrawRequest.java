/*
 * Withdrawal request carrying an amount, a payment password and the target card as a
 * DepositCardViewModel holding the bank details.
 */
package com.ixradex.model.wallet;

public class WithdrawRequest {
	private String paymentPassword;
	private Double amount;
	/**
	 * Held by reference, so later edits to the passed card show up here too.
	 */
	private DepositCardViewModel bankCard;

	public String getPaymentPassword() {
		return paymentPassword;
	}

	public void setPaymentPassword(String paymentPassword) {
		this.paymentPassword = paymentPassword;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double value) {
		this.amount = value;
	}

	public DepositCardViewModel getBankCard() {
		return bankCard;
	}

	public void setBankCard(DepositCardViewModel bankCard) {
		this.bankCard = bankCard;
	}
}
