/*
 * Carries a boxed userId, which stays null until set, and a cityCode string as request inputs.
 */
package com.ixradex.model.trafficviolation;

public class QueryTrafficViolationRequest {
	private Integer userId;
	   
	   public Integer getUserId(){
	     return userId;
	   }
	   public void setUserId(Integer value){
	       this.userId=value;
	   }
	   private String cityCode;
	   
	   public String getCityCode(){
	     return cityCode;
	   }
	   public void setCityCode(String value){
	       this.cityCode=value;
	   }
}
