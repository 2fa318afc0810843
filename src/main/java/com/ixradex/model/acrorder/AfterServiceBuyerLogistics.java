/*
 * Bean pairing an id with a logistics company name and a logistics order number; the accessors
 * come first and the documented fields follow them, with no checks on any value.
 */
package com.ixradex.model.acrorder;

public class AfterServiceBuyerLogistics {

	public int getAcrOrderId() {
		return acrOrderId;
	}

	public void setAcrOrderId(int acrOrderId) {
		this.acrOrderId = acrOrderId;
	}

	/**
	 * The name is stored as given, so null or blank values pass through.
	 */
	public String getLogisticsCompanyName() {
		return logisticsCompanyName;
	}

	public void setLogisticsCompanyName(String logisticsCompanyName) {
		this.logisticsCompanyName = logisticsCompanyName;
	}

	public String getLogisticsOrderNo() {
		return logisticsOrderNo;
	}

	public void setLogisticsOrderNo(String logisticsOrderNo) {
		this.logisticsOrderNo = logisticsOrderNo;
	}

	/**
	 * 售后单id
	 */
	private int acrOrderId;
	/**
	 * 物流名称
	 */
	private String logisticsCompanyName;
	/**
	 * 快递单号
	 */
	private String logisticsOrderNo;

}
