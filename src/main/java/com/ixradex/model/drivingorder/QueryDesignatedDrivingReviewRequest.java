/*
 * Review query that carries a user id and two flags, isServiceProvider and fromMe. All three
 * default to zero or false when their setters are not called.
 */
package com.ixradex.model.drivingorder;

public class QueryDesignatedDrivingReviewRequest {

	private int userId;
	
	public int getUserId(){
		return userId;
	}
	public void setUserId(int value){
		userId=value;
	}
	
	private boolean isServiceProvider;
	
	public boolean getIsServiceProvider(){
		return isServiceProvider;
	}
	public void setIsServiceProvider(boolean value){
		isServiceProvider=value;
	}
	
	private boolean fromMe;
	
	public boolean getFromMe(){
		return fromMe;
	}
	
	public void setFromMe(boolean value){
		fromMe=value;
	}
	
}
