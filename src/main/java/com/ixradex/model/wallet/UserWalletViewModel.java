/*
 * Wallet snapshot for one user: a nullable Double balance with a hash string stored beside it, an
 * int withdrawal fee, two description texts, a payment password and the list of deposit cards,
 * each a DepositCardViewModel. The accessors only store and return fields.
 */
package com.ixradex.model.wallet;

import java.util.List;

public class UserWalletViewModel {
	private Double balance;
	private String balanceHash;

	/**
	 * setCards keeps the given list reference and getCards returns that same list, so changes made
	 * through either side show on the other; the list is null until set.
	 */
	private List<DepositCardViewModel> cards;
	private String paymentPassword;
	private String tplusHDesc;

	private int userId;
	private int withDrawFee;

	private String withdrawDesc;

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPaymentPassword() {
		return paymentPassword;
	}

	public void setPaymentPassword(String paymentPassword) {
		this.paymentPassword = paymentPassword;
	}

	public String getBalanceHash() {
		return balanceHash;
	}

	public void setBalanceHash(String balanceHash) {
		this.balanceHash = balanceHash;
	}

	public int getWithDrawFee() {
		return withDrawFee;
	}

	public void setWithDrawFee(int withDrawFee) {
		this.withDrawFee = withDrawFee;
	}

	public String getWithdrawDesc() {
		return withdrawDesc;
	}

	public void setWithdrawDesc(String withdrawDesc) {
		this.withdrawDesc = withdrawDesc;
	}

	public String getTplusHDesc() {
		return tplusHDesc;
	}

	public void setTplusHDesc(String tplusHDesc) {
		this.tplusHDesc = tplusHDesc;
	}

	public List<DepositCardViewModel> getCards() {
		return cards;
	}

	public void setCards(List<DepositCardViewModel> cards) {
		this.cards = cards;
	}
}
