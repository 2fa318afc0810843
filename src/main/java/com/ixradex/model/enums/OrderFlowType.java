/*
 * Order flow kinds coded 1 and 3 to 6, with no constant for 2. The constructors register their
 * codes in a shared map that forValue looks up, so forValue(5) returns RentalCarOrder while
 * forValue(2) returns null.
 */
package com.ixradex.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum OrderFlowType{
  
	AcrOrder(1),
    CarPoolOrder(3),
    DesignatedDrivingOrder(4),
    RentalCarOrder(5),
    AcrOrderAfterService(6);

	 private int intValue;
	 
	 OrderFlowType(int value)
	    {
	        intValue = value;
	        OrderFlowType.getMappings().put(value, this);
	    }
	 
	 /**
	  * This field is declared after the constructor and has no initializer, so the entries added
	  * while the constants were built are kept.
	  */
	 private static Map<Integer, OrderFlowType> mappings;
	    private static synchronized Map<Integer, OrderFlowType> getMappings() {
	        if (mappings == null) {
	            mappings = new HashMap<Integer, OrderFlowType>();
	        }
	        return mappings;
	    }
	 
	 public int getValue()
	    {
	        return intValue;
	    }
	    
	    public static OrderFlowType forValue(int value)
	    {
	        return getMappings().get(value);
	    }
}
