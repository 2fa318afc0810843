/*
 * One candidate from route matching: the matched user's id, route, display name, picture, phone
 * and star rating, plus the route's from and to text, a time bucket and a distance. Instances fill
 * the matchDests list of DesignatedDrivingRouteMatchViewModel.
 */
package com.ixradex.model.drivingorder;

public class DesignatedDrivingMatchDest {
	
	private int userId;
	
	public int getUserId(){
		return userId;
	}
	public void setUserId(int value){
		userId=value;
	}
	
	private int routeId;
	
	public int getRouteId(){
		return routeId;
	}
	public void setRouteId(int value){
		routeId=value;
	}
	
	/**
	 * The time bucket is kept as raw text, and nothing here parses it.
	 */
	private String timeBucket;
	
	public String getTimeBucket(){
		return timeBucket;
	}
	public void setTimeBucket(String value){
		timeBucket=value;
	}
			
	
	private String from;
	
	public String getFrom(){
		return from;
	}
	public void setFrom(String value){
		from=value;
	}
		
		
	private String to;
	
	public String getTo(){
		return to;
	}
	public void setTo(String value){
		to=value;
	}
	
	private String userRealName;
	
	public String getUserRealName(){
		return userRealName;
	}
	public void setUserRealName(String value){
		userRealName=value;
	}
	
	private String userPic;
	
	public String getUserPic(){
		return userPic;
	}
	public void setUserPic(String value){
		userPic=value;
	}
	
	private String phone;
	
	public String getPhone(){
		return phone;
	}
	public void setPhone(String value){
		phone=value;
	}
	
	/**
	 * star is a plain int with no range check.
	 */
	private int star;
	
	public int getStar(){
		return star;
	}
	public void setStar(int value){
		star=value;
	}
	
	private int jiaLing;
	
	public int getJiaLing(){
		return jiaLing;
	}
	public void setJiaLing(int value){
		jiaLing=value;
	}
	
	/**
	 * Distance is held as a whole int, and this class does not fix its unit.
	 */
	private int distance;
	
	public int getDistance(){
		return distance;
	}
	public void setDistance(int value){
		distance=value;
	}
		
}
