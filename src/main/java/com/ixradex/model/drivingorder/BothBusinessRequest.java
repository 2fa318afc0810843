/*
 * Pairs a user id with a flag marking whether that user is taken in the service-provider role.
 */
package com.ixradex.model.drivingorder;

public class BothBusinessRequest {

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
	
}
