/*
 * Declares reading and updating a user's car, looked up by user id or by car number.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.account.UpdateUserCarRequest;
import com.ixradex.model.account.UserCarViewModel;

public interface UserCarInterface {

	/**
	 * Returns the car directly with an untyped CallBack; the car-number lookup uses a typed
	 * callback instead.
	 */
	UserCarViewModel getUserCar(int userId, CallBack callBack);

	void updateUserCar(UpdateUserCarRequest request, CallBack callback);

	void userCarGetUserCarByCarNumber(String carNumber, CallBack<UserCarViewModel> callback);

}
