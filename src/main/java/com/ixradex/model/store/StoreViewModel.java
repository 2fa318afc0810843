/*
 * Store record read from and sent back as JSON, with extra accessor pairs for form controls: the
 * ForCtrl and BaiDuDataCtrl pairs read and write the same fields as the plain accessors, and
 * contactMobile packs the three number fields into one comma list. As an IMapdataMode it gives the
 * route ends, reading the device position from LBSInfo on each call, so the start follows the
 * device while the end stays at the store.
 */
package com.ixradex.model.store;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.IMapdataMode;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.creditrecord.CreditStarInfo;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.model.storelabel.StoreLabelViewModel;
import com.ixradex.util.LBSInfo;

import java.util.List;

/**
 * A car service store as the server describes it, with the complaint and claim fields sent back.
 * On the map it is the end point, and the device's location the start.
 */
public class StoreViewModel extends StoreBasicViewModel implements IMapdataMode {
	/**
	 * Zero until JSON or setBaiDuDataCtrl sets them, so an unfilled store maps to 0,0.
	 */
	private double latitude;
	private double longitude;
	private String address;
	private String contact;
	private String contactMobile1;
	private String contactMobile2;
	private String contactMobile3;
	/**
	 * Kept apart from the contactMobile fields; nothing here derives it from them.
	 */
	private List<String> phoneList;
	private String openTime;
	private String mainFeatures;
	private String sltCategory;
	private String sltSpecialBrands;
	private int score;
	private int reviewCount;
	private List<ReviewViewModel> reviews;
	private List<StoreLabelViewModel> storeLabels;
	private List<PicStorage> storePics;
	private CreditStarInfo creditStarInfo;
	/**
	 * Boxed, so a store without an owner can hold null instead of 0.
	 */
	private Integer storeOwnerId;
	private String userName;
	private int dataTypistId;
	private boolean allowInvited;
	private boolean canRequestPreferentialCoupon;
	private boolean hasFavorite;
	private boolean marked;
	private String complainantContact;
	private int complainantUserId;
	private List<PicStorage> evidencePic;
	private String appealContact;
	private List<PicStorage> appealEvidencePic;
	private String contactTel;
	private String sltSecCategory;
	private String userNameAndPassword;
	/**
	 * These two lists are read and written only through the ForCtrl pairs.
	 */
	private List<PicStorage> businessLicencesForCtrl;
	private List<PicStorage> ownerIdentityForCtrl;

	public String getAddress() {
		return address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/** The three mobile numbers, each followed by a comma, as the form's phone list shows them. */
	public String getContactMobile() {
		// Each non-empty number gets a trailing comma, so "a" and "b" give "a,b,", and no numbers
		// give ""; setContactMobile reads that form back unchanged.
		return (TextUtils.isEmpty(contactMobile1) ? "" : contactMobile1 + ",") + (TextUtils.isEmpty(contactMobile2) ? "" : contactMobile2 + ",")
				+ (TextUtils.isEmpty(contactMobile3) ? "" : contactMobile3 + ",");
	}

	public void setContactMobile(String contactMobile) {
		// Padding with three commas and splitting with limit -1 keeps the empty entries, so m
		// always has at least three: "a,b," becomes "a,b,,,," and gives a, b and "". A fourth
		// number is dropped.
		String[] m = (contactMobile + ",,,").split(",", -1);
		contactMobile1 = m[0];
		contactMobile2 = m[1];
		contactMobile3 = m[2];
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getSltSecCategory() {
		return sltSecCategory;
	}

	public void setSltSecCategory(String sltSecCategory) {
		this.sltSecCategory = sltSecCategory;
	}

	public String getUserNameAndPassword() {
		return userNameAndPassword;
	}

	public void setUserNameAndPassword(String userNameAndPassword) {
		this.userNameAndPassword = userNameAndPassword;
	}

	/** The location picked on the map: the store's address and coordinates. */
	public BaiDuData getBaiDuDataCtrl() {
		BaiDuData info = new BaiDuData();
		info.setAddress(address);
		// A new BaiDuData on every call, so changes to it reach this store only through
		// setBaiDuDataCtrl.
		info.setmLatLng(new LatLng(latitude, longitude));
		return info;
	}

	public void setBaiDuDataCtrl(BaiDuData info) {
		// info and its LatLng must be non-null; the address and both coordinates are replaced
		// together.
		address = info.getAddress();
		latitude = info.getmLatLng().latitude;
		longitude = info.getmLatLng().longitude;
	}

	/**
	 * The same field as getStorePics, so a picture control and the plain getter always see one
	 * list.
	 */
	public List<PicStorage> getStorePicsForCtrl() {
		return storePics;
	}

	/**
	 * Replaces the list that getStorePics returns.
	 */
	public void setStorePicsForCtrl(List<PicStorage> storePics) {
		this.storePics = storePics;
	}

	public List<PicStorage> getBusinessLicencesForCtrl() {
		return businessLicencesForCtrl;
	}

	public void setBusinessLicencesForCtrl(List<PicStorage> businessLicencesForCtrl) {
		this.businessLicencesForCtrl = businessLicencesForCtrl;
	}

	public List<PicStorage> getOwnerIdentityForCtrl() {
		return ownerIdentityForCtrl;
	}

	public void setOwnerIdentityForCtrl(List<PicStorage> ownerIdentityForCtrl) {
		this.ownerIdentityForCtrl = ownerIdentityForCtrl;
	}

	/**
	 * Sets only the first number; the other two keep their values.
	 */
	public void setContactMobile1(String contactMobile1) {
		this.contactMobile1 = contactMobile1;
	}

	public List<String> getPhoneList() {
		return phoneList;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getMainFeatures() {
		return mainFeatures;
	}

	public void setMainFeatures(String mainFeatures) {
		this.mainFeatures = mainFeatures;
	}

	public String getSltCategory() {
		return sltCategory;
	}

	public void setSltCategory(String sltCategory) {
		this.sltCategory = sltCategory;
	}

	public String getSltSpecialBrands() {
		return sltSpecialBrands;
	}

	public void setSltSpecialBrands(String sltSpecialBrands) {
		this.sltSpecialBrands = sltSpecialBrands;
	}

	public int getScore() {
		return score;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public List<ReviewViewModel> getReviews() {
		return reviews;
	}

	public List<StoreLabelViewModel> getStoreLabels() {
		return storeLabels;
	}

	public void setStoreLabels(List<StoreLabelViewModel> storeLabels) {
		this.storeLabels = storeLabels;
	}

	public List<PicStorage> getStorePics() {
		return storePics;
	}

	public CreditStarInfo getCreditStarInfo() {
		return creditStarInfo;
	}

	public Integer getStoreOwnerId() {
		return storeOwnerId;
	}

	public void setStoreOwnerId(Integer storeOwnerId) {
		this.storeOwnerId = storeOwnerId;
	}

	public String getUserName() {
		return userName;
	}

	public void setDataTypistId(int dataTypistId) {
		this.dataTypistId = dataTypistId;
	}

	public boolean isAllowInvited() {
		return allowInvited;
	}

	public boolean isCanRequestPreferentialCoupon() {
		return canRequestPreferentialCoupon;
	}

	public boolean isHasFavorite() {
		return hasFavorite;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public void setComplainantContact(String complainantContact) {
		this.complainantContact = complainantContact;
	}

	public void setComplainantUserId(int complainantUserId) {
		this.complainantUserId = complainantUserId;
	}

	public void setEvidencePic(List<PicStorage> evidencePic) {
		this.evidencePic = evidencePic;
	}

	public void setAppealContact(String appealContact) {
		this.appealContact = appealContact;
	}

	public void setAppealEvidencePic(List<PicStorage> appealEvidencePic) {
		this.appealEvidencePic = appealEvidencePic;
	}

	/**
	 * The number to call: the first of mobile 1, 2 and 3 that is set, else "".
	 */
	public String Telphone() {
		// Checks slots 1, 2 and 3 in order, so "", "x", "y" gives "x"; a null or empty slot is
		// skipped.
		for (String phone : new String[] { contactMobile1, contactMobile2, contactMobile3 })
			if (phone != null && !phone.equals(""))
				return phone;
		return "";
	}

	@Override
	public double startLatitude() {
		// Read from LBSInfo on each call and not stored, so the route start moves with the device.
		return LBSInfo.getInstance().getLatitude();
	}

	@Override
	public double startLongitude() {
		return LBSInfo.getInstance().getLongitude();
	}

	@Override
	public double endLatitude() {
		// Store coordinates, which setBaiDuDataCtrl changes.
		return latitude;
	}

	@Override
	public double endLongitude() {
		return longitude;
	}

	@Override
	public String merchantName() {
		// getName is inherited from StoreBasicViewModel.
		return getName();
	}

	@Override
	public String endAddress() {
		return address;
	}
}
