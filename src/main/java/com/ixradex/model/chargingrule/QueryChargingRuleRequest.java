/*
 * Holds the filters for a charging rule query, namely an area code, sltAreaName and a rule type,
 * all strings that stay null until set.
 */
package com.ixradex.model.chargingrule;

public class QueryChargingRuleRequest
{
    private String areaCode;
    private String chargingRuleType;
    private String sltAreaName;

    public String getSltAreaName()
    {
        return sltAreaName;
    }

    public void setSltAreaName(String sltAreaName)
    {
        this.sltAreaName = sltAreaName;
    }

    public String getAreaCode()
    {
        return areaCode;
    }

    /**
     * The accessors for chargingRuleType are named getCharingRuleType and setCharingRuleType, so
     * callers and bean-style tools must use that name.
     */
    public String getCharingRuleType()
    {
        return chargingRuleType;
    }

    public void setAreaCode(String value)
    {
        areaCode = value;
    }

    public void setCharingRuleType(String value)
    {
        chargingRuleType = value;
    }
}
