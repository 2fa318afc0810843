/*
 * Describes a coupon definition (name, type, scope type, colour, plain and rich descriptions, face
 * value, product name and price, issuing store and alli by id and name, share title, unit,
 * validity period, maximum consume count and creation date), with accessors that store and return
 * fields directly and derive nothing.
 */
package com.ixradex.model.coupon;

import java.sql.Timestamp;

public class CouponDefineViewModel {
		/**
		 * consumMaxCount and periodOfValidity have the same Integer types as the matching fields
		 * of CouponParaViewModel, but nothing in this class copies values between the two.
		 */
		private Integer consumMaxCount;
		private String couponColor;
		private String couponDesc;
		/**
		 * Face value and product price are Double, so unset amounts read null. couponFaceValue is
		 * a Double here, while IssueCouponRequest carries faceValue as an Integer.
		 */
		private Double couponFaceValue;
		/**
		 * couponId is the only primitive field and reads 0 until set. Every other field can be
		 * null.
		 */
		private int couponId;
		private String couponName;
		private String couponScopeType;
		private String couponType;
		/**
		 * Timestamp is mutable and stored by reference, so editing the passed object after
		 * setCreateDate changes this coupon's date.
		 */
		private Timestamp createDate;
		private Integer issueAlliId;
		private String issueAlliName;
		/**
		 * issueStoreId and issueStoreName, like issueAlliId and issueAlliName, pair an id with a
		 * name. Setting one does not change the other.
		 */
		private Integer issueStoreId;
		private String issueStoreName;
		private Integer periodOfValidity;
		private String productName;
		private Double productPrice;
		private String richDesc;
		private String shareTitle;
		private String unit;
		/**
		 * storeOrAlliOrAllName has its accessors at the end of the class and is independent of
		 * issueStoreName and issueAlliName.
		 */
		private String storeOrAlliOrAllName;
		
		
		public CouponDefineViewModel()
		{
			
		}
		public Integer getConsumMaxCount()
		{
			return consumMaxCount;
		}
		public String getCouponColor()
		{
			return couponColor;
		}
		public String getCouponDesc()
		{
			return couponDesc;
		}
		public Double getCouponFaceValue()
		{
			return couponFaceValue;
		}
		public int getCouponId()
		{
			return couponId;
		}
		public String getCouponName()
		{
			return couponName;
		}
		public String getCouponScopeType()
		{
			return couponScopeType;
		}
		public String getCouponType()
		{
			return couponType;
		}
		public Timestamp getCreateDate()
		{
			return createDate;
		}
		public Integer getIssueAlliId()
		{
			return issueAlliId;
		}
		public String getIssueAlliName()
		{
			return issueAlliName;
		}
		public Integer getIssueStoreId()
		{
			return issueStoreId;
		}
		public String getIssueStoreName()
		{
			return issueStoreName;
		}
		public Integer getPeriodOfValidity()
		{
			return periodOfValidity;
		}
		public String getProductName()
		{
			return productName;
		}
		public Double getProductPrice()
		{
			return productPrice;
		}
		public String getRichDesc()
		{
			return richDesc;
		}
		public String getShareTitle()
		{
			return shareTitle;
		}
		public String getUnit()
		{
			return unit;
		}
		public void setConsumMaxCount(Integer value)
		{
			consumMaxCount = value;
		}
		public void setCouponColor(String value)
		{
			couponColor = value;
		}
		public void setCouponDesc(String value)
		{
			couponDesc = value;
		}
		public void setCouponFaceValue(Double value)
		{
			couponFaceValue = value;
		}
		public void setCouponId(int value)
		{
			couponId = value;
		}
		public void setCouponName(String value)
		{
			couponName = value;
		}
		public void setCouponScopeType(String value)
		{
			couponScopeType = value;
		}
		public void setCouponType(String value)
		{
			couponType = value;
		}
		public void setCreateDate(Timestamp value)
		{
			createDate = value;
		}
		public void setIssueAlliId(Integer value)
		{
			issueAlliId = value;
		}
		public void setIssueAlliName(String value)
		{
			issueAlliName = value;
		}
		public void setIssueStoreId(Integer value)
		{
			issueStoreId = value;
		}
		public void setIssueStoreName(String value)
		{
			issueStoreName = value;
		}
		public void setPeriodOfValidity(Integer value)
		{
			periodOfValidity = value;
		}
		public void setProductName(String value)
		{
			productName = value;
		}
		public void setProductPrice(Double value)
		{
			productPrice = value;
		}
		public void setRichDesc(String value)
		{
			richDesc = value;
		}
		public void setShareTitle(String value)
		{
			shareTitle = value;
		}
		public void setUnit(String value)
		{
			unit = value;
		}
		public String getStoreOrAlliOrAllName() {
			return storeOrAlliOrAllName;
		}
		public void setStoreOrAlliOrAllName(String storeOrAlliOrAllName) {
			this.storeOrAlliOrAllName = storeOrAlliOrAllName;
		}
}
