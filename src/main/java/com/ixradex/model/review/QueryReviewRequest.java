/*
 * Carries the filter values for a review query as nullable Integer and String fields, so null can
 * stand for a value that was not given; the class itself does no checks.
 */
package com.ixradex.model.review;

public class QueryReviewRequest
{
	/**
	 * Integer fields start as null rather than 0, unlike the int ids in the review view models.
	 */
	private Integer int01;
	private Integer subjectId;
	private Integer receiverUserId;
	private Integer sendUserId;
	private String str01;
	private String type;

	public Integer getInt01()
	{
		return int01;
	}

	public Integer getReceiverUserId()
	{
		return receiverUserId;
	}

	public Integer getSendUserId()
	{
		return sendUserId;
	}

	public String getStr01()
	{
		return str01;
	}

	public Integer getSubjectId()
	{
		return subjectId;
	}

	public void setSubjectId(Integer subjectId)
	{
		this.subjectId = subjectId;
	}

	public String getType()
	{
		return type;
	}

	public void setInt01(Integer value)
	{
		this.int01 = value;
	}

	public void setReceiverUserId(Integer value)
	{
		this.receiverUserId = value;
	}

	public void setSendUserId(Integer value)
	{
		this.sendUserId = value;
	}

	public void setStr01(String value)
	{
		this.str01 = value;
	}

	public void setType(String value)
	{
		this.type = value;
	}

}
