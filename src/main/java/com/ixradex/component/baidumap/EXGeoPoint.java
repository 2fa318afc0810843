/*
 * Serializable map point kept in microdegree form (latE6, lngE6), with optional title and
 * description. -1 in both E6 fields marks an unset point. lat and lng are separate fields that no
 * constructor fills, so they change only through their setters.
 */
package com.ixradex.component.baidumap;

import com.baidu.mapapi.model.inner.GeoPoint;

import java.io.Serializable;

public class EXGeoPoint implements Serializable {

    public static final int DEFALT = -1;

    private static final long serialVersionUID = 1L;

    protected double lat;
    protected double lng;
    protected double latE6;
    protected double lngE6;

    private String title;

    private String desc;

    public EXGeoPoint() {
        // The no-argument constructor marks the point as unset, so isValidPoint returns false
        // until both E6 values are assigned.
        latE6 = DEFALT;
        lngE6 = DEFALT;
    }

    public EXGeoPoint(double latitude, double longitude) {
        // The cast truncates toward zero: 39.9151234 × 1E6 = 39915123.4 is stored as 39915123.
        latE6 = (int) (latitude * 1E6);
        lngE6 = (int) (longitude * 1E6);
    }

    public EXGeoPoint(int latitudeE6, int longitudeE6) {
        latE6 = latitudeE6;
        lngE6 = longitudeE6;
    }
    
    
    
    public double getLngE6() {
        return lngE6;
    }

    public void setLngE6(int lngE6) {
        this.lngE6 = lngE6;
    }

    public double getLatE6() {
        return latE6;
    }

    public void setLatE6(int latE6) {
        this.latE6 = latE6;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * The copy constructor copies the E6 values, title and description, but not lat or lng.
     */
    public EXGeoPoint(EXGeoPoint src) {
        latE6 = src.latE6;
        lngE6 = src.lngE6;
        title = src.title;
        desc = src.desc;
    }

    public EXGeoPoint(GeoPoint mapCenter) {
        latE6 = mapCenter.getLatitudeE6();
        lngE6 = mapCenter.getLongitudeE6();
    }
    
    public boolean isValidPoint() {
        return latE6 != DEFALT && lngE6 != DEFALT; 
    }
    
    public GeoPoint toGeoPont() {
        return new GeoPoint(latE6, lngE6);
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    
}
