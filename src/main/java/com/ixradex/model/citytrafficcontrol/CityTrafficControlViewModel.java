/*
 * Holds one traffic control record for an area, with its code and name, an id, a creating user id,
 * a date and four rule and description string pairs (tailNumber, outCar, temp and other), each
 * accessor reading or writing one field with no checks.
 */
package com.ixradex.model.citytrafficcontrol;

import java.sql.Timestamp;

public class CityTrafficControlViewModel {

    /**
     * String fields and date read null until set. id and createUserId are int and read 0, so a 0
     * cannot be told apart from a missing id.
     */
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public Timestamp getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public String getOtherRule() {
        return otherRule;
    }

    public String getOutCarDesc() {
        return outCarDesc;
    }

    public String getOutCarRule() {
        return outCarRule;
    }

    public String getTailNumberDesc() {
        return tailNumberDesc;
    }

    public String getTailNumberRule() {
        return tailNumberRule;
    }

    public String getTempDesc() {
        return tempDesc;
    }

    public String getTempRule() {
        return tempRule;
    }

    public void setAreaCode(String value) {
        areaCode = value;
    }

    public void setAreaName(String value) {
        areaName = value;
    }

    public void setCreateUserId(int value) {
        createUserId = value;
    }

    /**
     * Stores the Timestamp reference as given. Timestamp is mutable, so a caller that later
     * changes the passed object also changes this record's date.
     */
    public void setDate(Timestamp value) {
        date = value;
    }

    public void setId(int value) {
        id = value;
    }

    public void setOtherDesc(String value) {
        otherDesc = value;
    }

    public void setOtherRule(String value) {
        otherRule = value;
    }

    public void setOutCarDesc(String value) {
        outCarDesc = value;
    }

    public void setOutCarRule(String value) {
        outCarRule = value;
    }

    public void setTailNumberDesc(String value) {
        tailNumberDesc = value;
    }

    public void setTailNumberRule(String value) {
        tailNumberRule = value;
    }

    public void setTempDesc(String value) {
        tempDesc = value;
    }

    public void setTempRule(String value) {
        tempRule = value;
    }

    /**
     * The rule and description strings come in four separate pairs. Nothing links a rule to its
     * description or requires both to be set.
     */
    private String areaName;
    private int createUserId;
    private Timestamp date;
    private int id;
    private String otherDesc;
    private String otherRule;
    private String outCarDesc;
    private String outCarRule;
    private String tailNumberDesc;
    private String tailNumberRule;
    private String tempDesc;
    private String tempRule;
}
