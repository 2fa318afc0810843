/*
 * Holds the result of a route lookup: a distance, a spend time, a spend price and a taxi price.
 */
package com.ixradex.model.chargingrule;

public class RouteMatrixResponse  {

    /**
     * distance and spendTime are int and read 0 when unset. spendPrice and taxiPrice are Double
     * and read null, so an absent price stays distinct from a zero price.
     */
    private int distance;
    private Double spendPrice;
    private int spendTime;

    public int getDistance() {
        return distance;
    }

    public Double getSpendPrice() {
        return spendPrice;
    }

    public int getSpendTime() {
        return spendTime;
    }

    public void setDistance(int value) {
        distance = value;
    }

    public void setSpendPrice(Double value) {
        spendPrice =value;
    }

    public void setSpendTime(int value) {
        spendTime = value;
    }

    private Double taxiPrice;

    public Double getTaxiPrice() {
        return taxiPrice;
    }

    public void setTaxiPrice(Double taxiPrice) {
        this.taxiPrice = taxiPrice;
    }
}
