/*
 * Hands out one shared HttpClientImpl, created when the class loads, both as IExiuNetWork and as
 * IBaiduMapHttp.
 */
package com.ixradex.net;

import com.ixradex.component.IBaiduMapHttp;
import com.ixradex.net.impl.HttpClientImpl;

public class ExiuNetWorkFactory {
  
	
	private ExiuNetWorkFactory(){
	  
    }
	private static HttpClientImpl httpClientImpl=new HttpClientImpl();
	
	public static IExiuNetWork getInstance(){

		return httpClientImpl;
		
	}
	
	public static IBaiduMapHttp getBaiduHttpInstance(){
		return httpClientImpl;
	}
  
}
