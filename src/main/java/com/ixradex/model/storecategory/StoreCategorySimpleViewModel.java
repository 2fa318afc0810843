/*
 * Pairs a store category's int id with its display name; the id reads 0 and the name null until
 * their setters run.
 */
package com.ixradex.model.storecategory;

/**
 * 店面领域的信息 结果集
 */
public class StoreCategorySimpleViewModel {
    private int storeCategoryId;
    private String name;

    public String getName() {
        return this.name;
    }

    public int getStoreCategoryId() {
        return this.storeCategoryId;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setStoreCategoryId(int value) {
        this.storeCategoryId = value;
    }

}
