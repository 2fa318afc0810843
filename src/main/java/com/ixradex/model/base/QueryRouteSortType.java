/*
 * One sort criterion for route queries: the field to sort by and its direction, both stored as
 * unchecked strings.
 */
package com.ixradex.model.base;

@SuppressWarnings("serial")
public class QueryRouteSortType  {
	private String ascOrDesc;
	private String type;
	
	public String getAscOrDesc()
	{
		return ascOrDesc;
	}
	
	public String getType()
	{
		return type;
	}
	
	public void setAscOrDesc(String value)
	{
		this.ascOrDesc = value;
	}
	
	public void setType(String value)
	{
		this.type = value;
	}

}
