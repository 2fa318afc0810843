/*
 * Holds one store row from a store search and also supplies that row to the map component through
 * IMapdataMode. The search data fills the plain fields through setters, while the route start
 * comes separately from setMyLocate. The route end and merchant name are read back from the
 * store's own lat, lng and name. A map caller therefore needs setMyLocate to have run before it
 * reads startLatitude or startLongitude, otherwise both return 0.0.
 */
package com.ixradex.model.store.viewmodel;

import com.ixradex.component.mapview.IMapdataMode;

/**
 * 查询店面 结果集(输出)
 */
public class StoreForListItemDViewModel implements IMapdataMode {
    /**
     * Primitive int, so an unset store id reads as 0 rather than null, unlike the boxed category
     * and typist ids.
     */
    private int storeId;

    /**
     * 名称
     */
    private String name;

    /**
     * 纬度
     */
    private double lat;
    /**
     * 经度
     */
    private double lng;

    /**
     * 距离用户所在位置
     */
    private int distance;

    /**
     * 主营领域
     */
    private Integer mainStoreCategoryId;

    /**
     * 主营领域Name
     */
    private String mainStoreCategoryName;

    /**
     * 是否为认领，true为认领，false为未认领
     */
    private boolean isApprovl;
    /**
     * 是否可编辑
     */
    private boolean canEdit;
    /**
     * 是否为用户创建
     */
    private boolean isUserCreate;
    private boolean canEditExpert;

    /**
     * 资料录入员Id
     */
    private Integer dataTypistId;
    private boolean canRequestDelete;

    public boolean getCanEditExpert() {
        return this.canEditExpert;
    }

    public Integer getDataTypistId() {
        return this.dataTypistId;
    }

    public int getDistance() {
        return this.distance;
    }

    public boolean getIsApprovl() {
        return this.isApprovl;
    }

    public boolean getIsUserCreate() {
        return this.isUserCreate;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public Integer getMainStoreCategoryId() {
        return this.mainStoreCategoryId;
    }

    public String getMainStoreCategoryName() {
        return this.mainStoreCategoryName;
    }

    public String getName() {
        return this.name;
    }

    public int getStoreId() {
        return this.storeId;
    }

    public void setCanEditExpert(boolean value) {
        this.canEditExpert = value;
    }

    public void setDataTypistId(Integer value) {
        this.dataTypistId = value;
    }

    public void setDistance(int value) {
        this.distance = value;
    }

    public void setIsApprovl(boolean value) {
        this.isApprovl = value;
    }

    public void setIsUserCreate(boolean value) {
        this.isUserCreate = value;
    }

    public void setLat(double value) {
        this.lat = value;
    }

    public void setLng(double value) {
        this.lng = value;
    }

    public void setMainStoreCategoryId(Integer value) {
        this.mainStoreCategoryId = value;
    }

    public void setMainStoreCategoryName(String value) {
        this.mainStoreCategoryName = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setStoreId(int value) {
        this.storeId = value;
    }

    public boolean getCanRequestDelete() {
        return canRequestDelete;
    }

    public void setCanRequestDelete(boolean canRequestDelete) {
        this.canRequestDelete = canRequestDelete;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    // ---------接口实现------------
    private double startLatitude;
    /**
     * With startLatitude, forms the route start for the map interface; only setMyLocate writes
     * these two fields.
     */
    private double startLongitude;

    /**
     * Stores the user's position as the route start; the distance field is kept apart and is not
     * recomputed from this position.
     */
    public void setMyLocate(double lat, double lng) {
        startLatitude = lat;
        startLongitude = lng;
    }

    /**
     * Returns 0.0 until setMyLocate runs, since the field has no initializer.
     */
    @Override
    public double startLatitude() {
        return startLatitude;
    }

    @Override
    public double startLongitude() {
        return startLongitude;
    }

    /**
     * Delegates to getLat, so the route end always follows the latitude last set; endLongitude
     * does the same with getLng.
     */
    @Override
    public double endLatitude() {
        return getLat();
    }

    @Override
    public double endLongitude() {
        return getLng();
    }

    /**
     * Always returns null, so map code gets no end address from this row, only the coordinates
     * above.
     */
    @Override
    public String endAddress() {
        return null;
    }

    /**
     * Reuses the store name as the merchant label; a row whose name was never set yields null.
     */
    @Override
    public String merchantName() {
        return getName();
    }

}
