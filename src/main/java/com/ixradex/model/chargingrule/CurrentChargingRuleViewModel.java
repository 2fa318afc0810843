/*
 * Pairs a list of charging rules with one rule marked as current, and nothing here checks that
 * current is an element of that list.
 */
package com.ixradex.model.chargingrule;

import java.util.List;

public class CurrentChargingRuleViewModel
{
    private List<ChargingRuleViewModel> chargingRules;
    private ChargingRuleViewModel current;

    public List<ChargingRuleViewModel> getChargingRules()
    {
        return chargingRules;
    }

    public ChargingRuleViewModel getCurrent()
    {
        return current;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getChargingRules.
     */
    public void setChargingRules(List<ChargingRuleViewModel> value)
    {
        chargingRules = value;
    }

    public void setCurrent(ChargingRuleViewModel value)
    {
        current = value;
    }
}
