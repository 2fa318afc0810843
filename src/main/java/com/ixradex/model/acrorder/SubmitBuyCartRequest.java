/*
 * Collects everything needed to submit a purchase: the per-store item list, quantity, remarks,
 * contact details, delivery and payment choices, the chosen consignee address, that address broken
 * into province, city and street strings, and order and postage totals. Values move in and out
 * only through plain fields and accessors. Nothing here computes, derives or cross-checks one
 * value from another. toString joins most getters into one line.
 */
package com.ixradex.model.acrorder;

import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;

import java.util.List;

public class SubmitBuyCartRequest {
    private List<AcrStoreBuyCartViewModel> acrStoreList;// array 是 授权点商品列表
    /**
     * Public, like contact and phone, so code can write it directly and skip the setter; the
     * setter does nothing more, so both paths give the same result.
     */
    public String addressAreaName; //要去除的地址area
    private String buyerRemark;// string 是 买家备注
    /**
     * Integer, so getBuynum returns null when unset; assigning that to an int throws
     * NullPointerException.
     */
    private Integer buynum;// int 是 购买数量
    public String contact;//string 是 联系人

    /**
     * Primitive double, so an unset order price reads 0.0; nothing here relates it to
     * postagePrice.
     */
    private double orderPrice;//double 是 订单金额
    public String phone;// string 是 联系人电话
    private String sellerRemark;// string 是 卖家备注
    /**
     * Primitive int, so an unset storeId reads 0 and cannot be told apart from a real id of 0.
     */
    private int storeId;// int 是 品牌店ID
    /**
     * The accessors are isShopCar() and setShopCar(boolean), so under JavaBeans naming the
     * property is shopCar, not isShopCar.
     */
    private boolean isShopCar;

    /**
     * Set independently of deliveryTypeName; nothing here keeps the code and its display name in
     * step.
     */
    private String deliveryType;//运费方式 取字典表DeliveryType
    private String deliveryTypeName; // 中文类型：物流速递，快递，邮局

    private String paymentType;


    /**
     * Held alongside proviceName, sltAreaName and detailAddress, but no accessor fills one from
     * the other, so the two forms may differ unless the caller sets both.
     */
    private StoreConsigneeAddressViewModel address;//用户选取的收货信息


    private String proviceName;//收货人地址-省份名字
    private String sltAreaName;//收货人地址-地级市
    private String detailAddress;//收货人地址-街道、楼牌号

    private double postagePrice;//运费总额



    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getSltAreaName() {
        return sltAreaName;
    }

    public void setSltAreaName(String sltAreaName) {
        this.sltAreaName = sltAreaName;
    }

    public String getProviceName() {
        return proviceName;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public double getPostagePrice() {
        return postagePrice;
    }

    public void setPostagePrice(double postagePrice) {
        this.postagePrice = postagePrice;
    }


    public String getDeliveryType() {
        return deliveryType;
    }

    public StoreConsigneeAddressViewModel getAddress() {
        return address;
    }

    public void setAddress(StoreConsigneeAddressViewModel address) {
        this.address = address;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public  List<AcrStoreBuyCartViewModel> getAcrStoreList() {
        return acrStoreList;
    }

    public String getAddressAreaName() {
        return addressAreaName;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public Integer getBuynum() {
        return buynum;
    }

    public String getContact() {
        return contact;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public int getStoreId() {
        return storeId;
    }

    public boolean isShopCar() {
        return isShopCar;
    }

    public void setAcrStoreList( List<AcrStoreBuyCartViewModel> acrStoreList) {
        this.acrStoreList = acrStoreList;
    }

    public void setAddressAreaName(final String addressAreaName) {
        this.addressAreaName = addressAreaName;
    }

    public void setBuyerRemark(final String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public void setBuynum(final Integer buynum) {
        this.buynum = buynum;
    }

    public void setContact(final String contact) {
        this.contact = contact;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }



    public void setOrderPrice(final double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setSellerRemark(final String sellerRemark) {
        this.sellerRemark = sellerRemark;
    }

    public void setShopCar(boolean isShopCar) {
        this.isShopCar = isShopCar;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    @Override
    public String toString() {
        // Concatenates getter results into one string; null fields print as null and primitives as
        // their defaults. A request with only storeId 5 set shows getStoreId()=5,
        // getBuynum()=null, getOrderPrice()=0.0 and isShopCar()=false. The store list prints
        // through the list's own toString.
        return "SubmitBuyCartRequest [getProviceName=" + getProviceName() + ", getPostagePrice()=" + getPostagePrice() + ", getDeliveryType()=" + getDeliveryType() + ", getDeliveryTypeName()="
                + getDeliveryTypeName() + ", getAcrStoreList()=" + getAcrStoreList() + ", getAddress()=" + ", getAddressAreaName()=" + getAddressAreaName() + ", getBuyerRemark()="
                + getBuyerRemark() + ", getBuynum()=" + getBuynum() + ", getContact()=" + getContact() + ", getOrderPrice()=" + getOrderPrice() + ", getPhone()=" + getPhone()
                + ", getSellerRemark()=" + getSellerRemark() + ", getStoreId()=" + getStoreId() + ", isShopCar()=" + isShopCar() + ", getPaymentType()=" + getPaymentType()
                + "]";
    }

}
