/*
 * Carries the inputs for a price evaluation (start and end points, area code and sltAreaName, rule
 * type, a route id, a time string, a person count and a car owner user id), and its accessors
 * return fields unchanged with nothing checked or defaulted.
 */
package com.ixradex.model.chargingrule;

import com.ixradex.model.base.GisPoint;

public class EvaluatePriceRequest
{
    private String areaCode;
    /**
     * Every numeric field is Integer rather than int, so an unset value reads as null. Unboxing it
     * into an int throws NullPointerException.
     */
    private Integer carOwnerUserId;
    private String chargingRuleType;
    private GisPoint from;
    private Integer personCount;
    private Integer routeId;
    private String sltAreaName;
    /**
     * Time is plain text, and its format is left to whoever builds or reads the request.
     */
    private String time;
    private GisPoint to;

    public String getAreaCode()
    {
        return areaCode;
    }


    public Integer getPersonCount() {
        return personCount;
    }

    public void setPersonCount(Integer personCount) {
        this.personCount = personCount;
    }

    public Integer getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(Integer carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public String getChargingRuleType()
    {
        return chargingRuleType;
    }

    public GisPoint getFrom()
    {
        return from;
    }

    public Integer getRouteId()
    {
        return routeId;
    }

    public String getSltAreaName()
    {
        return sltAreaName;
    }

    public String getTime()
    {
        return time;
    }

    public GisPoint getTo()
    {
        return to;
    }

    public void setAreaCode(String value)
    {
        areaCode = value;
    }

    public void setChargingRuleType(String value)
    {
        chargingRuleType = value;
    }

    public void setFrom(GisPoint value)
    {
        from = value;
    }

    public void setRouteId(Integer value)
    {
        routeId = value;
    }

    public void setSltAreaName(String value)
    {
        sltAreaName = value;
    }

    public void setTime(String value)
    {
        time = value;
    }

    public void setTo(GisPoint value)
    {
        to = value;
    }
}
