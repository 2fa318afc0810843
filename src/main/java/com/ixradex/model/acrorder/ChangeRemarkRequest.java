/*
 * Bundles an order number with buyer and seller remarks so they travel together; each setter
 * stores its string as given.
 */
package com.ixradex.model.acrorder;

public class ChangeRemarkRequest {
    /**
     * 订单号
     */
    private String acrOrderNo;
    /**
     * 买家备注
     */
    private String buyerRemark;
    /**
     * 卖家备注
     */
    private String sellerRemark;


    /**
     * Plain getters; a remark never set stays null, which differs from an empty string.
     */
    public String getAcrOrderNo() {
        return acrOrderNo;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public void setAcrOrderNo(String value) {
        this.acrOrderNo = value;
    }

    public void setBuyerRemark(String value) {
        this.buyerRemark = value;
    }

    public void setSellerRemark(String value) {
        this.sellerRemark = value;
    }
}
