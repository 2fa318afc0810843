/*
 * Reports the result of a check as a boolean flag plus a failure reason string.
 */
package com.ixradex.model.systems;

public class CheckVerificationCodeResponse {
	private String failReson;
	   
	   public String getFailReson(){
	     return failReson;
	   }
	   public void setFailReson(String value){
	       this.failReson=value;
	   }
	   /**
	    * Defaults to false, so an instance whose flag was never set reads as unsuccessful.
	    */
	   private boolean isSuccess;
	   
	   public boolean getIsSuccess(){
	     return isSuccess;
	   }
	   public void setIsSuccess(boolean value){
	       this.isSuccess=value;
	   }
}
