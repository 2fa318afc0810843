/*
 * Holds four coordinate bounds for a search area, two latitudes and two longitudes. Because they
 * are primitive doubles, unset bounds read 0.0, which is also a valid coordinate, so callers
 * cannot tell an unset bound from zero.
 */
package com.ixradex.model.base;

@SuppressWarnings("serial")
public class SearchInView  {
	private double lat_LB;
	private double lat_RT;
	private double lng_LB;
	private double lng_RT;
	
	public double getLat_LB()
	{
		return lat_LB;
	}
	
	public double getLat_RT()
	{
		return lat_RT;
	}
	
	public double getLng_LB()
	{
		return lng_LB;
	}
	
	public double getLng_RT()
	{
		return lng_RT;
	}
	
	public void setLat_LB(double value)
	{
		this.lat_LB = value;
	}
	
	public void setLat_RT(double value)
	{
		this.lat_RT = value;
	}
	
	public void setLng_LB(double value)
	{
		this.lng_LB = value;
	}
	
	public void setLng_RT(double value)
	{
		this.lng_RT = value;
	}

}
