/*
 * Describes one bank card tied to a user: account type and number, bank and branch names, holder
 * name, owner ID type and number, mobile number, province and city, plus a validation code and
 * request number. Each setter stores its value unchanged, and nothing checks that the fields agree
 * with one another.
 */
package com.ixradex.model.wallet;

public class DepositCardViewModel {
	private String accountType;
	private String bankAccount;
	private String bankName;
	private String bankUserName;
	private String branchName;
	private String city;
	/**
	 * Primitive int, so a card built without setDepositCardId reports 0 rather than null; userId
	 * behaves the same way.
	 */
	private int depositCardId;
	private String idType;
	private String mobileNo;
	private String ownerIdNumber;
	private String province;
	private int userId;
	/**
	 * The validation code and validation request number are plain strings kept side by side, with
	 * no format check, and both are null until set.
	 */
	private String validateCode;
	private String validateRequestNo;
	public String getAccountType() {
		return accountType;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankUserName() {
		return bankUserName;
	}
	public String getBranchName() {
		return branchName;
	}
	public String getCity() {
		return city;
	}
	public int getDepositCardId() {
		return depositCardId;
	}
	public String getIdType() {
		return idType;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getOwnerIdNumber() {
		return ownerIdNumber;
	}
	public String getProvince() {
		return province;
	}
	public int getUserId() {
		return userId;
	}
	public String getValidateCode() {
		return validateCode;
	}
	
	public void setAccountType(String value) {
		this.accountType = value;
	}
	public void setBankAccount(String value) {
		this.bankAccount = value;
	}
	public void setBankName(String value) { this.bankName = value;
	 }
	public void setBankUserName(String value) {
		this.bankUserName = value;
	}
	public void setBranchName(String value) {
		this.branchName = value;
	}
	public void setCity(String value) {
		this.city = value;
	}
	public void setDepositCardId(int value) {
		this.depositCardId = value;
	}
	public void setIdType(String value) {
		this.idType = value;
	}
	public void setMobileNo(String value) {
		this.mobileNo = value;
	}
	public void setOwnerIdNumber(String value) {
		this.ownerIdNumber = value;
	}
	public void setProvince(String value) {
		this.province = value;
	}
	public void setUserId(int value) {
		this.userId = value;
	}
	public void setValidateCode(String value) {
		this.validateCode = value;
	}
	/**
	 * These accessors sit after the others but follow the same plain store-and-return pattern.
	 */
	public String getValidateRequestNo() {
		return validateRequestNo;
	}
	public void setValidateRequestNo(String validateRequestNo) {
		this.validateRequestNo = validateRequestNo;
	}	
	
}
