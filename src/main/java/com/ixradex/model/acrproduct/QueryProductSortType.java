/*
 * Pairs a sort field name with a direction string for product queries; both are free-form strings
 * with no check on their values.
 */
package com.ixradex.model.acrproduct;

public class QueryProductSortType
{

    private String ascOrDesc;
    private String productSortType;

    public String getAscOrDesc()
    {
        return ascOrDesc;
    }

    public String getProductSortType()
    {
        return productSortType;
    }

    public void setAscOrDesc(String ascOrDesc)
    {
        this.ascOrDesc = ascOrDesc;
    }

    public void setProductSortType(String productSortType)
    {
        this.productSortType = productSortType;
    }

}
