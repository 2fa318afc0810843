/*
 * Describes one route for display and querying: its endpoints, distance and timing, owner and
 * current order, sort options and status flags. The from and to locations are mirrored in an inner
 * Route object. getRoute creates any missing piece and re-points the Route at the current
 * endpoints. setRoute copies a given Route's endpoints back into from and to, or, when given null,
 * clears the address and coordinates of the existing endpoints. All other fields are plain
 * accessors.
 */
package com.ixradex.model.base;

import com.ixradex.model.account.UserViewModel;

import java.sql.Timestamp;
import java.util.List;

/**
 * 基础行程信息。
 */
@SuppressWarnings("serial")
public class BaseRouteViewModel {

	private Timestamp createDate;
	private Integer currentOrderId;
	private Integer distance;
	private boolean enabled;
	private Double evaluateAmount;
	private GeoLocationViewModel from;
	private boolean isServiceProviderRoute;
	private Timestamp lastModifyDate;
	private Integer matchDistance;
	private String message;
	private List<QueryRouteSortType> queryRouteSortType;
	private Route route;
	private Integer routeId;
	private Integer spendTime;
	private String timeBucket;
	private GeoLocationViewModel to;
	private Integer userId;	
	private UserViewModel userInfo;

	public Timestamp getCreateDate() {
		return createDate;
	}

	public Integer getCurrentOrderId() {
		return currentOrderId;
	}

	public Integer getDistance() {
		return distance;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public Double getEvaluateAmount() {
		return evaluateAmount;
	}

	public GeoLocationViewModel getFrom() {
		return from;
	}

	public boolean getIsServiceProviderRoute() {
		return isServiceProviderRoute;
	}

	public Timestamp getLastModifyDate() {
		return lastModifyDate;
	}

	public Integer getMatchDistance() {
		return matchDistance;
	}

	public String getMessage() {
		return message;
	}

	public List<QueryRouteSortType> getQueryRouteSortType() {
		return queryRouteSortType;
	}

	/**
	 * Lazily creates the Route and both endpoints, then always overwrites the Route's endpoints
	 * with from and to. A Route obtained earlier therefore only reflects a later setFrom or setTo
	 * after getRoute is called again.
	 */
	public Route getRoute() {
		if (route == null) {
			route = new Route();
		}
		if (from == null) {
			from = new GeoLocationViewModel();
		}
		if (to == null) {
			to = new GeoLocationViewModel();
		}
		route.fromAddress = from;
		route.toAddress = to;
		return route;
	}

	public Integer getRouteId() {
		return routeId;
	}

	public Integer getSpendTime() {
		return spendTime;
	}

	public String getTimeBucket() {
		return timeBucket;
	}

	public GeoLocationViewModel getTo() {
		return to;
	}

	public Integer getUserId() {
		return userId;
	}

	public UserViewModel getUserInfo() {
		return userInfo;
	}

	public void setCreateDate(Timestamp value) {
		this.createDate = value;
	}

	public void setCurrentOrderId(Integer value) {
		this.currentOrderId = value;
	}

	public void setDistance(Integer value) {
		this.distance = value;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	public void setEvaluateAmount(Double value) {
		this.evaluateAmount = value;
	}

	public void setFrom(GeoLocationViewModel value) {
		this.from = value;
	}

	public void setIsServiceProviderRoute(boolean value) {
		this.isServiceProviderRoute = value;
	}

	public void setLastModifyDate(Timestamp value) {
		this.lastModifyDate = value;
	}

	public void setMatchDistance(Integer value) {
		this.matchDistance = value;
	}

	public void setMessage(String value) {
		this.message = value;
	}

	public void setQueryRouteSortType(List<QueryRouteSortType> value) {
		this.queryRouteSortType = value;
	}

	/**
	 * With null, it blanks the address, lat and lng of the current from and to objects in place
	 * instead of dropping them, so from and to must already be non-null, as they are after any
	 * getRoute call. Otherwise it adopts the Route's endpoints as from and to, and these may
	 * themselves be null.
	 */
	public void setRoute(Route route) {
		if (route == null) {
			this.from.setAddress(null);
			to.setAddress(null);

			from.setLat(null);
			from.setLng(null);
			to.setLat(null);
			to.setLng(null);
		} else {
			this.from = route.fromAddress;
			to  = route.toAddress;
			
		}
		this.route = route;

	}

	public void setRouteId(Integer value) {
		this.routeId = value;
	}

	public void setSpendTime(Integer value) {
		this.spendTime = value;
	}

	public void setTimeBucket(String value) {
		this.timeBucket = value;
	}

	public void setTo(GeoLocationViewModel value) {
		this.to = value;
	}

	public void setUserId(Integer value) {
		this.userId = value;
	}

	public void setUserInfo(UserViewModel value) {
		this.userInfo = value;
	}

	/**
	 * A non-static inner class, so each Route belongs to an enclosing BaseRouteViewModel instance;
	 * its public fields are written directly by getRoute and read by setRoute.
	 */
	public class Route {
		public GeoLocationViewModel fromAddress;
		public GeoLocationViewModel toAddress;
	}
}
