/*
 * Mutable holder for one store's entry in an alliance member listing: store identity, score,
 * location, pictures, alliance ids and two flags. Every accessor reads or writes its field
 * directly, with no checks or copying. Several fields have no initial value, so callers see null
 * or zero until a setter runs.
 */
package com.ixradex.model.alliance;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class AllianceMemberViewModel {
	private int storeId;
	private String name;
	private int score;
	private String areaCode;
	private String areaName;
	private String address;
	/**
	 * Boxed, unlike distance, so latitude and longitude can be null when no position was set;
	 * unboxing a null one into a double throws NullPointerException.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * Kept as a string, not a boolean; its contents are not checked here.
	 */
	private String applying;
	/**
	 * Starts null; getPics returns the stored list itself, so changes made to it show through this
	 * object.
	 */
	private List<PicStorage> pics;
	private int storeAlliId;
	private int storeAlliMemId;
	/**
	 * Written by both setIsCreator and setCreator; either one changes what getIsCreator returns.
	 */
	private boolean isCreator;
	/**
	 * Primitive, so it reads 0.0 until setDistance is called; nothing here computes it from
	 * latitude and longitude.
	 */
	private double distance;
	private String storeAlliName;
	/**
	 * Read by isInvite and written by setInvite; defaults to false.
	 */
	private boolean isInvite;

	public String getAddress() {
		return address;
	}

	public String getApplying() {
		return applying;
	}

	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * @return the areaName
	 */
	public String getAreaName() {
		return areaName;
	}

	/**
	 * @return the distance
	 */
	public double getDistance() {
		return distance;
	}

	public boolean getIsCreator() {
		return isCreator;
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

	public List<PicStorage> getPics() {
		return pics;
	}

	public int getScore() {
		return score;
	}

	/**
	 * @return the storeAlliId
	 */
	public int getStoreAlliId() {
		return storeAlliId;
	}

	/**
	 * @return the storeAlliMemId
	 */
	public int getStoreAlliMemId() {
		return storeAlliMemId;
	}

	/**
	 * @return the storeId
	 */
	public int getStoreId() {
		return storeId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setApplying(String applying) {
		this.applying = applying;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * @param areaName
	 *            the areaName to set
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setIsCreator(boolean isCreator) {
		this.isCreator = isCreator;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPics(List<PicStorage> pics) {
		this.pics = pics;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * @param storeAlliId
	 *            the storeAlliId to set
	 */
	public void setStoreAlliId(int storeAlliId) {
		this.storeAlliId = storeAlliId;
	}

	/**
	 * @param storeAlliMemId
	 *            the storeAlliMemId to set
	 */
	public void setStoreAlliMemId(int storeAlliMemId) {
		this.storeAlliMemId = storeAlliMemId;
	}

	/**
	 * @param storeId
	 *            the storeId to set
	 */
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getStoreAlliName() {
		return storeAlliName;
	}

	public void setStoreAlliName(String storeAlliName) {
		this.storeAlliName = storeAlliName;
	}

	public boolean isInvite() {
		return isInvite;
	}

	public void setInvite(boolean isInvite) {
		this.isInvite = isInvite;
	}

	public void setCreator(boolean isCreator) {
		this.isCreator = isCreator;
	}

}
