/*
 * Carries the data for submitting a rental car order: the period, hand-over place, listing ID, who
 * is asking and in which role, payment mode, price figures and oil fee method. It only stores
 * values. Nothing here checks the dates or IDs, or that finalAmount agrees with quotePrice.
 */
package com.ixradex.model.rentalcar;

import com.ixradex.model.base.GeoLocationViewModel;

public class SubmitRentalCarOrderRequest {

    private String rentalStartDate;

    public String getRentalStartDate() {
        return rentalStartDate;
    }

    public void setRentalStartDate(String rentalStartDate) {
        this.rentalStartDate = rentalStartDate;
    }

    private String rentalEndDate;

    public String getRentalEndDate() {
        return rentalEndDate;
    }

    public void setRentalEndDate(String rentalEndDate) {
        this.rentalEndDate = rentalEndDate;
    }

    private GeoLocationViewModel handOverPlace;

    public GeoLocationViewModel getHandOverPlace() {
        return handOverPlace;
    }

    public void setHandOverPlace(GeoLocationViewModel handOverPlace) {
        this.handOverPlace = handOverPlace;
    }

    /**
     * Primitive, so it defaults to false, while the boxed fields below default to null.
     */
    private boolean isServiceProviderRequest;

    /**
     * Both this and setIsServiceProviderRequest write the same field, so whichever is called last
     * decides the value.
     */
    public void setServiceProviderRequest(boolean isServiceProviderRequest) {
        this.isServiceProviderRequest = isServiceProviderRequest;
    }

    public boolean getIsServiceProviderRequest() {
        return isServiceProviderRequest;
    }

    public void setIsServiceProviderRequest(boolean value) {
        this.isServiceProviderRequest = value;
    }

    private String paymentModeType;

    public String getPaymentModeType() {
        return paymentModeType;
    }

    public void setPaymentModeType(String value) {
        this.paymentModeType = value;
    }

    /**
     * requestUserId and rentalCarPublishId are Integer and returned as is, so unlike int getters
     * they pass null through without throwing.
     */
    private Integer requestUserId;

    public Integer getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(Integer value) {
        this.requestUserId = value;
    }

    private Integer rentalCarPublishId;

    public Integer getRentalCarPublishId() {
        return rentalCarPublishId;
    }

    public void setRentalCarPublishId(Integer value) {
        this.rentalCarPublishId = value;
    }

    private Double quotePrice;

    public Double getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(Double value) {
        this.quotePrice = value;
    }

    private Double finalAmount;

    public Double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(Double value) {
        this.finalAmount = value;
    }

    /**
     * Boxed Boolean with three states; null means the caller never set it, which is distinct from
     * false.
     */
    private Boolean containExcludingInsurance;

    public Boolean getContainExcludingInsurance() {
        return containExcludingInsurance;
    }

    public void setContainExcludingInsurance(Boolean value) {
        this.containExcludingInsurance = value;
    }

    /**
     * A free-form string, the same type as the oilFeeCalMethod held by the order view model.
     */
    private String oilFeeCalMethod;

    public String getOilFeeCalMethod() {
        return oilFeeCalMethod;
    }

    public void setOilFeeCalMethod(String value) {
        this.oilFeeCalMethod = value;
    }

}
