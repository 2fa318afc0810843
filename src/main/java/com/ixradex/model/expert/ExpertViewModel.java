/*
 * Holds an expert's profile for display and editing: identity, login name and password, ratings,
 * location, work history, the joined store and two picture lists. The picture lists start empty;
 * the ForCtrl setters hand new bitmaps to BitmapUtil together with the existing list, while the
 * plain setters replace the list outright. User name and password can also be read and written as
 * one string joined by '#'. getWorkStartYears falls back to the current year when no start year is
 * set.
 */
package com.ixradex.model.expert;

import android.text.TextUtils;

import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.util.BitmapUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExpertViewModel {

	/**
	 * Boxed, so an unset id reads as null.
	 */
	private Integer userId;
	private String realName;
	private String password;
	private String applyStatus;
	private String homeTown;
	private Timestamp birth;
	private String resume;
	private int score;
	private int scoreLevel;
	private boolean isMarked;
	private String userName;
	private double latitude;
	private double longitude;
	private double distance;
	private String contactPhone;
	private String secureContactPhone;
	private Integer workStartYears;
	private Integer workYears;
	private Integer workYears4S;
	private String sltAddress;
	private String sltGoodBrands;
	private String sltGoodSkills;
	private String sltTechGrade;
	private String personalPhotoOri;
	/**
	 * Separate from isMarked; nothing here links the two flags.
	 */
	private boolean hasFavorite;	
	
	public boolean getHasFavorite() {
		return hasFavorite;
	}

	public void setHasFavorite(boolean hasFavorite) {
		this.hasFavorite = hasFavorite;
	}

	public String getPersonalPhotoOri() {
		return personalPhotoOri;
	}

	public void setPersonalPhotoOri(String originalPersonalPhoto) {
		this.personalPhotoOri = originalPersonalPhoto;
	}
	
	private String joinedStoreSltCategory;

	public String getJoinedStoreSltCategory() {
		return joinedStoreSltCategory;
	}

	public void setJoinedStoreSltCategory(String joinedStoreSltCategory) {
		this.joinedStoreSltCategory = joinedStoreSltCategory;
	}

	// 门店相关
	private Integer joinedStoreId;
	private String storeOwnerUserName;
	public String getStoreOwnerUserName() {
		return storeOwnerUserName;
	}
	public void setStoreOwnerUserName(String value) {
		this.storeOwnerUserName = value;
	}

	public String getSecureContactPhone() {
		return secureContactPhone;
	}

	public void setSecureContactPhone(String secureContactPhone) {
		this.secureContactPhone = secureContactPhone;
	}

	// 已加入的门店名称
	private String joinedStoreName;

	private boolean isReviewed; // 是否认证
	/**
	 * Initialised to empty lists so the ForCtrl getters and setters have a list from construction
	 * on; calling setPersonalPhoto or setCredentialsPics with null removes that guarantee.
	 */
	private List<PicStorage> personalPhoto = new ArrayList<>();
	private List<PicStorage> credentialsPics = new ArrayList<>();

	// 联系电话
	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public boolean isReviewed() {
		return isReviewed;
	}

	public void setReviewed(boolean isReviewed) {
		this.isReviewed = isReviewed;
	}

	/**
	 * Returns the field as is, without the null guard of getPersonalPhoto, so it returns null
	 * after setPersonalPhoto(null).
	 */
	public List<PicStorage> getPersonalPhotoForCtrl() {
		return this.personalPhoto;
	}

	/**
	 * Passes the new bitmaps, the current personalPhoto list and the Expert upload type to
	 * BitmapUtil; the field is not reassigned here, so the getters return the same list object
	 * before and after.
	 */
	public void setPersonalPhotoForCtrl(List<ExiuBitmap> exiuBitmapList) {
		BitmapUtil.convertExiuBitmap2PicStorage(exiuBitmapList, this.personalPhoto,
				EnumUploadPicType.Expert);
	}

	public List<PicStorage> getCredentialsPicsForCtrl() {
		return this.credentialsPics;
	}

	/**
	 * Works like setPersonalPhotoForCtrl but on credentialsPics, with the ExpertAuthen upload
	 * type.
	 */
	public void setCredentialsPicsForCtrl(List<ExiuBitmap> exiuBitmapList) {
		BitmapUtil.convertExiuBitmap2PicStorage(exiuBitmapList, this.credentialsPics,
				EnumUploadPicType.ExpertAuthen);
	}

	public boolean isMarked() {
		return isMarked;
	}
	public void setMarked(boolean isMarked) {
		this.isMarked = isMarked;
	}
	public String getApplyStatus() {
		return applyStatus;
	}
	public Timestamp getBirth() {
		return birth;
	}
	public double getDistance() {
		return distance;
	}
	public String getHomeTown() {
		return homeTown;
	}
	public Integer getJoinedStoreId() {
		return joinedStoreId;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getPassword() {
		return password;
	}
	public String getRealName() {
		return realName;
	}
	public String getResume() {
		return resume;
	}
	public int getScore() {
		return score;
	}
	public int getScoreLevel() {
		return scoreLevel;
	}
	public Integer getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
	/**
	 * Returns the current year from the default Calendar when no start year is set, so this getter
	 * never returns null.
	 */
	public Integer getWorkStartYears() {
		if (workStartYears == null) {
			return Calendar.getInstance().get(Calendar.YEAR);
		}
		return this.workStartYears;
	}
	/**
	 * Unlike getWorkStartYears, this returns null when unset.
	 */
	public Integer getWorkYears() {
		return this.workYears;
	}
	public Integer getWorkYears4S() {
		return workYears4S;
	}
	public void setApplyStatus(String value) {
		this.applyStatus = value;
	}
	public void setBirth(Timestamp value) {
		this.birth = value;
	}
	public void setDistance(double value) {
		this.distance = value;
	}
	public void setHomeTown(String value) {
		this.homeTown = value;
	}
	public void setJoinedStoreId(Integer value) {
		this.joinedStoreId = value;
	}
	public void setLatitude(double value) {
		this.latitude = value;
	}
	public void setLongitude(double value) {
		this.longitude = value;
	}
	public void setPassword(String value) {
		this.password = value;
	}
	public void setRealName(String value) {
		this.realName = value;
	}
	public void setResume(String value) {
		this.resume = value;
	}
	public void setScore(int value) {
		this.score = value;
	}
	public void setScoreLevel(int value) {
		this.scoreLevel = value;
	}
	public void setUserId(Integer value) {
		this.userId = value;
	}
	public void setUserName(String value) {
		this.userName = value;
	}
	public void setWorkStartYears(Integer workStartYears) {
		this.workStartYears = workStartYears;
	}
	public void setWorkYears(Integer value) {
		this.workYears = value;
	}
	public void setWorkYears4S(Integer value) {
		this.workYears4S = value;
	}
	public String getSltTechGrade() {
		return sltTechGrade;
	}
	public void setSltTechGrade(String sltTechGrade) {
		this.sltTechGrade = sltTechGrade;
	}
	public String getSltAddress() {
		return sltAddress;
	}
	public void setSltAddress(String sltAddress) {
		this.sltAddress = sltAddress;
	}
	public String getSltGoodBrands() {
		return sltGoodBrands;
	}
	public void setSltGoodBrands(String sltGoodBrands) {
		this.sltGoodBrands = sltGoodBrands;
	}
	public String getSltGoodSkills() {
		return sltGoodSkills;
	}
	public void setSltGoodSkills(String sltGoodSkills) {
		this.sltGoodSkills = sltGoodSkills;
	}
	/**
	 * A null field yields a new empty list that is not stored, so items added to it are lost; only
	 * setPersonalPhoto changes the field.
	 */
	public List<PicStorage> getPersonalPhoto() {
		if(this.personalPhoto == null) {
			return new ArrayList<PicStorage>();
		}else {
			return this.personalPhoto;
		}
	}
	public void setPersonalPhoto(List<PicStorage> personalPhoto) {
		this.personalPhoto = personalPhoto;
	}
	/**
	 * Same null handling as getPersonalPhoto.
	 */
	public List<PicStorage> getCredentialsPics() {
		if(this.credentialsPics == null){
			return new ArrayList<PicStorage>();
		}else {
			return this.credentialsPics;
		}
	}
	public void setCredentialsPics(List<PicStorage> credentialsPics) {
		this.credentialsPics = credentialsPics;
	}

	public String getJoinedStoreName() {
		return joinedStoreName;
	}

	public void setJoinedStoreName(String joinedStoreName) {
		this.joinedStoreName = joinedStoreName;
	}

	/**
	 * Joins user name and password with '#': a null user name gives just "#", a null password
	 * gives "name#", otherwise the result is "name#pass".
	 */
	public String getUserNameAndPassword() {
		if (getUserName() == null) {
			return "#";
		}else {
			if (getPassword() == null) {
				return getUserName() + "#";
			}else {
				return getUserName() + "#" + getPassword();
			}
		}
	}
	/**
	 * Ignores empty values and values without '#'. String.split drops trailing empty parts, so
	 * "abc#" sets only the user name and leaves the password as it was. "#pw" sets an empty user
	 * name and the password pw. "#" alone splits to nothing and changes neither. "a#b#c" sets a
	 * and b and drops c.
	 */
	public void setUserNameAndPassword(String value){
		if(!TextUtils.isEmpty(value)&&value.contains("#")){
			String[] spliteValue=value.split("#");
			if(spliteValue.length>1){
				this.setUserName(spliteValue[0]);
				this.setPassword(spliteValue[1]);
			}else if(spliteValue.length==1){
				this.setUserName(spliteValue[0]);
			}
		}

	}
}
