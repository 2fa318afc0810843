/*
 * Holds one store's data for editing, listing and map display, and converts between the separate
 * fields the screens use and joined string forms. Mobiles, landlines, opening hours and the login
 * pair are each kept as separate fields. Their joined getters rebuild the text from those parts on
 * each call, and their joined setters split on ',' or '#' back into the parts. Picture lists are
 * filled from bitmaps by passing the existing list to BitmapUtil together with an upload type. The
 * store's own coordinates act as the map route's end point, while setMyLocate supplies its start.
 */
package com.ixradex.model.acrstore;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.component.Exiu2LevelSelectView;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.baidumap.EXGeoPoint;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.IMapdataMode;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.util.BitmapUtil;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.LogUtil;
import com.ixradex.util.StringTransformUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class AcrStoreViewModel implements IMapdataMode {
	private Integer acrStoreId;
	private String name = "汽保工具";
	private Integer acrMarketId;
	private String acrMarketName;
	private Byte mainStoreTypeId;
	private Byte secondStoreTypeId;
	private String sltMainBusiness = "汽保工具";
	private String sltSecondBusiness;
	private String areaCode;
	private String areaName;
	/**
	 * Coordinates and address start as whatever LBSInfo.getInstance() reports when the object is
	 * built, so a new store is not at null until a caller overwrites them.
	 */
	private Double latitude = LBSInfo.getInstance().getLatitude();
	private Double longitude = LBSInfo.getInstance().getLongitude();
	private String contact;
	private String contactMobile1;
	private String contactMobile2;
	private String contactMobile3;
	private String contactTel1;
	private String contactTel2;
	private String contactTel3;
	private String address = LBSInfo.getInstance().getAddrStr();
	private String openStartTime;
	private String openEndTime;
	/**
	 * These four lists start empty and non-null and are passed as the target of the ...ForCtrl
	 * setters, so a screen can fill them without creating a list first.
	 */
	private List<PicStorage> businessLicencesPicPath = new ArrayList<PicStorage>();
	private List<PicStorage> ownerIdentityPicPath = new ArrayList<PicStorage>();
	private List<PicStorage> storePics = new ArrayList<PicStorage>();
	private List<PicStorage> storeTypeIconPic = new ArrayList<PicStorage>();
	private String fax;
	private String mainCategoryDesc;// 主营类目
	private Integer storeOwnerId;
	private String distance;
	private Timestamp createDate;
	private String source;
	private String applyStatus;
	private boolean isRegComplete;
	private Integer dataTypistId;
	private int score;
	private String remark;// 备注
	private String openTime;// 营业时间start#end
	private String contactMobile;// 联系人电话1,2,3
	private String contactTel;// 联系人座机1,2,3
	private UserViewModel ownStoreUser;
	/**
	 * Route start point, written only by setMyLocate; it reads 0.0 until that is called.
	 */
	private double startLatitude, startLongitude;
	private String userName, password;// 账号、密码
	private boolean isMarked;// 是不是标记点
	private String mainCategorie;// 主营类目
	private EXGeoPoint exGeoPoint;// 地图坐标封装
	private String className = getClass().getName();

	// 投诉=====/
	private Integer complainantUserId;// 投诉人用户id
	/**
	 * Complaint and appeal data; their picture lists have no initial value and stay null until a
	 * setter supplies one, unlike the store picture lists above.
	 */
	private String complainantContact;
	private List<PicStorage> evidencePic;
	private String complainDate;

	// 申诉======/
	private String appealContact;
	private List<PicStorage> appealEvidencePic;
	private String appealDate;

	/**
	 * 地图坐标封装，只设置了经纬度
	 */
	public EXGeoPoint getExGeoPoint() {
		// A fresh point is built on every call while both coordinates are set. A point given to
		// setExGeoPoint is therefore returned only while latitude or longitude is null, and edits
		// to a returned point do not reach the fields.
		if (latitude != null && longitude != null) {
			exGeoPoint = new EXGeoPoint();
			exGeoPoint.setLat(latitude);
			exGeoPoint.setLng(longitude);
		}
		return exGeoPoint;
	}

	public void setExGeoPoint(EXGeoPoint exGeoPoint) {
		this.exGeoPoint = exGeoPoint;
	}

	public String getContactTel() {
		StringBuilder sb = new StringBuilder();
		// Each non-empty landline is followed by a comma and empty or null ones are skipped, so
		// tel1 "111", tel2 "" and tel3 "333" give "111,333,". The result also overwrites the
		// contactTel field.
		sb.append(StringUtils.isEmpty(getContactTel1()) ? ""
				: getContactTel1() + ",").append(
				StringUtils.isEmpty(getContactTel2()) ? "" : getContactTel2()
						+ ",").append(
				StringUtils.isEmpty(getContactTel3()) ? "" : getContactTel3()
						+ ",");
		contactTel = sb.toString();

		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
		// Clearing all three slots first means a shorter input leaves the later slots empty
		// instead of keeping older numbers.
		setContactTel1("");
		setContactTel2("");
		setContactTel3("");

		String telTels[] = new String[1];
		telTels[0] = "";

		// Expects a non-null string, since split is called on it directly. String.split drops
		// trailing empty pieces, so the getter's "111,333," yields two items and tel3 stays empty.
		// An inner empty piece, as in "111,,333", lands in tel2 as "". Pieces past the third are
		// ignored.
		telTels = contactTel.split(",");
		for (int i = 0; i < telTels.length; i++) {
			if (i == 0) {
				setContactTel1(telTels[0]);
			} else if (i == 1) {
				setContactTel2(telTels[1]);
			} else if (i == 2) {
				setContactTel3(telTels[2]);
			}
		}
	}

	public String getContactMobile() {
		StringBuilder sb = new StringBuilder();

		// Joins the mobiles the same way getContactTel joins landlines: only non-empty values,
		// each followed by ','.
		sb.append(
				StringUtils.isEmpty(getContactMobile1()) ? ""
						: getContactMobile1() + ",").append(
				StringUtils.isEmpty(getContactMobile2()) ? ""
						: getContactMobile2() + ",").append(
				StringUtils.isEmpty(getContactMobile3()) ? ""
						: getContactMobile3() + ",");

		contactMobile = sb.toString();

		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
		// Follows the same splitting rules as setContactTel: all slots are reset first, a non-null
		// input is expected, trailing empty pieces are dropped and pieces past the third are
		// ignored.
		setContactMobile1("");
		setContactMobile2("");
		setContactMobile3("");

		String mobiles[] = new String[1];
		mobiles[0] = "";

		mobiles = contactMobile.split(",");

		for (int i = 0; i < mobiles.length; i++) {
			if (i == 0) {
				setContactMobile1(mobiles[0]);
			} else if (i == 1) {
				setContactMobile2(mobiles[1]);
			} else if (i == 2) {
				setContactMobile3(mobiles[2]);
			}
		}
	}

	public String getOpenTime() {

		StringBuilder sb = new StringBuilder();
		// A missing start or end falls back to 08:00:00 or 18:00:00, so with neither set the
		// result is "08:00:00#18:00:00". The text is rebuilt from the two parts on each call, so a
		// value given to setOpenTime comes back only through those parts.
		sb.append(StringUtils.isEmpty(getOpenStartTime()) ? "08:00:00"
				: getOpenStartTime())
				.append("#")
				.append(StringUtils.isEmpty(getOpenEndTime()) ? "18:00:00"
						: getOpenEndTime());
		openTime = sb.toString();

		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
		// Input without '#' updates only the openTime field, which the getter overwrites, so the
		// parts keep their old values. The -1 limit keeps trailing empty pieces, so "09:00:00#"
		// sets the end to "" and the getter then supplies 18:00:00. With more than one '#', only
		// the first two pieces are used.
		if (!TextUtils.isEmpty(openTime) && openTime.contains("#")) {
			String[] temp = openTime.split("#", -1);
			setOpenStartTime(temp[0]);
			setOpenEndTime(temp[1]);
		}
	}

	/**
	 * 给页面使用的storePics
	 */
	public List<PicStorage> getStorePicsForCtrl() {
		// This is the same list object that getStorePics returns, so changes made through either
		// are seen by both.
		return storePics;
	}

	/**
	 * 给页面传值，bitmap convert to picStorage
	 * 
	 * @param bitmapStorePics
	 */
	public void setStorePicsForCtrl(List<ExiuBitmap> bitmapStorePics) {
		// Converts into the current storePics list with the AutoParts_Store upload type; if
		// setStorePics has replaced the list, the new one becomes the target.
		BitmapUtil.convertExiuBitmap2PicStorage(bitmapStorePics, storePics,
				EnumUploadPicType.AutoParts_Store);
	}

	public List<PicStorage> getBusinessLicencesForCtrl() {
		return businessLicencesPicPath;
	}

	public String getMainCategorie() {
		// The category text is derived from sltMainBusiness on each call rather than read from the
		// mainCategorie field; the log line shows that input.
		Log.w("ff", "--------sltMainBusiness-------" + sltMainBusiness);
		return StringTransformUtil.mainCategories(sltMainBusiness);
	}

	public void setMainCategorie(String mainCategorie) {
		this.mainCategorie = mainCategorie;
	}

	public void setBusinessLicencesForCtrl(
			List<ExiuBitmap> bitmapBusinessLicences) {
		// Licence and identity images both use the AutoParts_StoreAuthen upload type, while store
		// photos and the type icon use AutoParts_Store.
		BitmapUtil.convertExiuBitmap2PicStorage(bitmapBusinessLicences,
				businessLicencesPicPath, EnumUploadPicType.AutoParts_StoreAuthen);
	}

	public List<PicStorage> getOwnerIdentityForCtrl() {
		return ownerIdentityPicPath;
	}

	public void setOwnerIdentityForCtrl(List<ExiuBitmap> bitmapOwnerIdentiry) {
		BitmapUtil.convertExiuBitmap2PicStorage(bitmapOwnerIdentiry,
				ownerIdentityPicPath, EnumUploadPicType.AutoParts_StoreAuthen);
	}

	public List<PicStorage> getStoreTypeIconPicForCtrl()
	{
		return storeTypeIconPic;
	}

	public void setStoreTypeIconPicForCtrl(List<ExiuBitmap> bitmapstoreTypeIcon) {
		BitmapUtil.convertExiuBitmap2PicStorage(bitmapstoreTypeIcon,
				storeTypeIconPic, EnumUploadPicType.AutoParts_Store);
	}

	public Integer getAcrStoreId() {
		return acrStoreId;
	}

	public void setAcrStoreId(Integer acrStoreId) {
		this.acrStoreId = acrStoreId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAcrMarketId() {
		return acrMarketId;
	}

	public void setAcrMarketId(Integer acrMarketId) {
		this.acrMarketId = acrMarketId;
	}

	public String getAcrMarketName() {
		return acrMarketName;
	}

	public void setAcrMarketName(String acrMarketName) {
		this.acrMarketName = acrMarketName;
	}

	public Byte getMainStoreTypeId() {
		return mainStoreTypeId;
	}

	public void setMainStoreTypeId(Byte mainStoreTypeId) {
		this.mainStoreTypeId = mainStoreTypeId;
	}

	public Byte getSecondStoreTypeId() {
		return secondStoreTypeId;
	}

	public void setSecondStoreTypeId(Byte secondStoreTypeId) {
		this.secondStoreTypeId = secondStoreTypeId;
	}

	public String getSltMainBusiness() {
		return sltMainBusiness;
	}

	public void setSltMainBusiness(String sltMainBusiness) {
		this.sltMainBusiness = sltMainBusiness;
	}

	public String getSltSecondBusiness() {
		return sltSecondBusiness;
	}

	public void setSltSecondBusiness(String sltSecondBusiness) {
		this.sltSecondBusiness = sltSecondBusiness;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactMobile1() {
		return contactMobile1;
	}

	public void setContactMobile1(String contactMobile1) {
		this.contactMobile1 = contactMobile1;
	}

	public String getContactMobile2() {
		return contactMobile2;
	}

	public void setContactMobile2(String contactMobile2) {
		this.contactMobile2 = contactMobile2;
	}

	public String getContactMobile3() {
		return contactMobile3;
	}

	public void setContactMobile3(String contactMobile3) {
		this.contactMobile3 = contactMobile3;
	}

	public String getContactTel1() {
		return contactTel1;
	}

	public void setContactTel1(String contactTel1) {
		this.contactTel1 = contactTel1;
	}

	public String getContactTel2() {
		return contactTel2;
	}

	public void setContactTel2(String contactTel2) {
		this.contactTel2 = contactTel2;
	}

	public String getContactTel3() {
		return contactTel3;
	}

	public void setContactTel3(String contactTel3) {
		this.contactTel3 = contactTel3;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOpenStartTime() {
		return openStartTime;
	}

	public void setOpenStartTime(String openStartTime) {
		this.openStartTime = openStartTime;
	}

	public String getOpenEndTime() {
		return openEndTime;
	}

	public void setOpenEndTime(String openEndTime) {
		this.openEndTime = openEndTime;
	}

	public List<PicStorage> getBusinessLicencesPicPath() {
		return businessLicencesPicPath;
	}

	public void setBusinessLicencesPicPath(
			List<PicStorage> businessLicencesPicPath) {
		this.businessLicencesPicPath = businessLicencesPicPath;
	}

	public List<PicStorage> getOwnerIdentityPicPath() {
		return ownerIdentityPicPath;
	}

	public void setOwnerIdentityPicPath(List<PicStorage> ownerIdentityPicPath) {
		this.ownerIdentityPicPath = ownerIdentityPicPath;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMainCategoryDesc() {
		return mainCategoryDesc;
	}

	public void setMainCategoryDesc(String mainCategoryDesc) {
		this.mainCategoryDesc = mainCategoryDesc;
	}

	public List<PicStorage> getStorePics() {
		return storePics;
	}

	public void setStorePics(List<PicStorage> storePics) {
		this.storePics = storePics;
	}

	public Integer getStoreOwnerId() {
		return storeOwnerId;
	}

	public void setStoreOwnerId(Integer storeOwnerId) {
		this.storeOwnerId = storeOwnerId;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public boolean isRegComplete() {
		return isRegComplete;
	}

	public void setRegComplete(boolean isRegComplete) {
		this.isRegComplete = isRegComplete;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Integer getDataTypistId() {
		return dataTypistId;
	}

	public void setDataTypistId(Integer dataTypistId) {
		this.dataTypistId = dataTypistId;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<PicStorage> getStoreTypeIconPic() {
		return storeTypeIconPic;
	}

	public void setStoreTypeIconPic(List<PicStorage> storeTypeIconPic) {
		this.storeTypeIconPic = storeTypeIconPic;
	}

	public UserViewModel getOwnStoreUser() {
		return ownStoreUser;
	}

	public void setOwnStoreUser(UserViewModel ownStoreUser) {
		this.ownStoreUser = ownStoreUser;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 获取要拨打的电话，按手机1/2/3的顺序优先
	 */
	public String Telphone() {
		String telPhone = "";
		if (contactMobile1 != null && !contactMobile1.equals("")) {
			telPhone = contactMobile1;
		} else if (contactMobile2 != null && !contactMobile2.equals("")) {
			telPhone = contactMobile2;
		} else if (contactMobile3 != null && !contactMobile3.equals("")) {
			telPhone = contactMobile3;
		}
		return telPhone;
	}

	/**
	 * 百度数据，封装和绑定
	 */
	public BaiDuData getBaiDuDataCtrl() {
		BaiDuData info = new BaiDuData();
		info.setAddress(address);
		// LatLng takes primitive doubles, so the Double coordinates are unboxed here and must be
		// non-null.
		info.setmLatLng(new LatLng(getLatitude(), getLongitude()));
		return info;
	}

	public void setBaiDuDataCtrl(BaiDuData info) {
		// Copies only the address and the store coordinates; the start point from setMyLocate is
		// left untouched.
		setAddress(info.getAddress());
		setLatitude(info.getmLatLng().latitude);
		setLongitude(info.getmLatLng().longitude);
		LogUtil.d("SS", "Latitude = " + info.getmLatLng().latitude
				+ " Longitude = " + info.getmLatLng().longitude);
	}

	/**
	 * 设置自己的位置(起点)
	 */
	public void setMyLocate(double startLatitude, double startLongitude) {
		this.startLatitude = startLatitude;
		this.startLongitude = startLongitude;
	}

	@Override
	public double startLatitude() {
		return startLatitude;
	}

	@Override
	public double startLongitude() {
		return startLongitude;
	}

	/**
	 * The route ends at the store's own position, unboxed from the Double fields, so latitude and
	 * longitude must be set before the route is read.
	 */
	@Override
	public double endLatitude() {
		return getLatitude();
	}

	@Override
	public double endLongitude() {
		return getLongitude();
	}

	@Override
	public String endAddress() {
		return getAddress();
	}

	@Override
	public String merchantName() {
		return getName();
	}

	public Integer getComplainantUserId() {
		return complainantUserId;
	}

	public void setComplainantUserId(Integer complainantUserId) {
		this.complainantUserId = complainantUserId;
	}

	public String getComplainantContact() {
		return complainantContact;
	}

	public void setComplainantContact(String complainantContact) {
		this.complainantContact = complainantContact;
	}

	public List<PicStorage> getEvidencePic() {
		return evidencePic;
	}

	public void setEvidencePic(List<PicStorage> evidencePic) {
		this.evidencePic = evidencePic;
	}

	public String getComplainDate() {
		return complainDate;
	}

	public void setComplainDate(String complainDate) {
		this.complainDate = complainDate;
	}

	public String getAppealContact() {
		return appealContact;
	}

	public void setAppealContact(String appealContact) {
		this.appealContact = appealContact;
	}

	public List<PicStorage> getAppealEvidencePic() {
		return appealEvidencePic;
	}

	public void setAppealEvidencePic(List<PicStorage> appealEvidencePic) {
		this.appealEvidencePic = appealEvidencePic;
	}

	public String getAppealDate() {
		return appealDate;
	}

	public void setAppealDate(String appealDate) {
		this.appealDate = appealDate;
	}

	/**
	 * 获取主营类目的选择Model
	 * 
	 * @param str
	 */
	public static IExiuSelectView.SelectItemModel getMainBusinessModel(String str) {
		// Builds a single-level selection tree. The root carries the title and single-choice mode,
		// and each string from StringTransformUtil.getMainCategories becomes a child that points
		// back at the root, in the order returned.
		IExiuSelectView.SelectItemModel rootModel = new IExiuSelectView.SelectItemModel();
		rootModel.setHeadTitle("主营类别");
		List<String> categorts = StringTransformUtil.getMainCategories(str);
		List<IExiuSelectView.SelectItemModel> lv1List = new ArrayList<IExiuSelectView.SelectItemModel>();

		for (String m_str : categorts) {
			IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
			itemModel.setNode(m_str);
			itemModel.setParentModel(rootModel);
			lv1List.add(itemModel);
		}
		rootModel.setMulti(false);
		rootModel.setiExiuSelectViewClass(Exiu2LevelSelectView.class);
		rootModel.setChildList(lv1List);
		return rootModel;
	}

	// 账号#密码
	public String getUserNameAndPassword() {
		// A null user name gives "#" whatever the password is; otherwise a null password gives
		// "name#", and both set give "name#password".
		String temp = getUserName() == null ? "#" : getPassword() == null ? getUserName()
				+ "#" : getUserName() + "#" + getPassword();

		return temp;
	}

	public void setUserNameAndPassword(String UserNameAndPassword) {
		// Only input containing '#' is parsed; anything else leaves both fields as they were.
		// split drops trailing empty pieces, so "bob#" sets just the user name and "#pw" sets an
		// empty name with password "pw". "#" yields no pieces and changes nothing, and "a#b#c"
		// keeps a and b.
		if (!TextUtils.isEmpty(UserNameAndPassword)
				&& UserNameAndPassword.contains("#")) {
			String temp[] = UserNameAndPassword.split("#");
			if (temp.length > 1) {
				setUserName(temp[0]);
				setPassword(temp[1]);
			} else if (temp.length == 1) {
				setUserName(temp[0]);
			}

		}

	}
}
