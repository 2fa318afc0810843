/*
 * Bean holding an order's delivery address: street text, area code and name, contact, phone and
 * postcode, all Strings with plain accessors.
 */
package com.ixradex.model.acrorder;

/**
 * 汽配商城订单，地址信息
 */
public class AcrOrderAddressViewModel {


    private String address;


    /**
     * 地址所在地编码
     */

    private String addressAreaCode;


    /**
     * Stored apart from addressAreaCode; nothing here keeps the two in step, so callers set both.
     */
    private String addressAreaName;


    private String contact;


    private String phone;


    /**
     * Kept as a String, so leading zeros in a postcode survive.
     */
    private String postCode;


    public String getAddress() {
        return address;
    }

    public String getAddressAreaCode() {
        return addressAreaCode;
    }

    public String getAddressAreaName() {
        return addressAreaName;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public void setAddressAreaCode(String value) {
        this.addressAreaCode = value;
    }

    public void setAddressAreaName(String value) {
        this.addressAreaName = value;
    }

    public void setContact(String value) {
        this.contact = value;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public void setPostCode(String value) {
        this.postCode = value;
    }
}
