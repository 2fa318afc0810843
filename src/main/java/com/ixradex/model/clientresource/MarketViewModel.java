/*
 * Describes one market with its acrMarketId, name, address, introduction, area code, a latitude
 * and longitude pair and a list of photos, each passing through its accessors unchanged.
 */
package com.ixradex.model.clientresource;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class MarketViewModel {


    /**
     * acrMarketId is an int and reads 0 until set.
     */
    private int acrMarketId;
    private String address;
    private String areaCode;
    private String introduce;
    /**
     * The coordinates are Double, so either can be null. Code that places the market must check
     * both before unboxing.
     */
    private Double latitude;
    private Double longitude;
    private String name;
    private List<PicStorage> photo;

    public int getAcrMarketId() {
        return acrMarketId;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public List<PicStorage> getPhoto() {
        return photo;
    }

    public void setAcrMarketId(int value) {
        acrMarketId = value;
    }

    public void setAddress(String value) {
        address = value;
    }

    public void setAreaCode(String value) {
        areaCode = value;
    }

    public void setIntroduce(String value) {
        introduce = value;
    }

    public void setLatitude(Double value) {
        latitude = value;
    }

    public void setLongitude(Double value) {
        longitude = value;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Keeps the caller's list itself, so adding to or clearing that list later also changes this
     * object's photos.
     */
    public void setPhoto(List<PicStorage> value) {
        photo = value;
    }
}
