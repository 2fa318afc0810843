/*
 * Carries one user's car record as a serializable bean: plate, VIN, series codes, engine and body
 * details, insurance and licence verification statuses with their picture lists, configuration
 * tags and condition pictures. Each member is an independent field with a getter and setter, so
 * calls can come in any order, and the list setters keep the caller's list reference rather than a
 * copy. The VIN is the only value that is normalised: setVin and getVin both turn null or empty
 * input into an empty string and upper-case anything else, so a null or lower-case VIN never comes
 * out of getVin.
 */
package com.ixradex.model.account;

import android.text.TextUtils;

import com.ixradex.model.base.PicStorage;

import java.io.Serializable;
import java.util.List;

public class UserCarViewModel implements Serializable {
    /**
     * Fixed at 1L so objects written by Java serialization can still be read after compatible
     * edits; changing it makes readers reject previously stored instances with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int userId; //用户id
    private String carNumber; //车牌号
    private String vin; //车辆唯一性识别码
    private List<PicStorage> carPics; //行驶证、图标地址 0行驶证  1图标
    private String carCode; //车系Id
    private String sltCarCode; //车系Id
    private String engineNumber;//发动机编号
    private String carType;//车型
    /**
     * Boxed Integer, so null means no displacement was given, unlike the int userId, which
     * defaults to 0.
     */
    private Integer displacement;    //排量(cc)
    private String gearBox;//变速箱 1、自动挡，2、手动挡
    private String drivingMileage;//行驶里程数
    private String seatCount;//随车人数
    private String carColor;//车身颜色
    private String compulsoryInsuranceAuthStatus;//交强险认证状体（0：未激活 1：审核中 2：审核通过 3：认证失败）
    private List<PicStorage> compulsoryInsurancePic;//交强险图片
    /**
     * The accessors are isForeignLicense and setForeignLicense, so JavaBeans tools see a property
     * named foreignLicense even though the field keeps the is prefix. Being a boolean, it defaults
     * to false.
     */
    private boolean isForeignLicense;//是否使用外地驾照上路（0：不是 1：是）
    private String drivingLicenseAuthStatus;//驾驶证认证状体（0：未激活 1：审核中 2：审核通过 3：认证失败）
    private List<PicStorage> drivingLicensePic; //驾驶证认证图片
    private List<String> configuration; //车辆配置
    private List<PicStorage> carCondition; //车辆标签(图片)

    public List<PicStorage> getCarCondition() {
        return carCondition;
    }

    public void setCarCondition(List<PicStorage> carCondition) {
        this.carCondition = carCondition;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    /**
     * Normalises again on read because the field can be filled without setVin, for example by Java
     * deserialization, which writes fields directly. For example, "ab12" becomes "AB12", while
     * null or "" both give "".
     */
    public String getVin() {
        return TextUtils.isEmpty(vin) ? "" : vin.toUpperCase();
    }

    /**
     * Stores "" instead of null, so after this call the field is never null and getVin has nothing
     * further to change for empty input.
     */
    public void setVin(String vin) {
        this.vin = TextUtils.isEmpty(vin) ? "" : vin.toUpperCase();
    }

    public List<PicStorage> getCarPics() {
        return carPics;
    }

    public void setCarPics(List<PicStorage> carPics) {
        this.carPics = carPics;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getSltCarCode() {
        return sltCarCode;
    }

    public void setSltCarCode(String sltCarCode) {
        this.sltCarCode = sltCarCode;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Integer getDisplacement() {
        return displacement;
    }

    public void setDisplacement(Integer displacement) {
        this.displacement = displacement;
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

    public List<String> getConfiguration() {
        return configuration;
    }

    public void setConfiguration(List<String> configuration) {
        this.configuration = configuration;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public List<PicStorage> getCompulsoryInsurancePic() {
        return compulsoryInsurancePic;
    }

    public void setCompulsoryInsurancePic(List<PicStorage> compulsoryInsurancePic) {
        this.compulsoryInsurancePic = compulsoryInsurancePic;
    }

    public String getCompulsoryInsuranceAuthStatus() {
        return compulsoryInsuranceAuthStatus;
    }

    public void setCompulsoryInsuranceAuthStatus(String compulsoryInsuranceAuthStatus) {
        this.compulsoryInsuranceAuthStatus = compulsoryInsuranceAuthStatus;
    }

    public List<PicStorage> getDrivingLicensePic() {
        return drivingLicensePic;
    }

    public void setDrivingLicensePic(List<PicStorage> drivingLicensePic) {
        this.drivingLicensePic = drivingLicensePic;
    }

    public String getDrivingLicenseAuthStatus() {
        return drivingLicenseAuthStatus;
    }

    public void setDrivingLicenseAuthStatus(String drivingLicenseAuthStatus) {
        this.drivingLicenseAuthStatus = drivingLicenseAuthStatus;
    }

    public boolean isForeignLicense() {
        return isForeignLicense;
    }

    public void setForeignLicense(boolean foreignLicense) {
        isForeignLicense = foreignLicense;
    }
}
