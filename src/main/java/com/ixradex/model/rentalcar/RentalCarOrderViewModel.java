/*
 * Describes one rental car order for display, adding to BaseOrderViewModel the amounts, status
 * strings, rental period, hand-over place, both parties, the car, the payment time and picture
 * lists of the car's condition. All members are plain accessors except toString. Amounts are boxed
 * Double and stay null until set, while score and participateInTimes are primitive ints that
 * default to 0.
 */
package com.ixradex.model.rentalcar;

import com.ixradex.model.account.UserBaseViewModel;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.base.BaseOrderViewModel;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.base.PicStorage;

import java.sql.Timestamp;
import java.util.List;

public class RentalCarOrderViewModel extends BaseOrderViewModel {

	/**
	 * Service price 服务价格
	 */

	private Double finalAmount;
	/**
	 * Status 状态
	 */

	private String status;
	/**
	 * Rental start date 租车开始日期
	 */

	private String rentalStartDate;
	/**
	 * Rental end date 租车结束日期
	 */

	private String rentalEndDate;
	/**
	 * Message 响应消息
	 */

	private String message;
	/**
	 * Hand over place 交车地点
	 */

	private GeoLocationViewModel handOverPlace;
	/**
	 * 服务消费者（租车用户）
	 */

	private UserBaseViewModel serviceConsumer;
	/**
	 * 服务提供者（车主）
	 */

	private UserBaseViewModel serviceProvider;
	/**
	 * 订单车辆
	 */

	private UserCarViewModel rentalCar;
	/**
	 * 确认订单走啊的支付日期
	 */

	private Timestamp paymentDate;

	/**
	 * Primitive int, so an unset score reads as 0 and cannot be told apart from a real zero; no
	 * range is checked.
	 */
	private int score;
	/**
	 * 用户参与的订单数量
	 */

	private int participateInTimes;
	/**
	 * 总保险费用
	 */

	private Double insurancePrice;
	/**
	 * 不含保险系统费用
	 */

	private Double excludingInsurancePrice;

	/**
	 * Oil fee calculation method held as a string; nothing in this class checks its value.
	 */
	private String oilFeeCalMethod;;
	/**
	 * 车辆押金
	 */

	private Double depositAmount;
	/**
	 * 出租方车况
	 */

	private List<PicStorage> lessorCarCondition;
	/**
	 * 承租方车况
	 */

	private List<PicStorage> renterCarCondition;

	/**
	 * Main status sits alongside the finer status field; both are strings, and no link between
	 * them is enforced here.
	 */
	private String mainStatus;// 主状态
	
	public String getMainStatus() {
		return mainStatus;
	}

	public void setMainStatus(String mainStatus) {
		this.mainStatus = mainStatus;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it also changes this model; the
	 * same holds for the lessor list and both setters.
	 */
	public List<PicStorage> getRenterCarCondition() {
		return renterCarCondition;
	}

	public void setRenterCarCondition(List<PicStorage> renterCarCondition) {
		this.renterCarCondition = renterCarCondition;
	}

	public List<PicStorage> getLessorCarCondition() {
		return lessorCarCondition;
	}

	public void setLessorCarCondition(List<PicStorage> lessorCarCondition) {
		this.lessorCarCondition = lessorCarCondition;
	}

	/**
	 * 总保险费用
	 */
	public Double getInsurancePrice() {
		return insurancePrice;
	}

	/**
	 * 总保险费用
	 */
	public void setInsurancePrice(Double value) {
		this.insurancePrice = value;
	}

	/**
	 * 不含保险系统费用
	 */
	public Double getExcludingInsurancePrice() {
		return excludingInsurancePrice;
	}

	/**
	 * 不含保险系统费用
	 */
	public void setExcludingInsurancePrice(Double value) {
		this.excludingInsurancePrice = value;
	}

	/**
	 * 车辆押金
	 */
	public Double getDepositAmount() {
		// Deposit is kept apart from finalAmount; nothing here adds it to or subtracts it from the
		// total.
		return depositAmount;
	}

	/**
	 * 车辆押金
	 */
	public void setDepositAmount(Double value) {
		this.depositAmount = value;
	}

	/**
	 * Status 状态
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Status 状态
	 */
	public void setStatus(String value) {
		this.status = value;
	}

	/**
	 * Service price 服务价格
	 */
	public Double getFinalAmount() {
		// finalAmount is separate from insurancePrice and excludingInsurancePrice; no code here
		// keeps it equal to their sum.
		return finalAmount;
	}

	/**
	 * Service price 服务价格
	 */
	public void setFinalAmount(Double value) {
		this.finalAmount = value;
	}

	/**
	 * Rental start date 租车开始日期
	 */
	public String getRentalStartDate() {
		return rentalStartDate;
	}

	/**
	 * Rental start date 租车开始日期
	 */
	public void setRentalStartDate(String value) {
		this.rentalStartDate = value;
	}

	/**
	 * Rental end date 租车结束日期
	 */
	public String getRentalEndDate() {
		return rentalEndDate;
	}

	/**
	 * Rental end date 租车结束日期
	 */
	public void setRentalEndDate(String value) {
		this.rentalEndDate = value;
	}

	/**
	 * Message 响应消息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Message 响应消息
	 */
	public void setMessage(String value) {
		this.message = value;
	}

	/**
	 * Hand over place 交车地点
	 */
	public GeoLocationViewModel getHandOverPlace() {
		return handOverPlace;
	}

	/**
	 * Hand over place 交车地点
	 */
	public void setHandOverPlace(GeoLocationViewModel value) {
		// Stores the reference as given; null is accepted, and toString then prints null for it.
		this.handOverPlace = value;
	}

	/**
	 * 服务消费者（租车用户）
	 */
	public UserBaseViewModel getServiceConsumer() {
		return serviceConsumer;
	}

	/**
	 * 服务消费者（租车用户）
	 */
	public void setServiceConsumer(UserBaseViewModel value) {
		this.serviceConsumer = value;
	}

	/**
	 * 服务提供者（车主）
	 */
	public UserBaseViewModel getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * 服务提供者（车主）
	 */
	public void setServiceProvider(UserBaseViewModel value) {
		this.serviceProvider = value;
	}

	/**
	 * 订单车辆
	 */
	public UserCarViewModel getRentalCar() {
		return rentalCar;
	}

	/**
	 * 订单车辆
	 */
	public void setRentalCar(UserCarViewModel value) {
		this.rentalCar = value;
	}

	/**
	 * 确认订单走啊的支付日期
	 */
	public Timestamp getPaymentDate() {
		// Payment date is a java.sql.Timestamp, while the rental start and end dates are kept as
		// strings with no format checked here.
		return paymentDate;
	}

	/**
	 * 确认订单走啊的支付日期
	 */
	public void setPaymentDate(Timestamp value) {
		this.paymentDate = value;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int value) {
		this.score = value;
	}

	/**
	 * 用户参与的订单数量
	 */
	public int getParticipateInTimes() {
		return participateInTimes;
	}

	/**
	 * 用户参与的订单数量
	 */
	public void setParticipateInTimes(int value) {
		this.participateInTimes = value;
	}

	public String getOilFeeCalMethod() {
		return oilFeeCalMethod;
	}

	public void setOilFeeCalMethod(String value) {
		this.oilFeeCalMethod = value;
	}

	/**
	 * Lists only status, amount, dates, message, place, both users and the car. Pricing parts,
	 * deposit, payment date, score and condition pictures are left out, and nested objects print
	 * through their own toString.
	 */
	@Override
	public String toString() {
		return "RentalCarOrderViewModel [status=" + status + ", finalAmount=" + finalAmount + ", rentalStartDate="
				+ rentalStartDate + ", rentalEndDate=" + rentalEndDate + ", message=" + message + ", handOverPlace="
				+ handOverPlace + ", serviceConsumer=" + serviceConsumer + ", serviceProvider=" + serviceProvider
				+ ", rentalCar=" + rentalCar + "]";
	}
}
