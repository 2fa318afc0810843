/*
 * Describes one rental car listing: the poster, the car and its certificate pictures, the offered
 * price and period, the hand-over place and a weekly availability schedule. Beside the single
 * values it also holds lists and ranges for seat counts, car types and price min and max. Apart
 * from accessors, hasSchedule and getRentalScheduleString both read rentalSchedule, a list of
 * booleans indexed from Sunday at 0 to Saturday at 6. The first tells whether any day is set, and
 * the second renders the set days as text.
 */
package com.ixradex.model.rentalcar;

import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.base.PicStorage;

import java.util.List;

public class RentalCarPublishViewModel {

	private int rentalCarPublishId;

	public int getRentalCarPublishId() {
		return rentalCarPublishId;
	}

	public void setRentalCarPublishId(int value) {
		this.rentalCarPublishId = value;
	}

	private Double quotePrice;

	public Double getQuotePrice() {
		return quotePrice;
	}

	public void setQuotePrice(Double value) {
		this.quotePrice = value;
	}

	/**
	 * enable is primitive, so a new listing reads as disabled until it is set to true.
	 */
	private boolean enable;

	public boolean getEnable() {
		return enable;
	}

	public void setEnable(boolean value) {
		this.enable = value;
	}

	private boolean isServiceProvider;

	public boolean getIsServiceProvider() {
		return isServiceProvider;
	}

	public void setIsServiceProvider(boolean value) {
		this.isServiceProvider = value;
	}

	/**
	 * Boxed Integer, but getUserId returns int, so reading it before setUserId throws
	 * NullPointerException.
	 */
	private Integer userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int value) {
		this.userId = value;
	}

	private List<PicStorage> headPortrait;

	public List<PicStorage> getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(List<PicStorage> value) {
		this.headPortrait = value;
	}

	private String realName;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String value) {
		this.realName = value;
	}

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String value) {
		this.phone = value;
	}

	private List<PicStorage> carPics;

	public List<PicStorage> getCarPics() {
		return carPics;
	}

	public void setCarPics(List<PicStorage> value) {
		this.carPics = value;
	}

	private String carCode;

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String value) {
		this.carCode = value;
	}

	private String carCodeName;

	public String getCarCodeName() {
		return carCodeName;
	}

	public void setCarCodeName(String value) {
		this.carCodeName = value;
	}

	private String carType;

	public String getCarType() {
		return carType;
	}

	public void setCarType(String value) {
		this.carType = value;
	}

	private String displacement;

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	private String carNumber;

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String value) {
		this.carNumber = value;
	}

	private String carColor;

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String value) {
		this.carColor = value;
	}

	private String gearBox;

	public String getGearBox() {
		return gearBox;
	}

	public void setGearBox(String value) {
		this.gearBox = value;
	}

	private String drivingMileage;

	public String getDrivingMileage() {
		return drivingMileage;
	}

	public void setDrivingMileage(String value) {
		this.drivingMileage = value;
	}

	private List<String> configuration;

	public List<String> getConfiguration() {
		return configuration;
	}

	public void setConfiguration(List<String> value) {
		this.configuration = value;
	}

	/**
	 * Each certificate picture list pairs with a status string for its check; the two are set
	 * separately and are not kept in step here.
	 */
	private List<PicStorage> compulsoryInsurancePic;

	public List<PicStorage> getCompulsoryInsurancePic() {
		return compulsoryInsurancePic;
	}

	public void setCompulsoryInsurancePic(List<PicStorage> value) {
		this.compulsoryInsurancePic = value;
	}

	private String compulsoryInsuranceAuthStatus;

	public String getCompulsoryInsuranceAuthStatus() {
		return compulsoryInsuranceAuthStatus;
	}

	public void setCompulsoryInsuranceAuthStatus(String value) {
		this.compulsoryInsuranceAuthStatus = value;
	}

	private List<PicStorage> drivingLicensePic;

	public List<PicStorage> getDrivingLicensePic() {
		return drivingLicensePic;
	}

	public void setDrivingLicensePic(List<PicStorage> value) {
		this.drivingLicensePic = value;
	}

	private String drivingLicenseAuthStatus;

	public String getDrivingLicenseAuthStatus() {
		return drivingLicenseAuthStatus;
	}

	public void setDrivingLicenseAuthStatus(String value) {
		this.drivingLicenseAuthStatus = value;
	}

	private String seatCount;

	public String getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(String value) {
		this.seatCount = value;
	}

	private List<String> seatCountNeed;

	public List<String> getSeatCountNeed() {
		return seatCountNeed;
	}

	public void setSeatCountNeed(List<String> seatCountNeed) {
		this.seatCountNeed = seatCountNeed;
	}

	private String rentalStartDate;

	public String getRentalStartDate() {
		return rentalStartDate;
	}

	public void setRentalStartDate(String value) {
		this.rentalStartDate = value;
	}

	private String rentalEndDate;

	public String getRentalEndDate() {
		return rentalEndDate;
	}

	public void setRentalEndDate(String value) {
		this.rentalEndDate = value;
	}

	/**
	 * evaluateAmount is stored apart from quotePrice and is never derived from it here.
	 */
	private Double evaluateAmount;

	public Double getEvaluateAmount() {
		return evaluateAmount;
	}

	public void setEvaluateAmount(Double value) {
		this.evaluateAmount = value;
	}

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String value) {
		this.message = value;
	}

	private GeoLocationViewModel handOverPlace;

	public GeoLocationViewModel getHandOverPlace() {
		return handOverPlace;
	}

	public void setHandOverPlace(GeoLocationViewModel value) {
		this.handOverPlace = value;
	}

	private String createDate;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String value) {
		this.createDate = value;
	}

	private String lastModifyDate;

	public String getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(String value) {
		this.lastModifyDate = value;
	}

	/**
	 * Boxed and returned as is, so callers see null until it is set.
	 */
	private Integer currentOrderId;

	public Integer getCurrentOrderId() {
		return currentOrderId;
	}

	public void setCurrentOrderId(Integer value) {
		this.currentOrderId = value;
	}

	private Boolean isLocalCarNumber;

	/**
	 * Boxed Boolean with three states: true, false, and null when unset.
	 */
	public Boolean getIsLocalCarNumber() {
		return isLocalCarNumber;
	}

	public void setIsLocalCarNumber(Boolean value) {
		this.isLocalCarNumber = value;
	}

	/**
	 * Unboxed in the same way as userId: getDistance throws NullPointerException until setDistance
	 * has been called.
	 */
	private Double distance;

	public double getDistance() {
		return distance;
	}

	public void setDistance(double value) {
		this.distance = value;
	}

	/**
	 * Each element is one weekday flag; elements must be non-null because both schedule methods
	 * unbox them.
	 */
	private List<Boolean> rentalSchedule;

	public List<Boolean> getRentalSchedule() {
		return rentalSchedule;
	}

	public void setRentalSchedule(List<Boolean> value) {
		this.rentalSchedule = value;
	}

	private String enumTimeType;

	public String getEnumTimeType() {
		return enumTimeType;
	}

	public void setEnumTimeType(String value) {
		this.enumTimeType = value;
	}

	/**
	 * Returns true at the first true element; a null or empty list, or one holding only false,
	 * falls through to false.
	 */
	public boolean hasSchedule() {
		boolean result = false;

		if (this.getRentalSchedule() != null && !this.getRentalSchedule().isEmpty()) {
			// 循环判断每一个元素是否为真值
			for (Boolean item : this.getRentalSchedule()) {
				// Unboxes the Boolean, so a null element throws NullPointerException.
				if (item) {
					return true;
				}
			}
		}

		return result;
	}

	/**
	 * Builds 周 followed by the names of the set days joined by 、, and returns an empty string for
	 * a null or empty list.
	 */
	public String getRentalScheduleString() {
		if (this.getRentalSchedule() != null && !this.getRentalSchedule().isEmpty()) {
			StringBuffer sb = new StringBuffer("周");

			// Indexes 0 to 6 map to Sunday through Saturday; any element past index 6 is skipped.
			for (int i = 0; i < this.getRentalSchedule().size(); i++) {
				if (this.getRentalSchedule().get(i)) {
					if (i == 0) {
						sb.append("日、");
					} else if (i == 1) {
						sb.append("一、");
					} else if (i == 2) {
						sb.append("二、");
					} else if (i == 3) {
						sb.append("三、");
					} else if (i == 4) {
						sb.append("四、");
					} else if (i == 5) {
						sb.append("五、");
					} else if (i == 6) {
						// Saturday comes last, so it is appended without a trailing separator.
						sb.append("六");
					}
				}
			}

			// Drops the trailing separator left by the last set day before Saturday. For example,
			// [false,true,false,true,false,false,false] builds 周一、三、, which becomes 周一、三. If no
			// day is set, lastIndexOf gives -1, which differs from length-1 = 0, so 周 is returned
			// as is.
			if (sb.lastIndexOf("、") == sb.length() - 1) {
				sb = new StringBuffer(sb.substring(0, sb.length() - 1));
			}

			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * Price range bounds kept beside the single quotePrice; nothing here checks that min is not
	 * above max, and either may be null.
	 */
	private Double quotePriceNeedMin;

	public Double getQuotePriceNeedMin() {
		return quotePriceNeedMin;
	}

	public void setQuotePriceNeedMin(Double quotePriceNeedMin) {
		this.quotePriceNeedMin = quotePriceNeedMin;
	}

	private Double quotePriceNeedMax;

	public Double getQuotePriceNeedMax() {
		return quotePriceNeedMax;
	}

	public void setQuotePriceNeedMax(Double quotePriceNeedMax) {
		this.quotePriceNeedMax = quotePriceNeedMax;
	}

	/**
	 * A list form beside the single carType, as seatCountNeed is beside seatCount; both lists are
	 * stored and returned by reference.
	 */
	private List<String> carTypeNeed;

	public List<String> getCarTypeNeed() {
		return carTypeNeed;
	}

	public void setCarTypeNeed(List<String> carTypeNeed) {
		this.carTypeNeed = carTypeNeed;
	}
}
