/*
 * Describes one store for a list or map: identity, type names, approval and edit permissions,
 * distance and coordinates. Through IMapdataMode it supplies a route from a start point to the
 * store. The start is whatever setMyLocate last stored, and the end is the store's lat and lng.
 * Call setLat, setLng and setMyLocate before handing the object to map code, because until then
 * each coordinate reads 0.0.
 */
package com.ixradex.model.acrstore;

import com.ixradex.component.mapview.IMapdataMode;

public class AcrStoreForListItemDViewModel implements IMapdataMode
{

    private Integer dataTypistId;
    /**
     * Stored as an int exactly as given; nothing here computes it from the coordinates.
     */
    private int distance;
    private boolean isApprovl;
    private boolean isUserCreate;
    private double lat;
    private double lng;
    private Integer mainStoreTypeId;
    private String mainStoreTypeName;
    private String name;
    private Integer secondStoreTypeId;
    private String secondStoreTypeName;
    private int storeId;

    public Integer getDataTypistId()
    {
        return dataTypistId;
    }

    public int getDistance()
    {
        return distance;
    }

    public boolean getIsApprovl()
    {
        return isApprovl;
    }

    public boolean getIsUserCreate()
    {
        return isUserCreate;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLng()
    {
        return lng;
    }

    public Integer getMainStoreTypeId()
    {
        return mainStoreTypeId;
    }

    public String getMainStoreTypeName()
    {
        return mainStoreTypeName;
    }

    public String getName()
    {
        return name;
    }

    public Integer getSecondStoreTypeId()
    {
        return secondStoreTypeId;
    }

    public String getSecondStoreTypeName()
    {
        return secondStoreTypeName;
    }

    public int getStoreId()
    {
        return storeId;
    }

    public void setDataTypistId(Integer dataTypistId)
    {
        this.dataTypistId = dataTypistId;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public void setIsApprovl(boolean isApprovl)
    {
        this.isApprovl = isApprovl;
    }

    public void setIsUserCreate(boolean isUserCreate)
    {
        this.isUserCreate = isUserCreate;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public void setLng(double lng)
    {
        this.lng = lng;
    }

    public void setMainStoreTypeId(Integer mainStoreTypeId)
    {
        this.mainStoreTypeId = mainStoreTypeId;
    }

    public void setMainStoreTypeName(String mainStoreTypeName)
    {
        this.mainStoreTypeName = mainStoreTypeName;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSecondStoreTypeId(Integer secondStoreTypeId)
    {
        this.secondStoreTypeId = secondStoreTypeId;
    }

    public void setSecondStoreTypeName(String secondStoreTypeName)
    {
        this.secondStoreTypeName = secondStoreTypeName;
    }

    public void setStoreId(int storeId)
    {
        this.storeId = storeId;
    }
    
    private boolean canRequestDelete;
    public boolean getCanRequestDelete() {
        return canRequestDelete;
    }

    public void setCanRequestDelete(boolean canRequestDelete) {
        this.canRequestDelete = canRequestDelete;
    }

    private boolean canEdit;
    public boolean getCanEdit()
    {
        return canEdit;
    }
    public void setCanEdit(boolean canEdit)
    {
        this.canEdit = canEdit;
    }
    /**
     * Both default to 0.0 until setMyLocate runs, so a route read earlier starts at latitude 0,
     * longitude 0.
     */
    private double startLatitude;
    private double startLongitude;
    /**
     * Takes latitude first, then longitude; swapping the arguments silently moves the start point.
     */
    public void setMyLocate(double startLatitude,double startLongitude)
    {
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
    }
    @Override
    public double startLatitude()
    {
        return this.startLatitude;
    }
    @Override
    public double startLongitude()
    {
        return this.startLongitude;
    }
    /**
     * The route's end is the store itself, read through getLat and getLng, so later setLat or
     * setLng calls move it.
     */
    @Override
    public double endLatitude()
    {
        return this.getLat();
    }
    @Override
    public double endLongitude()
    {
        return this.getLng();
    }
    /**
     * Always returns null, so map code receives no address text for the destination, only its
     * coordinates and merchantName.
     */
    @Override
    public String endAddress()
    {
       return null;
    }
    /**
     * Returns the store name as the merchant label.
     */
    @Override
    public String merchantName()
    {
        return this.getName();
    }

}
