/*
 * Describes one coupon held by a user, identified by couponAccountId. equals and hashCode compare
 * only that id, so two instances with the same id count as one in sets and in List.contains.
 * Besides accessors, the class derives display values from the attached CouponDefineViewModel and
 * couponCount: a face value to show, a capped usable count and a cash-type check. Each of these
 * returns a fallback when no definition is set. The date getters reformat the stored date-time
 * text for display, while the setters store it unchanged.
 */
package com.ixradex.model.coupon;

import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumCouponType;

import java.util.List;

public class UserCouponViewModel   {
	
	
	private boolean availiable;
	
	public boolean getAvailiable() {
		return availiable;
	}
	
	public int getCouponAccountId() {
		return this.couponAccountId;
	}

	public int getCouponCount() {
		return this.couponCount;
	}
	
	public CouponDefineViewModel getCouponDefine() {
		return this.couponDefine;
	}

	public String getSendStoreAddress() {
		return this.sendStoreAddress;
	}

	public Integer getSendStoreId() {
		return this.sendStoreId;
	}

	public String getSendStoreMainFeatures() {
		return this.sendStoreMainFeatures;
	}
	
	public String getSendStoreName() {
		return this.sendStoreName;
	}
	
	public String getStoreRemark() {
		return this.storeRemark;
	}

	public int getUserId() {
		return this.userId;
	}

	public void setAvailiable(boolean value) {
		this.availiable = value;
	}

	public void setCouponAccountId(int value) {
		this.couponAccountId = value;
	}

	public void setCouponCount(int value) {
		this.couponCount = value;
	}
	
	public void setCouponDefine(CouponDefineViewModel value) {
		this.couponDefine = value;
	}
	
	/**
	 * If the stored text contains a space, returns only the part before the first space, with
	 * every dash turned into a dot. For example, "A-B-C D" becomes "A.B.C". Text without a space
	 * is returned unchanged, dashes included. Throws NullPointerException if effectDate was never
	 * set.
	 */
	public String getEffectDate() {
		String time= effectDate;
		if(effectDate.contains(" ")){
			time = effectDate.split(" ")[0].replaceAll("-", ".");}
		return time;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}
	
	/**
	 * Applies the same reformatting as getEffectDate to expireDate, with the same need for a
	 * non-null value.
	 */
	public String getExpireDate() {
		String time= expireDate;
		if(expireDate.contains(" ")){
			time = expireDate.split(" ")[0].replaceAll("-", ".");}
		return time;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setSendStoreAddress(String value) {
		this.sendStoreAddress = value;
	}

	public void setSendStoreId(Integer value) {
		this.sendStoreId = value;
	}

	public void setSendStoreMainFeatures(String value) {
		this.sendStoreMainFeatures = value;
	}

	public void setSendStoreName(String value) {
		this.sendStoreName = value;
	}
	
	
	public List<PicStorage> getSendStorePic() {
		return sendStorePic;
	}

	public void setSendStorePic(List<PicStorage> sendStorePic) {
		this.sendStorePic = sendStorePic;
	}

	

	public void setStoreRemark(String value) {
		this.storeRemark = value;
	}

	public void setUserId(int value) {
		this.userId = value;
	}
	
	
	/**
	 * Returns 0.0 when there is no definition. For a Cash coupon it multiplies the definition's
	 * face value by couponCount, so face value 10 with count 3 gives 30.0. For any other type it
	 * returns the face value alone.
	 */
	public Double getFaceValue4Show(){
		if(this.couponDefine==null)
			return  0.0;
		if(EnumCouponType.Cash.equals(this.couponDefine.getCouponType()))
			return couponCount*this.couponDefine.getCouponFaceValue();
		else
			return this.couponDefine.getCouponFaceValue();
	}
	
	/**
	 * Caps couponCount by the definition's consumMaxCount. A missing definition, or a null or zero
	 * cap, means no limit. For example, count 5 with cap 2 returns 2, count 1 with cap 2 returns
	 * 1, and count 5 with cap 0 returns 5.
	 */
	public int getAvaiableCout(){
		if(this.couponDefine==null||this.couponDefine.getConsumMaxCount()==null||this.couponDefine.getConsumMaxCount()==0)
			return couponCount;
		else{
			if(couponCount>this.couponDefine.getConsumMaxCount())
				return  this.couponDefine.getConsumMaxCount();
			else 
				return couponCount;
		}
	}
	
	/**
	 * Built only from couponAccountId, giving 31 + id. This keeps it consistent with equals, so
	 * equal objects share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result +couponAccountId;
		return result;
	}
	
	/**
	 * True only when a definition is present and its type is Cash. Calling equals on the enum
	 * constant also handles a null coupon type.
	 */
	public boolean isCaseCoupon(){
		return couponDefine!=null&&EnumCouponType.Cash.equals(couponDefine.getCouponType());
	}
	
	/**
	 * Two instances are equal only when they are of exactly the same class and have the same
	 * couponAccountId. All other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserCouponViewModel other = (UserCouponViewModel) obj;
		if (couponAccountId != other.couponAccountId)
			return false;
		return true;
	}
	
	private List<PicStorage> sendStorePic;
	/**
	 * This is the identity key for equals and hashCode. Changing it while the object sits in a
	 * hash-based collection leaves the object under its old hash.
	 */
	private int couponAccountId;
	private int userId;
	private String sendStoreName;
	private Integer sendStoreId;
	private String sendStoreAddress;
	private String storeRemark;
	private String sendStoreMainFeatures;
	private CouponDefineViewModel couponDefine;
	private int couponCount;
	private String expireDate;
	private String effectDate;
}
