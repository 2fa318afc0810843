/*
 * Holds one charging rule as plain mutable state (an area code and name, a rule type, start and
 * end times as strings, and four numeric amount and distance values) and only stores and returns
 * them, with no checks or arithmetic.
 */
package com.ixradex.model.chargingrule;

public class ChargingRuleViewModel
{
    /**
     * Every field is a wrapper type or a String, so each reads back as null until its setter is
     * called. A caller doing arithmetic on amount, iniDistance, unitAmount or unitDistance must
     * handle null before unboxing.
     */
    private Double amount;
    private String areaCode;
    private String areaName;
    private String chargingRuleType;
    /**
     * Times are held as free text, and no format or ordering between startTime and endTime is
     * enforced here.
     */
    private String endTime;
    private Integer id;
    private Double iniDistance;
    private String startTime;
    private Double unitAmount;
    private Double unitDistance;

    public Double getAmount()
    {
        return amount;
    }

    public String getAreaCode()
    {
        return areaCode;
    }

    public String getAreaName()
    {
        return areaName;
    }

    public String getChargingRuleType()
    {
        return chargingRuleType;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public Integer getId()
    {
        return id;
    }

    public Double getIniDistance()
    {
        return iniDistance;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public Double getUnitAmount()
    {
        return unitAmount;
    }

    public Double getUnitDistance()
    {
        return unitDistance;
    }

    public void setAmount(Double value)
    {
        amount = value;
    }

    public void setAreaCode(String value)
    {
        areaCode = value;
    }

    public void setAreaName(String value)
    {
        areaName = value;
    }

    public void setChargingRuleType(String value)
    {
        chargingRuleType = value;
    }

    public void setEndTime(String value)
    {
        endTime = value;
    }

    public void setId(Integer value)
    {
        id = value;
    }

    public void setIniDistance(Double value)
    {
        iniDistance = value;
    }

    public void setStartTime(String value)
    {
        startTime = value;
    }

    public void setUnitAmount(Double value)
    {
        unitAmount = value;
    }

    public void setUnitDistance(Double value)
    {
        unitDistance = value;
    }
}
