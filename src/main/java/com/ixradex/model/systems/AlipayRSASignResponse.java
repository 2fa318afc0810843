/*
 * Carries a single string, sign, through one getter and setter pair.
 */
package com.ixradex.model.systems;

public class AlipayRSASignResponse {
	private String sign;
	
	public String getSign(){
	     return sign;
	}
	public void setSign(String value){
	    this.sign=value;
	}
}
