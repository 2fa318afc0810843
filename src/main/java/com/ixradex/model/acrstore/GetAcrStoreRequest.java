/*
 * Plain bean for a single-store lookup: a store id plus two boolean flags for related car codes
 * and related product categories. All three are primitives, so an unset id reads 0 and unset flags
 * read false.
 */
package com.ixradex.model.acrstore;

public class GetAcrStoreRequest {
    private int acrStoreId;
    private boolean queryRelCarCode;
    private boolean queryRelProductCategory;
    public int getAcrStoreId() {
        return acrStoreId;
    }
    public boolean getQueryRelCarCode() {
        return queryRelCarCode;
    }
    public boolean getQueryRelProductCategory() {
        return queryRelProductCategory;
    }
    public void setAcrStoreId(int value) {
        this.acrStoreId = value;
    }
    public void setQueryRelCarCode(boolean value) {
        this.queryRelCarCode = value;
    }
    public void setQueryRelProductCategory(boolean value) {
        this.queryRelProductCategory = value;
    }
}
