/*
 * Filters a store's coupon list by store id, six boolean only-flags, start and end timestamps and
 * a sortType string, with fields below their accessors and each accessor reading or writing its
 * field directly.
 */
package com.ixradex.model.coupon;

import java.sql.Timestamp;

public class StoreCouponListRequest {
    private int storeId;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int value) {
        storeId = value;
    }

    public boolean getOnlyIssueByMe() {
        return onlyIssueByMe;
    }

    public void setOnlyIssueByMe(boolean value) {
        onlyIssueByMe = value;
    }

    public boolean getOnlyPushable() {
        return onlyPushable;
    }

    public void setOnlyPushable(boolean value) {
        onlyPushable = value;
    }

    public boolean getOnlyRedeemable() {
        return onlyRedeemable;
    }

    public void setOnlyRedeemable(boolean value) {
        onlyRedeemable = value;
    }

    public boolean getOnlyDrawable() {
        return onlyDrawable;
    }

    public void setOnlyDrawable(boolean value) {
        onlyDrawable = value;
    }

    public Timestamp getStart() {
        return start;
    }

    public void setStart(Timestamp value) {
        start = value;
    }

    public Timestamp getEnd() {
        return end;
    }

    public void setEnd(Timestamp value) {
        end = value;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String value) {
        sortType = value;
    }

    /**
     * The flags are primitives and read false until set, so on a new request every flag is false.
     */
    private boolean onlyIssueByMe;
    private boolean onlyPushable;
    private boolean onlyRedeemable;
    private boolean onlyDrawable;
    /**
     * start and end are null until set. Nothing here checks that start comes before end.
     */
    private Timestamp start;
    private Timestamp end;
    /**
     * sortType is free text, and its accepted values are not checked here.
     */
    private String sortType;

    /**
     * onlyStoreDrawable and onlyCenterDrawable are separate flags from onlyDrawable. Setting any
     * one of them leaves the others unchanged.
     */
    private boolean onlyStoreDrawable;

    public boolean isOnlyStoreDrawable() {
        return onlyStoreDrawable;
    }

    public void setOnlyStoreDrawable(boolean onlyStoreDrawable) {
        this.onlyStoreDrawable = onlyStoreDrawable;
    }

    public boolean isOnlyCenterDrawable() {
        return onlyCenterDrawable;
    }

    public void setOnlyCenterDrawable(boolean onlyCenterDrawable) {
        this.onlyCenterDrawable = onlyCenterDrawable;
    }

    private boolean onlyCenterDrawable;
}
