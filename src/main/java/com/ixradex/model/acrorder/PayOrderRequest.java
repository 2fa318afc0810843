/*
 * Request to pay several orders in one call, with a payment method, an optional payer account and
 * a trade number; every field starts null and nothing here checks it.
 */
package com.ixradex.model.acrorder;

import java.util.List;

public class PayOrderRequest {
    /**
     * The getter hands back this same list, so a caller that edits it edits the request; null and
     * empty lists pass through unchecked.
     */
    private List<String> acrOrderNoList;// array 是 要支付的订单号
    private String payerAccount;// string 否 付款账号
    private String paymentType;// string 是 付款方式
    private String tradeNo;// string

    public List<String> getAcrOrderNoList() {
        return acrOrderNoList;
    }

    public String getPayerAccount() {
        return payerAccount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAcrOrderNoList(List<String> acrOrderNoList) {
        this.acrOrderNoList = acrOrderNoList;
    }

    public void setPayerAccount(String payerAccount) {
        this.payerAccount = payerAccount;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

}
