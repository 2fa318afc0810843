/*
 * Carries a phone number and a verification code as two independent strings, both null until their
 * setters are called.
 */
package com.ixradex.model.systems;

public class CheckVerificationCodeRequest {
	 private String phone;
	   
	   public String getPhone(){
	     return phone;
	   }
	   public void setPhone(String value){
	       this.phone=value;
	   }
	   private String verificationCode;
	   
	   public String getVerificationCode(){
	     return verificationCode;
	   }
	   public void setVerificationCode(String value){
	       this.verificationCode=value;
	   }
}
