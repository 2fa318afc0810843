/*
 * Holds one violation record as a text content and a Timestamp, both null until set.
 */
package com.ixradex.model.carpool;

import java.sql.Timestamp;

public class ViolateViewModel
{
	private String content;
	public String getContent()
	{
		return content;
	}
	private Timestamp date;
	public Timestamp getDate()
	{
		return date;
	}

	public void setContent(String value)
	{ 
		this.content = value;
	}
	public void setDate(Timestamp value)
	{ 
		this.date = value;
	}

}
