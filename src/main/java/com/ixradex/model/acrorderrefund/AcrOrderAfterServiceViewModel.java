/*
 * View model for an after-service request on an order: who is involved on each side, the request
 * type, reason, description and amount, photos, the application time, a status and a list of flow
 * entries. It holds data only. The accessors store and return values as given, with no checks or
 * conversions.
 */
package com.ixradex.model.acrorderrefund;

import com.ixradex.model.acrorder.OrderFlowViewModel;
import com.ixradex.model.base.PicStorage;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class AcrOrderAfterServiceViewModel {


    /**
     * Public, as is acrStoreUserId, so either can be written directly or through its setter with
     * the same result; both are primitive and read 0 until set.
     */
    public int storeUserId;
    public int acrStoreUserId;
    /**
     * Ids here are int, so an unset one reads 0, unlike the Integer ids of
     * QueryAcrOrderAfterRequest, which read null.
     */
    private int acrOrderId;//授权订单
    private String afterServiceType;//售后类型
    private int storeId;//品牌id
    private String storeName;//品牌名称


    private int acrStoreId;//授权型售后就用购买的店铺信息
    private String  acrStoreName;


    private String  reason;//申请原因
    private String  desc;//申请说明

    /**
     * Double wrapper: null means no amount, and unboxing it into a double would throw
     * NullPointerException.
     */
    private Double amount;//申请金额


    /**
     * Starts as an empty list, so getProofs is non-null unless setProofs(null) is called; the
     * getter returns this same list, so adding to it changes the model.
     */
    private List<PicStorage> proofs = new ArrayList<>();//附照片

    /**
     * Timestamp is mutable and the accessors share the same instance, so changing it outside
     * changes this model.
     */
    private Timestamp applyDate;//申请时间

    private String afterServiceStatus; //状态




    /**
     * Unlike proofs, not initialized: getProcess returns null until setProcess runs.
     */
    private List<OrderFlowViewModel> process;  //消息流程

    public int getStoreUserId() {
        return storeUserId;
    }

    public void setStoreUserId(int storeUserId) {
        this.storeUserId = storeUserId;
    }

    public int getAcrStoreUserId() {
        return acrStoreUserId;
    }

    public void setAcrStoreUserId(int acrStoreUserId) {
        this.acrStoreUserId = acrStoreUserId;
    }

    public int getAcrOrderId() {
        return acrOrderId;
    }

    public void setAcrOrderId(int acrOrderId) {
        this.acrOrderId = acrOrderId;
    }

    public String getAfterServiceType() {
        return afterServiceType;
    }

    public void setAfterServiceType(String afterServiceType) {
        this.afterServiceType = afterServiceType;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getAcrStoreId() {
        return acrStoreId;
    }

    public void setAcrStoreId(int acrStoreId) {
        this.acrStoreId = acrStoreId;
    }

    public String getAcrStoreName() {
        return acrStoreName;
    }

    public void setAcrStoreName(String acrStoreName) {
        this.acrStoreName = acrStoreName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public List<PicStorage> getProofs() {
        return proofs;
    }

    public void setProofs(List<PicStorage> proofs) {
        this.proofs = proofs;
    }

    public Timestamp getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Timestamp applyDate) {
        this.applyDate = applyDate;
    }

    public String getAfterServiceStatus() {
        return afterServiceStatus;
    }

    public void setAfterServiceStatus(String afterServiceStatus) {
        this.afterServiceStatus = afterServiceStatus;
    }

    public List<OrderFlowViewModel> getProcess() {
        return process;
    }

    public void setProcess(List<OrderFlowViewModel> process) {
        this.process = process;
    }
}
