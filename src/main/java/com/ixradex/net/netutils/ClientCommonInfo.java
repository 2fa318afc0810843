/*
 * One process-wide holder of the user id and area code: the setters fill it, and getClientInfo
 * reads the same static instance into a new header map on each call.
 */
package com.ixradex.net.netutils;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's state sent with every request: the logged-in user and the current area.
 */
public class ClientCommonInfo {

	private static final ClientCommonInfo instance = new ClientCommonInfo();

	private int currentUserId;
	private String areaCode;

	public static ClientCommonInfo getInstance() {
		return instance;
	}

	/**
	 * The same fields as request headers, for the uploads that send no JSON envelope.
	 */
	public static Map<String, String> getClientInfo() {
		Map<String, String> map = new HashMap<String, String>();
		// Always sent, as "0" while no user id has been set; areaCode is left out entirely while
		// it is null.
		map.put("currentUserId", String.valueOf(instance.currentUserId));
		if (instance.areaCode != null)
			map.put("areaCode", instance.areaCode);
		return map;
	}

	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
