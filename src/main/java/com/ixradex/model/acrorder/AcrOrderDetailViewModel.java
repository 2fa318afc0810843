/*
 * Models one product line of an order together with an optional after-service record. Plain fields
 * cover the line itself. Each s_ getter except the two user-id ones reads through afterService
 * instead of its own field, and when afterService is null it returns an empty string, 0.00, an
 * empty list or the current time. The s_ setters write fields that those getters do not read. The
 * ForCtrl accessors work on the after-service proof list and need afterService set first.
 */
package com.ixradex.model.acrorder;

import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.model.acrorderrefund.AcrOrderAfterServiceViewModel;
import com.ixradex.model.acrproduct.DescInfo;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.util.BitmapUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class AcrOrderDetailViewModel {

    /**
     * Read by getIsReview and written by setIsReview, so the bean property keeps the is prefix.
     */
    private boolean isReview;


    private int acrOrderId;
    private int acrTemplateDetailId;


    /**
     * Boxed Doubles here and for freight and unitPrice may be null, unlike getS_amount, which
     * always returns a number.
     */
    private Double addtionalCost;
    private AcrOrderAfterServiceViewModel afterService;

    private int count;

    private int productId;
    private String name;

    private String orderNo;

    /**
     * Stored as int but exposed as Integer, so passing null to the setter throws
     * NullPointerException on unboxing, and the getter never returns null.
     */
    private int s_storeUserId;

    private int s_acrStoreUserId;

    private  String s_acrStoreName;

    private List<DescInfo> desc;
    private Double freight;
    private List<PicStorage> productPic;

    private String s_afterServiceType;
    private String s_storeName;
    private String s_reason;

    private String s_desc;
    private Double s_amount;

    /**
     * Starts as an empty list, but getS_proofs reads afterService, so this field only changes
     * through setS_proofs.
     */
    private List<PicStorage> s_proofs = new ArrayList<>();
    private Timestamp s_applyDate;

    private String s_afterServiceStatus;
    private  Double unitPrice;

    public Integer getS_storeUserId() {
        return s_storeUserId;
    }

    public void setS_storeUserId(Integer s_storeUserId) {
        this.s_storeUserId = s_storeUserId;
    }

    public Integer getS_acrStoreUserId() {
        return s_acrStoreUserId;
    }

    public void setS_acrStoreUserId(Integer s_acrStoreUserId) {
        this.s_acrStoreUserId = s_acrStoreUserId;
    }

    /**
     * Empty string when afterService is null, otherwise the record's acrStoreName; the
     * s_acrStoreName field is not consulted.
     */
    public String getS_acrStoreName() {
        if (isServiceNull()) return "";

        return getAfterService().getAcrStoreName();
    }

    public void setS_acrStoreName(String s_acrStoreName) {
        this.s_acrStoreName = s_acrStoreName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    /**
     * Has no null guard, so afterService must be set or this throws NullPointerException.
     */
    public List<PicStorage> getProductPicsForCtrl() {
        return  getAfterService().getProofs();
    }

    /**
     * Hands the bitmaps, the after-service proof list and the AutoParts_Product upload type to
     * BitmapUtil, so afterService must be non-null.
     */
    public void setProductPicsForCtrl(List<ExiuBitmap> bitmapList) {

        BitmapUtil.convertExiuBitmap2PicStorage(bitmapList,  getAfterService().getProofs(),EnumUploadPicType.AutoParts_Product);
    }

    public String getS_afterServiceType() {
        if (isServiceNull()) return "";

        return getAfterService().getAfterServiceType();
    }

    public void setS_afterServiceType(String s_afterServiceType) {
        this.s_afterServiceType = s_afterServiceType;
    }

    public String getS_storeName() {
        if (isServiceNull()) return "";
        return getAfterService().getStoreName();
    }

    public void setS_storeName(String s_storeName) {
        this.s_storeName = s_storeName;
    }

    public String getS_reason() {
        if (isServiceNull()) return "";
        return getAfterService().getReason();
    }

    public void setS_reason(String s_reason) {
        this.s_reason = s_reason;
    }

    public String getS_desc() {
        if (isServiceNull()) return "";
        return getAfterService().getDesc();
    }

    public void setS_desc(String s_desc) {
        this.s_desc = s_desc;
    }

    /**
     * Returns 0.00 without an after-service record; otherwise it unboxes the record's amount
     * through doubleValue, so that amount must be non-null.
     */
    public Double getS_amount() {
        if (isServiceNull()) return 0.00;
        return getAfterService().getAmount().doubleValue();
    }

    public void setS_amount(Double s_amount) {
        this.s_amount = s_amount;
    }

    /**
     * Returns a fresh empty list when afterService is null, so adding to it stores nothing;
     * otherwise the record's own list comes back.
     */
    public List<PicStorage> getS_proofs() {

        if (isServiceNull()) return new ArrayList<>();
        return getAfterService().getProofs();
    }

    public void setS_proofs(List<PicStorage> s_proofs) {

        this.s_proofs = s_proofs;
    }

    /**
     * Falls back to the current time rather than null, so a missing record reads as applied now.
     */
    public Timestamp getS_applyDate() {
        if (isServiceNull()) return new Timestamp(System.currentTimeMillis());
        return getAfterService().getApplyDate();
    }

    public void setS_applyDate(Timestamp s_applyDate) {
        this.s_applyDate = s_applyDate;
    }

    public String getS_afterServiceStatus() {
        if (isServiceNull()) return "";
        return getAfterService().getAfterServiceStatus();
    }

    public void setS_afterServiceStatus(String s_afterServiceStatus) {
        this.s_afterServiceStatus = s_afterServiceStatus;
    }

    public int getAcrOrderId() {
        return acrOrderId;
    }

    public int getAcrTemplateDetailId() {
        return acrTemplateDetailId;
    }

    public Double getAddtionalCost() {
        return addtionalCost;
    }

    public int getCount() {
        return count;
    }

    public List<DescInfo> getDesc() {
        return desc;
    }

    public Double getFreight() {
        return freight;
    }

    public boolean getIsReview() {
        return isReview;
    }

    public String getName() {
        return name;
    }

    public int getProductId() {
        return productId;
    }

    public List<PicStorage> getProductPic() {
        return productPic;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setAcrOrderId(int value) {
        this.acrOrderId = value;
    }

    public void setAcrTemplateDetailId(int value) {
        this.acrTemplateDetailId = value;
    }

    public void setAddtionalCost(Double value) {
        this.addtionalCost = value;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public void setDesc(List<DescInfo> value) {
        this.desc = value;
    }

    public void setFreight(Double value) {
        this.freight = value;
    }

    public void setIsReview(boolean value) {
        this.isReview = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setProductId(int value) {
        this.productId = value;
    }

    public void setProductPic(List<PicStorage> value) {
        this.productPic = value;
    }

    public void setUnitPrice(Double value) {
        this.unitPrice = value;
    }

    public AcrOrderAfterServiceViewModel getAfterService() {
        return afterService;
    }

    public void setAfterService(AcrOrderAfterServiceViewModel afterService) {
        this.afterService = afterService;
    }


    /**
     * Shared null test for the s_ getters; it checks afterService only, not the fields inside it.
     */
    private boolean isServiceNull() {
        return getAfterService() == null;
    }

}
