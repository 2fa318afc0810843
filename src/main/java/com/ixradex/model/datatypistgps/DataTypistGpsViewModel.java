/*
 * Holds one stored GPS fix for a data typist and feeds it to the map view through IMapdataMode.
 * The recorded latitude and longitude become the end point. The start point comes only from
 * setMyLocate, so call it before the map reads the record; otherwise both start coordinates read
 * as 0.0.
 */
package com.ixradex.model.datatypistgps;

import com.ixradex.component.mapview.IMapdataMode;

import java.sql.Timestamp;

public class DataTypistGpsViewModel implements IMapdataMode{
	
	private int dataTypistGpsId;
	
	private int dataTypistId;
	
	private Double latitude;
	
	private Double longitude;
	
	private Timestamp createDate;
	
	public int getDataTypistGpsId(){
		return dataTypistGpsId;
	}
	public void setDataTypistGpsId(int value){
		dataTypistGpsId=value;
	}
	
	public int getDataTypistId(){
		return dataTypistId;
	}
	public void setDataTypistId(int value){
		dataTypistId=value;
	}
	
	public Double getLatitude(){
		return latitude;
	}
	public void setLatitude(Double value){
		latitude=value;
	}
	
	public Double getLongitude(){
		return longitude;
	}
	public void setLongitude(Double value){
		longitude=value;
	}
	
	public Timestamp getCreateDate(){
		return createDate;
	}
	public void setCreateDate(Timestamp value){
		createDate=value;
	}
	
	
	
	private double startLatitude;

	private double startLongitude;

	
	
	/**
	 * Stores the viewer's own position as the map start point, kept apart from latitude and
	 * longitude, which hold the recorded fix.
	 */
	public void setMyLocate(double latitude,double longitude){
		this.startLatitude=latitude;
		this.startLongitude=longitude;
	}
	
	@Override
	public double startLatitude() {
		return startLatitude;
	}

	@Override
	public double startLongitude() {
		return startLongitude;
	}

	/**
	 * Unboxes the stored Double, so latitude must be set before this is read; the same holds for
	 * longitude below.
	 */
	@Override
	public double endLatitude() {
		return getLatitude();
	}

	@Override
	public double endLongitude() {
		return getLongitude();
	}

	/**
	 * This model has no address or merchant, so both text fields return empty strings.
	 */
	@Override
	public String endAddress() {
		return "";
	}

	@Override
	public String merchantName() {
		return "";
	}
}
