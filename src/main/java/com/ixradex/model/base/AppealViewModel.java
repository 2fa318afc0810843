/*
 * Holds one appeal against an order as plain data: who appealed and when, the appeal text, the
 * handling result with its date and handler id, and any attached pictures. Each field is set and
 * read through a matching accessor with no checks or conversion, and the dates are kept as strings
 * rather than timestamps.
 */
package com.ixradex.model.base;

import java.util.List;

public class AppealViewModel
{
	private String type;
	/**
	 * The int ids default to 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	private int orderId;
	private int appealUserId;
	private String appeal;
	private String appealDate;
	private String appealResult;
	private String appealResultDate;
	private int appealHandledUserId;
	
	/**
	 * The setter stores the caller's list reference, so later changes to that list show through
	 * the getter.
	 */
	private List<PicStorage> appealPics;
	
	public List<PicStorage> getAppealPics() {
		return appealPics;
	}
	public void setAppealPics(List<PicStorage> appealPics) {
		this.appealPics = appealPics;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
	public void setOrderId(int orderId){
		this.orderId = orderId;
	}
	
	public void setAppealUserId(int appealUserId){
		this.appealUserId = appealUserId;
	}
	
	public void setAppeal(String appeal){
		this.appeal = appeal;
	}
	
	public void setAppealDate(String appealDate){
		this.appealDate = appealDate;
	}
	
	public void setAppealResult(String appealResult){
		this.appealResult = appealResult;
	}
	
	public void setAppealResultDate(String appealResultDate){
		this.appealResultDate = appealResultDate;
	}
	
	public void setAppealHandledUserId(int appealHandledUserId){
		this.appealHandledUserId = appealHandledUserId;
	}
	
	public String getType()
	{
		return type;
	}
	
	public int getOrderId()
	{
		return orderId;
	}
	
	public int getAppealUserId()
	{
		return appealUserId;
	}
	
	public String getAppeal()
	{
		return appeal;
	}
	
	public String getAppealDate()
	{
		return appealDate;
	}
	
	public String getAppealResult()
	{
		return appealResult;
	}
	
	public String getAppealResultDate()
	{
		return appealResultDate;
	}
	
	public int getAppealHandledUserId()
	{
		return appealHandledUserId;
	}
}
