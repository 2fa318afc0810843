/*
 * Holds one customer record of a store: the customer's identity and contact fields, car details,
 * head portrait pictures, an existence flag, and an order id with its payment time. Each getter
 * and setter passes its field straight through, so the picture list and the timestamp are shared
 * by reference, not copied. Primitive fields read as 0 or false when unset, while the reference
 * fields, userId among them, read as null.
 */
package com.ixradex.model.storecustomer;

import com.ixradex.model.base.PicStorage;

import java.sql.Timestamp;
import java.util.List;

public class StoreCustomerRecordViewModel {
    private String areaCode;
    private String carCode;
    private String carName;
    private String carNumber;
    /**
     * A list of pictures rather than a single image; it may be null or empty, so a caller taking
     * the first element has to check both cases.
     */
    private List<PicStorage> headPortrait;
    private String realName;
    private String nickName;
    private String phone;
    /**
     * Primitive boolean, so a record whose existence flag was never set reads as false.
     */
    private boolean isExist;
    private int orderId;
    /**
     * java.sql.Timestamp carries nanosecond precision beyond java.util.Date; it stays null when no
     * payment time was set.
     */
    private Timestamp payDate;
    /**
     * Boxed, unlike the int orderId, so a record without a user id reads as null instead of 0.
     */
    private Integer userId;

    public String getAreaCode() {
        return this.areaCode;
    }

    public String getCarCode() {
        return this.carCode;
    }

    public String getCarName() {
        return this.carName;
    }

    public String getCarNumber() {
        return this.carNumber;
    }

    public List<PicStorage> getHeadPortrait() {
        return headPortrait;
    }

    public boolean getIsExist() {
        return this.isExist;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public Timestamp getPayDate() {
        return this.payDate;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getRealName() {
        return this.realName;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public void setAreaCode(String value) {
        this.areaCode = value;
    }

    public void setCarCode(String value) {
        this.carCode = value;
    }

    public void setCarName(String value) {
        this.carName = value;
    }

    public void setCarNumber(String value) {
        this.carNumber = value;
    }

    public void setHeadPortrait(List<PicStorage> value) {
        this.headPortrait = value;
    }

    public void setIsExist(boolean value) {
        this.isExist = value;
    }

    public void setOrderId(int value) {
        this.orderId = value;
    }

    public void setPayDate(Timestamp value) {
        this.payDate = value;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public void setRealName(String value) {
        this.realName = value;
    }

    public void setUserId(Integer value) {
        this.userId = value;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
