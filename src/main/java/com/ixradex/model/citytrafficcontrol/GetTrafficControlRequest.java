/*
 * Asks for traffic control by a single day and an sltAreaName, and both fields are null until set
 * and returned unchanged.
 */
package com.ixradex.model.citytrafficcontrol;

import java.sql.Timestamp;

public class GetTrafficControlRequest {


    private Timestamp day;

    public Timestamp getDay() {
        return day;
    }

    public String getSltAreaName() {
        return sltAreaName;
    }

    public void setDay(Timestamp value) {
        day = value;
    }

    public void setSltAreaName(String value) {
        sltAreaName = value;
    }

    private String sltAreaName;
}
