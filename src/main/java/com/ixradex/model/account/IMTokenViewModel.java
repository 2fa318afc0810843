/*
 * Holds one token string for each account role (acrStore, store, carOwner and expert), next to the
 * user id prefixes for those roles.
 */
package com.ixradex.model.account;

/**
 * 客户端获取的云通讯token的封装实体
 */
public class IMTokenViewModel {
	/**
	 * These are public and non-final, so any code can reassign the prefixes at run time and change
	 * them for every reader.
	 */
	public static String AcrStore_UserId_Prefix="as_";
	public static String Store_UserId_Prefix="s_";
	public static String CarOwner_UserId_Prefix="c_";
	public static String Expert_UserId_Prefix="e_";
    public String getAcrStore() {
        return acrStore;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public String getExpert() {
        return expert;
    }

    public String getStore() {
        return store;
    }

    public void setAcrStore(String value) {
        this.acrStore = value;
    }

    public void setCarOwner(String value) {
        this.carOwner = value;
    }

    public void setExpert(String value) {
        this.expert = value;
    }

    public void setStore(String value) {
        this.store = value;
    }

    private String acrStore;
    private String carOwner;
    private String expert;
    private String store;
    
}
