/*
 * Serializable view of one order, holding store details, address, amounts, payment, delivery and
 * refund dates, remarks, product lines, reviews and after-service records. Most members are plain
 * accessors. getAllCount recomputes its total from products on every call and overwrites the
 * stored field, so a value from setAllCount lasts only until the next read.
 * getAcrOrderRefundAmount2 returns acrOrderRefundAmount instead of its own field. isPayToAcrStore
 * can be written through two setters.
 */
package com.ixradex.model.acrorder;

import com.ixradex.model.acrorderrefund.AcrOrderAfterServiceViewModel;
import com.ixradex.model.review.ReviewViewModel;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public class AcrOrderViewModel implements Serializable {
    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Cache for getAllCount, overwritten on each call.
     */
    private int allCount;

    /**
     * Adds one per unit of each product line's count, so the total equals the sum of counts.
     * Counts 2 and 3 give 5, and a line with count 0 or below adds nothing. An empty list gives 0,
     * but a null products list makes size() throw NullPointerException.
     */
    public int getAllCount() {
        // 统计数量
        allCount = 0;

        for (int i = 0; i < products.size(); i++) {
            // Runs count times per line, so a very large count means that many iterations.
            for (int j = 0; j < products.get(i).getCount(); j++) {
                allCount++;
            }
        }

        return allCount;
    }

    /**
     * The value set here is replaced by the next getAllCount call.
     */
    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    private String acrOrderNo;
    /**
     * The value returned by both getAcrOrderRefundAmount and getAcrOrderRefundAmount2.
     */
    private Double acrOrderRefundAmount;
    /**
     * Written by setAcrOrderRefundAmount2 but not read by any getter here.
     */
    private Double acrOrderRefundAmount2;
    private String acrStoreAccount;
    private int acrStoreId;
    private  String acrStoreName;
    private int acrStoreUserId;
    private String address;
    private String addressAreaCode;
    private String addressAreaName;
    /**
     * Boxed Doubles that may be null; this class computes no relation between amount,
     * discountAmount, expressAmount and finalAmount.
     */
    private Double amount;
    private Timestamp applyRefundDate;
    private String buyerRemark;
    /**
     * The Refound spelling carries into getCompleteRefoundDate and setCompleteRefoundDate, so it
     * is the bean property name.
     */
    private Timestamp completeRefoundDate;
    private Timestamp confirmRefundDate;
    private String contact;
    private Timestamp createDate;

    /**
     * 送货时间
     */
    private Timestamp deliveryDate;
    /**
     * 配送类型
     */
    private String deliveryType;
    private String detailStatus;
    private Double discountAmount;
    private Double expressAmount;
    private String expressName;
    private String expressNo;

    public String getExpressOtherName() {
        return expressOtherName;
    }

    public void setExpressOtherName(String expressOtherName) {
        this.expressOtherName = expressOtherName;
    }

    /**
     * An ordinary field reached only through the accessors declared above it.
     */
    private String expressOtherName;
    private Double finalAmount;
    //订单完成时间
    private Timestamp finishDate;

    /**
     * Read by getIsPayToAcrStore; both setIsPayToAcrStore and setPayToAcrStore write it.
     */
    private boolean isPayToAcrStore;
    private Timestamp payDate;
    private String payerAccount;
    private String paymentType;
    /**
     * Named payToAcrStorDate, matching its accessors' spelling.
     */
    private Timestamp payToAcrStorDate;
    private String phone;
    private String postCode;

    private String tradeNo;


    /**
     * The lines summed by getAllCount; held as given and null unless set.
     */
    private List<AcrOrderDetailViewModel> products;


    private List<ReviewViewModel> reviews;


    private String sellerRemark;


    private String status;


    private String storeAddress;


    private int storeId;


    private String storeName;


    private String storePhone;


    private int storeUserId;


    public String getAcrOrderNo() {
        return acrOrderNo;
    }

    public Double getAcrOrderRefundAmount() {
        return acrOrderRefundAmount;
    }

    /**
     * Returns acrOrderRefundAmount, so both refund getters always agree.
     */
    public Double getAcrOrderRefundAmount2() {
        return getAcrOrderRefundAmount();
    }

    public void setAcrOrderRefundAmount2(Double acrOrderRefundAmount2) {
        this.acrOrderRefundAmount2 = acrOrderRefundAmount2;
    }

    public String getAcrStoreAccount() {
        return acrStoreAccount;
    }

    public int getAcrStoreId() {
        return acrStoreId;
    }

    public String getAcrStoreName() {
        return acrStoreName;
    }

    public int getAcrStoreUserId() {
        return acrStoreUserId;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressAreaCode() {
        return addressAreaCode;
    }

    public String getAddressAreaName() {
        return addressAreaName;
    }

    public Double getAmount() {
        return amount;
    }

    public Timestamp getApplyRefundDate() {
        return applyRefundDate;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public Timestamp getCompleteRefoundDate() {
        return completeRefoundDate;
    }

    public Timestamp getConfirmRefundDate() {
        return confirmRefundDate;
    }

    public String getContact() {
        return contact;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDetailStatus() {
        return detailStatus;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getExpressAmount() {
        return expressAmount;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public Double getFinalAmount() {
        return finalAmount;
    }

    public Timestamp getFinishDate() {
        return finishDate;
    }


    public boolean getIsPayToAcrStore() {
        return isPayToAcrStore;
    }

    public Timestamp getPayDate() {
        return payDate;
    }

    public String getPayerAccount() {
        return payerAccount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Timestamp getPayToAcrStorDate() {
        return payToAcrStorDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }



    public List<AcrOrderDetailViewModel> getProducts() {
        return products;
    }

    public List<ReviewViewModel> getReviews() {
        return reviews;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public int getStoreUserId() {
        return storeUserId;
    }

    public void setAcrOrderNo(String value) {
        this.acrOrderNo = value;
    }

    public void setAcrOrderRefundAmount(Double value) {
        this.acrOrderRefundAmount = value;
    }

    public void setAcrStoreAccount(String value) {
        this.acrStoreAccount = value;
    }

    public void setAcrStoreId(int value) {
        this.acrStoreId = value;
    }

    public void setAcrStoreName(String value) {
        this.acrStoreName = value;
    }

    public void setAcrStoreUserId(int value) {
        this.acrStoreUserId = value;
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

    public void setAmount(Double value) {
        this.amount = value;
    }

    public void setApplyRefundDate(Timestamp value) {
        this.applyRefundDate = value;
    }

    public void setBuyerRemark(String value) {
        this.buyerRemark = value;
    }

    public void setCompleteRefoundDate(Timestamp value) {
        this.completeRefoundDate = value;
    }

    public void setConfirmRefundDate(Timestamp value) {
        this.confirmRefundDate = value;
    }

    public void setContact(String value) {
        this.contact = value;
    }

    public void setCreateDate(Timestamp value) {
        this.createDate = value;
    }

    public void setDeliveryDate(Timestamp value) {
        this.deliveryDate = value;
    }

    public void setDeliveryType(String value) {
        this.deliveryType = value;
    }

    public void setDetailStatus(String value) {
        this.detailStatus = value;
    }

    public void setDiscountAmount(Double value) {
        this.discountAmount = value;
    }

    public void setExpressAmount(Double value) {
        this.expressAmount = value;
    }

    public void setExpressName(String value) {
        this.expressName = value;
    }

    public void setExpressNo(String value) {
        this.expressNo = value;
    }

    public void setFinalAmount(Double value) {
        this.finalAmount = value;
    }

    public void setFinishDate(Timestamp value) {
        this.finishDate = value;
    }

    public void setIsPayToAcrStore(boolean value) {
        this.isPayToAcrStore = value;
    }

    public void setPayDate(Timestamp value) {
        this.payDate = value;
    }

    public void setPayerAccount(String value) {
        this.payerAccount = value;
    }

    public void setPaymentType(String value) {
        this.paymentType = value;
    }

    public void setPayToAcrStorDate(Timestamp value) {
        this.payToAcrStorDate = value;
    }

    /**
     * Same effect as setIsPayToAcrStore; with both setter names the flag is writable as
     * isPayToAcrStore and as payToAcrStore.
     */
    public void setPayToAcrStore(boolean isPayToAcrStore) {
        this.isPayToAcrStore = isPayToAcrStore;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public void setPostCode(String value) {
        this.postCode = value;
    }

    public void setProducts(List<AcrOrderDetailViewModel> value) {
        this.products = value;
    }

    public void setReviews(List<ReviewViewModel> value) {
        this.reviews = value;
    }

    public void setSellerRemark(String value) {
        this.sellerRemark = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setStoreAddress(String value) {
        this.storeAddress = value;
    }

    public void setStoreId(int value) {
        this.storeId = value;
    }

    public void setStoreName(String value) {
        this.storeName = value;
    }

    public void setStorePhone(String value) {
        this.storePhone = value;
    }

    public void setStoreUserId(int value) {
        this.storeUserId = value;
    }

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}


	/**
	 * Holds after-service records for the whole order, kept apart from the afterService held by
	 * each product line.
	 */
	private List<AcrOrderAfterServiceViewModel> afterServices;

	public List<AcrOrderAfterServiceViewModel> getAfterServices() {
		return afterServices;
	}

	public void setAfterServices(List<AcrOrderAfterServiceViewModel> afterServices) {
		this.afterServices = afterServices;
	}

}
