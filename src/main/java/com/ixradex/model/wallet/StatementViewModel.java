/*
 * Read-only statement line from JSON; amount and afterBalance are doubles, the id and the date
 * Strings.
 */
package com.ixradex.model.wallet;

/**
 * A line of the wallet statement.
 */
public class StatementViewModel {
	private String stateMentId;
	private String statementTypeDesc;
	private double amount;
	private double afterBalance;
	private String createDate;

	public String getStateMentId() {
		return stateMentId;
	}

	public String getStatementTypeDesc() {
		return statementTypeDesc;
	}

	public double getAmount() {
		return amount;
	}

	public double getAfterBalance() {
		return afterBalance;
	}

	public String getCreateDate() {
		return createDate;
	}
}
