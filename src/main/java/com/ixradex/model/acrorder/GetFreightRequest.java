/*
 * Input for a freight lookup: a nested map of integers and a province name, both null until set.
 */
package com.ixradex.model.acrorder;

import java.util.Map;

public class GetFreightRequest {
    /**
     * The getter and setter pass this map by reference, so later changes to it show up in the
     * request.
     */
    private Map<Integer, Map<Integer,Integer>> products;

    private String provinceName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public  Map<Integer, Map<Integer,Integer>> getProducts() {
        return products;
    }

    public  void setProducts( Map<Integer,Map<Integer,Integer>> products) {
        this.products = products;
    }
}
