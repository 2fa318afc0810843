/*
 * Holds a full user profile on top of UserBaseViewModel: device and login data, account and
 * verification inputs, a copy of the car details, identity and licence verification statuses with
 * pictures, carpool, same-day and rental counters, downline counts, income and bank accounts.
 * getFirstLogin is the only accessor with logic; it returns the stored login text cut at the first
 * space. Every other getter and setter reads or writes its own field unchanged, so no field is
 * derived from another, and values such as driverYears or downlineCount stay whatever the caller
 * last set. The VIN here is kept verbatim, unlike the upper-casing accessors of UserCarViewModel.
 */
package com.ixradex.model.account;

import com.ixradex.model.base.PicStorage;
import com.ixradex.model.carpool.ContactViewModel;

import java.sql.Timestamp;
import java.util.List;

/**
 * Setters store the references they receive, including lists and the IM token object, so later
 * changes to those objects by the caller show through the getters.
 */
public class UserViewModel extends UserBaseViewModel {
    private String deviceId;

    /**
     * Stored exactly as given; only getFirstLogin shortens it, so any text after the first space
     * stays in the field.
     */
    private String firstLogin;//首次登录时间

    /**
     * Expects firstLogin to have been set, because contains is called on the field directly. It
     * returns everything before the first space, or the whole string when there is no space.
     */
    public String getFirstLogin() {
        // Only a space triggers the cut; other separators such as a tab or a letter leave the
        // value untouched.
        if(firstLogin.contains(" "))
        {
            // split(" ") makes element 0 the text before the first space, so "A B C" gives "A". A
            // leading space, as in " A", makes element 0 empty, and "" is returned.
            return firstLogin.split(" ")[0];
        }
        return firstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * The accessors are isActivity and setActivity, so bean-style tools name the property
     * activity, while the field keeps the is prefix. It defaults to false.
     */
    private boolean isActivity;

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    private String level;//等级

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Only records whether a payment password exists. It is false until setHavePaymentPassword is
     * called.
     */
    private boolean havePaymentPassword;

    public boolean isHavePaymentPassword() {
        return havePaymentPassword;
    }

    public void setHavePaymentPassword(boolean havePaymentPassword) { this.havePaymentPassword = havePaymentPassword; }

    /**
     * java.sql.Timestamp carries both date and time; the field is null until set, and no trimming
     * like getFirstLogin's is applied to it.
     */
    private Timestamp birth;

    private String email;

    private Timestamp createDate;
    private String nativePlace;

    /*行驶证 车牌号 */
    private String carNumber;

    /**
     * Kept exactly as passed to setVIN, with no upper-casing or empty-to-"" mapping, so callers
     * that compare it with UserCarViewModel.getVin must normalise case themselves.
     */
    private String vin;//* 车辆唯一性识别码
    private String engineNumber;//发动机编号

    /**
     * Boxed Integer, as is uplineId below, so null means no referrer was recorded, which differs
     * from an id of 0.
     */
    private Integer introducer;
    private Integer uplineId;

    private String password;
    private String openId;
    private String qQ;

    private String captchaSessionId;
    private String verificationCode;

    /**
     * Unlike firstLogin this is a Timestamp, so getFirstLogin's cut at the first space has no
     * counterpart here.
     */
    private Timestamp lasterLogin;

    private String captcha;

    private String carCode;//*车系Id
    private String carType;//*车型

    /**
     * Boxed so that a missing start year stays null. Nothing in this class computes driverYears
     * from it, so the two values can disagree unless the caller updates both.
     */
    private Integer driverStartYear;
    private String gearBox;//*变速箱 1、自动挡，2、手动挡
    private String drivingMileage;//行驶里程数
    private String seatCount;//-* 随车人数
    private String carColor;//*车身颜色


    private String areaCode;
    private String areaName;
    private String idNumber;
    /**
     * Status codes are strings, so checks must use string equality such as "2".equals(value)
     * rather than numeric comparison, and null means no status was sent.
     */
    private String idNumberAuthStatus;//身份证认证状体（0：未激活 1：审核中 2：审核通过 3：认证失败）
    /**
     * The meaning of each entry depends on its position in the list; this class does not check the
     * list's size or order.
     */
    private List<PicStorage> idNumberPic;//身份证照片 0：正面 1：反面

    private String sex;
    private String contacts;
    private String uplineUserName;
    /**
     * The accessors are getiMUserId and setiMUserId, which JavaBeans maps to the property name
     * iMUserId.
     */
    private String iMUserId;
    /**
     * Held by reference; replacing the token means calling setImToken with a new object, not
     * editing this one.
     */
    private IMTokenViewModel imToken;
    private String compulsoryInsuranceAuthStatus;//交强险认证状体（0：未激活 1：审核中 2：审核通过 3：认证失败）
    private List<PicStorage> compulsoryInsurancePic;//交强险图片

    /**
     * Stored separately from carCode; nothing here keeps the name in step with the code.
     */
    private String carCodeName;

    /**
     * Plain int defaulting to 0 and set only through setDriverYears, never derived from
     * driverStartYear.
     */
    private int driverYears;//驾龄

    //拼车级别
    private int cP_PassengerTimes;
    /**
     * The carpool counters are raw ints defaulting to 0; the getters return them unchanged and no
     * average is computed, so a score is not divided by the number of reviews here.
     */
    private int cP_PassengerScores;
    private int cP_PassengerReceiveReviewTimes;
    private int cP_PassengerBrokenTimes;
    private int cP_CarOwnerTimes;
    private int cP_CarOwnerScores;
    private int cP_CarOwnerReceiveReviewTimes;
    private int cP_CarOwnerBrokenTimes;
    private int cP_InsuranceUpdateTimes;//* 保险更新次数 integer

    //当日拼级别
    private int dD_PassengerTimes;
    /**
     * The same-day group mirrors the carpool group field for field, but the values are separate,
     * so updating one group never changes the other.
     */
    private int dD_PassengerScores;
    private int dD_PassengerReceiveReviewTimes;
    private int dD_PassengerBrokenTimes;
    private int dD_CarOwnerTimes;
    private int dD_CarOwnerScores;
    private int dD_CarOwnerReceiveReviewTimes;
    private int dD_CarOwnerBrokenTimes;

    /**
     * The rental counters repeat the trips, broken, reviews-received and scores pattern for the
     * lessor and renter roles, eight ints in all, each defaulting to 0.
     */
    private int rC_LessorTimes; //lessor
    private int rC_RenterTimes;
    private int rC_LessorBrokenTimes;
    private int rC_RenterBrokenTimes;
    private int rC_LessorReceiveReviewTimes;
    private int rC_RenterReceiveReviewTimes;
    private int rC_LessorScores;
    private int rC_RenterScores;

    private List<PicStorage> carPics;//*车辆标签(图片)

    /**
     * A separate pair from the drivingLicensePic and drivingLicenseAuthStatus fields below; each
     * list has its own status field, and a setter for one pair never touches the other.
     */
    private List<PicStorage> driverLicensePic;//驾驶证认证图片
    private String driverLicenseAuthStatus;//驾驶证认证状体（0：未激活 1：审核中 2：审核通过 3：认证失败）

    /**
     * Entry order gives each picture its meaning, as in UserCarViewModel.carPics, but no check on
     * size or order is made here.
     */
    private List<PicStorage> drivingLicensePic;//* 行驶证、图标地址 0行驶证  1图标
    private String drivingLicenseAuthStatus;//行驶证认证状体（0：未激活 1：审核中 2：审核通过 3：认证失败）
    /**
     * Stored by reference and possibly null if never set; callers must check before iterating.
     */
    private List<ContactViewModel> carpoolContacts;//联系人

    /**
     * The getter is named getCarpoolInsureAgreed rather than is-prefixed; JavaBeans still accepts
     * it as the read method for a boolean property.
     */
    private boolean carpoolInsureAgreed;//拼车保险协议是否同意
    private Timestamp carpoolInsureLastModifyDate;//拼车保险协议最后更新时间
    private boolean carpoolInsureModifyDeinied;//拼车保险协议是否被修改否决

    /**
     * Stored independently of the three level counts below; nothing here sums them, so it may
     * differ from their total.
     */
    private long downlineCount;
    /**
     * Held as a double, so amounts such as 0.1 plus 0.2 do not add up exactly; any rounding for
     * display happens outside this class.
     */
    private double income;
    private List<BankAccount> bankAccounts;

    /**
     * Like downlineCount, a long defaulting to 0 and set only through its own setter.
     */
    private long downlineLv1Count;

    private long downlineLv2Count;

    private long downlineLv3Count;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getDrivingMileage() {
        return drivingMileage;
    }

    public void setDrivingMileage(String drivingMileage) {
        this.drivingMileage = drivingMileage;
    }

    public String getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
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

    public List<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    public void setBankAccounts(List<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }

    public Timestamp getBirth() {
        return birth;
    }

    public void setBirth(Timestamp birth) {
        this.birth = birth;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptchaSessionId() {
        return captchaSessionId;
    }

    public void setCaptchaSessionId(String captchaSessionId) {
        this.captchaSessionId = captchaSessionId;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public List<PicStorage> getCarPics() {
        return carPics;
    }

    public void setCarPics(List<PicStorage> carPics) {
        this.carPics = carPics;
    }

    public List<ContactViewModel> getCarpoolContacts() {
        return carpoolContacts;
    }

    public void setCarpoolContacts(List<ContactViewModel> carpoolContacts) {
        this.carpoolContacts = carpoolContacts;
    }

    /**
     * Returns the stored flag directly; false until setCarpoolInsureAgreed(true) is called.
     */
    public boolean getCarpoolInsureAgreed() {
        return this.carpoolInsureAgreed;
    }

    public void setCarpoolInsureAgreed(boolean carpoolInsureAgreed) {
        this.carpoolInsureAgreed = carpoolInsureAgreed;
    }

    public Timestamp getCarpoolInsureLastModifyDate() {
        return carpoolInsureLastModifyDate;
    }

    public void setCarpoolInsureLastModifyDate(Timestamp carpoolInsureLastModifyDate) {
        this.carpoolInsureLastModifyDate = carpoolInsureLastModifyDate;
    }

    public boolean getCarpoolInsureModifyDeinied() {
        return carpoolInsureModifyDeinied;
    }

    public void setCarpoolInsureModifyDeinied(boolean carpoolInsureModifyDeinied) {
        this.carpoolInsureModifyDeinied = carpoolInsureModifyDeinied;
    }


    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCompulsoryInsuranceAuthStatus() {
        return compulsoryInsuranceAuthStatus;
    }

    public void setCompulsoryInsuranceAuthStatus(String compulsoryInsuranceAuthStatus) {
        this.compulsoryInsuranceAuthStatus = compulsoryInsuranceAuthStatus;
    }

    public List<PicStorage> getCompulsoryInsurancePic() {
        return compulsoryInsurancePic;
    }

    public void setCompulsoryInsurancePic(List<PicStorage> compulsoryInsurancePic) {
        this.compulsoryInsurancePic = compulsoryInsurancePic;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public int getCP_CarOwnerBrokenTimes() {
        return cP_CarOwnerBrokenTimes;
    }

    public void setCP_CarOwnerBrokenTimes(int cP_CarOwnerBrokenTimes) {
        this.cP_CarOwnerBrokenTimes = cP_CarOwnerBrokenTimes;
    }

    public int getCP_CarOwnerReceiveReviewTimes() {
        return cP_CarOwnerReceiveReviewTimes;
    }

    public void setCP_CarOwnerReceiveReviewTimes(int cP_CarOwnerReceiveReviewTimes) {
        this.cP_CarOwnerReceiveReviewTimes = cP_CarOwnerReceiveReviewTimes;
    }

    public int getCP_CarOwnerScores() {
        return cP_CarOwnerScores;
    }

    public void setCP_CarOwnerScores(int cP_CarOwnerScores) {
        this.cP_CarOwnerScores = cP_CarOwnerScores;
    }

    public int getCP_CarOwnerTimes() {
        return cP_CarOwnerTimes;
    }

    public void setCP_CarOwnerTimes(int cP_CarOwnerTimes) {
        this.cP_CarOwnerTimes = cP_CarOwnerTimes;
    }

    public int getCP_InsuranceUpdateTimes() {
        return cP_InsuranceUpdateTimes;
    }

    public void setCP_InsuranceUpdateTimes(int cP_InsuranceUpdateTimes) {
        this.cP_InsuranceUpdateTimes = cP_InsuranceUpdateTimes;
    }

    public int getCP_PassengerBrokenTimes() {
        return cP_PassengerBrokenTimes;
    }

    public void setCP_PassengerBrokenTimes(int cP_PassengerBrokenTimes) {
        this.cP_PassengerBrokenTimes = cP_PassengerBrokenTimes;
    }

    public int getCP_PassengerReceiveReviewTimes() {
        return cP_PassengerReceiveReviewTimes;
    }

    public void setCP_PassengerReceiveReviewTimes(int cP_PassengerReceiveReviewTimes) {
        this.cP_PassengerReceiveReviewTimes = cP_PassengerReceiveReviewTimes;
    }

    public int getCP_PassengerScores() {
        return cP_PassengerScores;
    }

    public void setCP_PassengerScores(int cP_PassengerScores) {
        this.cP_PassengerScores = cP_PassengerScores;
    }

    public int getCP_PassengerTimes() {
        return cP_PassengerTimes;
    }

    public void setCP_PassengerTimes(int cP_PassengerTimes) {
        this.cP_PassengerTimes = cP_PassengerTimes;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public int getDD_CarOwnerBrokenTimes() {
        return dD_CarOwnerBrokenTimes;
    }

    public void setDD_CarOwnerBrokenTimes(int dD_CarOwnerBrokenTimes) {
        this.dD_CarOwnerBrokenTimes = dD_CarOwnerBrokenTimes;
    }

    public int getDD_CarOwnerReceiveReviewTimes() {
        return dD_CarOwnerReceiveReviewTimes;
    }

    public void setDD_CarOwnerReceiveReviewTimes(int dD_CarOwnerReceiveReviewTimes) {
        this.dD_CarOwnerReceiveReviewTimes = dD_CarOwnerReceiveReviewTimes;
    }

    public int getDD_CarOwnerScores() {
        return dD_CarOwnerScores;
    }

    public void setDD_CarOwnerScores(int dD_CarOwnerScores) {
        this.dD_CarOwnerScores = dD_CarOwnerScores;
    }

    public int getDD_CarOwnerTimes() {
        return dD_CarOwnerTimes;
    }

    public void setDD_CarOwnerTimes(int dD_CarOwnerTimes) {
        this.dD_CarOwnerTimes = dD_CarOwnerTimes;
    }

    public int getDD_PassengerBrokenTimes() {
        return dD_PassengerBrokenTimes;
    }

    public void setDD_PassengerBrokenTimes(int dD_PassengerBrokenTimes) {
        this.dD_PassengerBrokenTimes = dD_PassengerBrokenTimes;
    }

    public int getDD_PassengerReceiveReviewTimes() {
        return dD_PassengerReceiveReviewTimes;
    }

    public void setDD_PassengerReceiveReviewTimes(int dD_PassengerReceiveReviewTimes) {
        this.dD_PassengerReceiveReviewTimes = dD_PassengerReceiveReviewTimes;
    }

    public int getDD_PassengerScores() {
        return dD_PassengerScores;
    }

    public void setDD_PassengerScores(int dD_PassengerScores) {
        this.dD_PassengerScores = dD_PassengerScores;
    }

    public int getDD_PassengerTimes() {
        return dD_PassengerTimes;
    }

    public void setDD_PassengerTimes(int dD_PassengerTimes) {
        this.dD_PassengerTimes = dD_PassengerTimes;
    }


    public long getDownlineCount() {
        return downlineCount;
    }

    public void setDownlineCount(long downlineCount) {
        this.downlineCount = downlineCount;
    }

    public long getDownlineLv1Count() {
        return downlineLv1Count;
    }

    public void setDownlineLv1Count(long downlineLv1Count) {
        this.downlineLv1Count = downlineLv1Count;
    }

    public long getDownlineLv2Count() {
        return downlineLv2Count;
    }

    public void setDownlineLv2Count(long downlineLv2Count) {
        this.downlineLv2Count = downlineLv2Count;
    }

    public long getDownlineLv3Count() {
        return downlineLv3Count;
    }

    public void setDownlineLv3Count(long downlineLv3Count) {
        this.downlineLv3Count = downlineLv3Count;
    }

    public String getDriverLicenseAuthStatus() {
        return driverLicenseAuthStatus;
    }

    public void setDriverLicenseAuthStatus(String driverLicenseAuthStatus) {
        this.driverLicenseAuthStatus = driverLicenseAuthStatus;
    }

    public List<PicStorage> getDriverLicensePic() {
        return driverLicensePic;
    }

    public void setDriverLicensePic(List<PicStorage> driverLicensePic) {
        this.driverLicensePic = driverLicensePic;
    }

    public Integer getDriverStartYear() {
        return driverStartYear;
    }

    public void setDriverStartYear(Integer driverStartYear) {
        this.driverStartYear = driverStartYear;
    }

    public String getDrivingLicenseAuthStatus() {
        return drivingLicenseAuthStatus;
    }

    public void setDrivingLicenseAuthStatus(String drivingLicenseAuthStatus) {
        this.drivingLicenseAuthStatus = drivingLicenseAuthStatus;
    }

    public List<PicStorage> getDrivingLicensePic() {
        return drivingLicensePic;
    }

    public void setDrivingLicensePic(List<PicStorage> drivingLicensePic) {
        this.drivingLicensePic = drivingLicensePic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNumberAuthStatus() {
        return idNumberAuthStatus;
    }

    public void setIdNumberAuthStatus(String idNumberAuthStatus) {
        this.idNumberAuthStatus = idNumberAuthStatus;
    }

    public List<PicStorage> getIdNumberPic() {
        return idNumberPic;
    }

    public void setIdNumberPic(List<PicStorage> idNumberPic) {
        this.idNumberPic = idNumberPic;
    }

    public IMTokenViewModel getImToken() {
        return imToken;
    }

    public void setImToken(IMTokenViewModel imToken) {
        this.imToken = imToken;
    }

    /**
     * The lower-case i after get follows the field name, so code using the property name must
     * spell it iMUserId.
     */
    public String getiMUserId() {
        return iMUserId;
    }

    public void setiMUserId(String iMUserId) {
        this.iMUserId = iMUserId;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public Integer getIntroducer() {
        return introducer;
    }

    public void setIntroducer(Integer introducer) {
        this.introducer = introducer;
    }

    public Timestamp getLasterLogin() {
        return lasterLogin;
    }

    public void setLasterLogin(Timestamp lasterLogin) {
        this.lasterLogin = lasterLogin;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQQ() {
        return qQ;
    }

    public void setQQ(String qQ) {
        this.qQ = qQ;
    }

    public int getRC_LessorBrokenTimes() {
        return rC_LessorBrokenTimes;
    }

    public void setRC_LessorBrokenTimes(int rC_LessorBrokenTimes) {
        this.rC_LessorBrokenTimes = rC_LessorBrokenTimes;
    }

    public int getRC_LessorReceiveReviewTimes() {
        return rC_LessorReceiveReviewTimes;
    }

    public void setRC_LessorReceiveReviewTimes(int rC_LessorReceiveReviewTimes) {
        this.rC_LessorReceiveReviewTimes = rC_LessorReceiveReviewTimes;
    }

    public int getRC_LessorScores() {
        return rC_LessorScores;
    }

    public void setRC_LessorScores(int rC_LessorScores) {
        this.rC_LessorScores = rC_LessorScores;
    }

    public int getRC_LessorTimes() {
        return rC_LessorTimes;
    }

    public void setRC_LessorTimes(int rC_LessorTimes) {
        this.rC_LessorTimes = rC_LessorTimes;
    }

    public int getRC_RenterBrokenTimes() {
        return rC_RenterBrokenTimes;
    }

    public void setRC_RenterBrokenTimes(int rC_RenterBrokenTimes) {
        this.rC_RenterBrokenTimes = rC_RenterBrokenTimes;
    }

    public int getRC_RenterReceiveReviewTimes() {
        return rC_RenterReceiveReviewTimes;
    }

    public void setRC_RenterReceiveReviewTimes(int rC_RenterReceiveReviewTimes) {
        this.rC_RenterReceiveReviewTimes = rC_RenterReceiveReviewTimes;
    }

    public int getRC_RenterScores() {
        return rC_RenterScores;
    }

    public void setRC_RenterScores(int rC_RenterScores) {
        this.rC_RenterScores = rC_RenterScores;
    }

    public int getRC_RenterTimes() {
        return rC_RenterTimes;
    }

    public void setRC_RenterTimes(int rC_RenterTimes) {
        this.rC_RenterTimes = rC_RenterTimes;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getUplineId() {
        return uplineId;
    }

    public void setUplineId(Integer uplineId) {
        this.uplineId = uplineId;
    }

    public String getUplineUserName() {
        return uplineUserName;
    }

    public void setUplineUserName(String uplineUserName) {
        this.uplineUserName = uplineUserName;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Because the first two letters are capitals, JavaBeans keeps the property name as VIN rather
     * than vIN. It returns the field unchanged, null included.
     */
    public String getVIN() {
        return vin;
    }

    public void setVIN(String vin) {
        this.vin = vin;
    }

    public String getCarCodeName() {
        return carCodeName;
    }

    public void setCarCodeName(String carCodeName) {
        this.carCodeName = carCodeName;
    }

    /**
     * Returns the stored value only; for example, driverStartYear set to a year and driverYears
     * left unset still gives 0 here.
     */
    public int getDriverYears() {
        return driverYears;
    }

    public void setDriverYears(int driverYears) {
        this.driverYears = driverYears;
    }
}
