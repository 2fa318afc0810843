/*
 * Filters traffic control records by area code and by a date range given as start and end
 * timestamps.
 */
package com.ixradex.model.citytrafficcontrol;

import java.sql.Timestamp;

public class QueryCityTrafficControlRequest {



    public String getAreaCode() {
        return areaCode;
    }

    public Timestamp getEndDate() {
        return endDate;
    }

    public Timestamp getStartDate() {
        return startDate;
    }

    public void setAreaCode(String value) {
        areaCode = value;
    }

    public void setEndDate(Timestamp value) {
        endDate = value;
    }

    public void setStartDate(Timestamp value) {
        startDate = value;
    }

    /**
     * Nothing here checks that startDate comes before endDate or that either is set. Both read
     * null by default.
     */
    private Timestamp endDate;
    private Timestamp startDate;
    private String areaCode;
}
