/*
 * Two query kinds with integer codes; each constant registers itself in a shared table, so
 * forValue(1) gives Other and an unknown code gives null.
 */
package com.ixradex.model.alliance;

public enum AllianceQueryType
{
	All(0),
	Other(1);
	
	private int intValue;
	/**
	 * Has no initializer: one would run after the constants register and replace the filled table.
	 */
	private static java.util.HashMap<Integer, AllianceQueryType> mappings;
	private synchronized static java.util.HashMap<Integer, AllianceQueryType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, AllianceQueryType>();
		}
		return mappings;
	}
	
	private AllianceQueryType(int value)
	{
		intValue = value;
		AllianceQueryType.getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}
	
	public static AllianceQueryType forValue(int value)
	{
		return getMappings().get(value);
	}

}
