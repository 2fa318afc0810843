/*
 * Holds one review for display: its content, score, type, subject id and creation time, together
 * with user fields (id, name, two phone fields and head portrait pictures) and product name
 * fields. Every field is set on its own with no checks, so the code that builds the model decides
 * what goes into each one.
 */
package com.ixradex.model.review;

import com.ixradex.model.base.PicStorage;

import java.sql.Timestamp;
import java.util.List;

public class ReviewViewModel
{
	private String content;

	private Timestamp createDate;

	/**
	 * The list is stored and returned by reference, so it is null until set, and later changes to
	 * the caller's list show up here.
	 */
	private List<PicStorage> headPortrait;

	private String productName;

	private String productTypeForShort;

	/**
	 * reviewsId, score and subjectId are primitive ints that read as 0 when unset, while userId is
	 * an Integer that stays null.
	 */
	private int reviewsId;

	private int score;
	/**
	 * userPhone and secureUserPhone are unrelated as far as this class goes: setting one never
	 * updates the other, and each getter returns only what its own setter was given.
	 */
	private String userPhone;

	private String secureUserPhone;

	private int subjectId;

	private String type;

	private Integer userId;

	private String userName;

	public String getProductTypeForShort()
	{
		return productTypeForShort;
	}

	public void setProductTypeForShort(String productTypeForShort)
	{
		this.productTypeForShort = productTypeForShort;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public String getSecureUserPhone()
	{
		return secureUserPhone;
	}

	public void setSecureUserPhone(String secureUserPhone)
	{
		this.secureUserPhone = secureUserPhone;
	}

	public String getContent()
	{
		return content;
	}

	public Timestamp getCreateDate()
	{
		return createDate;
	}

	public List<PicStorage> getHeadPortrait()
	{
		return headPortrait;
	}

	public int getReviewsId()
	{
		return reviewsId;
	}

	public int getScore()
	{
		return score;
	}

	public int getSubjectId()
	{
		return subjectId;
	}

	public String getType()
	{
		return type;
	}

	public Integer getUserId()
	{
		return userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getUserPhone()
	{
		return userPhone;
	}

	public void setContent(String value)
	{
		this.content = value;
	}

	public void setCreateDate(Timestamp value)
	{
		this.createDate = value;
	}

	public void setHeadPortrait(List<PicStorage> value)
	{
		this.headPortrait = value;
	}

	public void setReviewsId(int value)
	{
		this.reviewsId = value;
	}

	public void setScore(int value)
	{
		this.score = value;
	}

	public void setSubjectId(int value)
	{
		this.subjectId = value;
	}

	public void setType(String value)
	{
		this.type = value;
	}

	public void setUserId(Integer value)
	{
		this.userId = value;
	}

	public void setUserName(String value)
	{
		this.userName = value;
	}

	public void setUserPhone(String value)
	{
		this.userPhone = value;
	}
}
