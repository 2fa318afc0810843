/*
 * Mutable bean holding the shipping details for a single order: the order number, where and to
 * whom it goes, and which carrier and tracking number it ships under. All six fields are Strings
 * that stay null until their setter runs. The accessors store and return values unchanged, so no
 * field is required, trimmed or format-checked here.
 */
package com.ixradex.model.acrorder;

public class DeliverRequest {
    private String acrOrderNo;// stirng 是 用户订单ID 人工配货不上传
    private String address;// string 是 用户地址

    private String contact;// string是
    private String expressName;// string是 快递公司
    private String expressNo;// string是 配送单号
    private String phone;// string是 联系电话

    public String getAcrOrderNo() {
        return acrOrderNo;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setAcrOrderNo(String acrOrderNo) {
        this.acrOrderNo = acrOrderNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
