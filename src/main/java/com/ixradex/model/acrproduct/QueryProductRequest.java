/*
 * Query parameters for a product search, built on FilterAndSortModel: a keyword plus optional
 * filters by car code, store, category, area and distance from the user's location. The store,
 * category and distance filters use boxed types so each can stay null, which a plain int or long
 * field could not express.
 */
package com.ixradex.model.acrproduct;

import com.ixradex.model.base.FilterAndSortModel;
import com.ixradex.model.base.GisPoint;

public class QueryProductRequest extends FilterAndSortModel
{

    private String keyword;
    private String carCode;
    private Integer acrStoreId;
    private java.lang.Long productCategoryCode;
    private String areaCode;
    /**
     * userLocation and queryDistance are stored separately, and nothing here requires both to be
     * set together.
     */
    private GisPoint userLocation;
    private Integer queryDistance;

    public Integer getAcrStoreId()
    {
        return acrStoreId;
    }

    public String getAreaCode()
    {
        return areaCode;
    }

    public String getCarCode()
    {
        return carCode;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public Long getProductCategoryCode()
    {
        return productCategoryCode;
    }

    public Integer getQueryDistance()
    {
        return queryDistance;
    }

    public GisPoint getUserLocation()
    {
        return userLocation;
    }

    public void setAcrStoreId(Integer acrStoreId)
    {
        this.acrStoreId = acrStoreId;
    }

    public void setAreaCode(String areaCode)
    {
        this.areaCode = areaCode;
    }

    public void setCarCode(String carCode)
    {
        this.carCode = carCode;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setProductCategoryCode(Long productCategoryCode)
    {
        this.productCategoryCode = productCategoryCode;
    }

    public void setQueryDistance(Integer queryDistance)
    {
        this.queryDistance = queryDistance;
    }

    public void setUserLocation(GisPoint userLocation)
    {
        this.userLocation = userLocation;
    }

}
