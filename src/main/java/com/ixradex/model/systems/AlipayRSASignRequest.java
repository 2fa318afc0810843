/*
 * Carries a single string, urlParm, through one getter and setter pair.
 */
package com.ixradex.model.systems;

public class AlipayRSASignRequest {
	private String urlParm;
	
	public String getUrlParm(){
	     return urlParm;
	}
	public void setUrlParm(String value){
	    this.urlParm=value;
	}
}
