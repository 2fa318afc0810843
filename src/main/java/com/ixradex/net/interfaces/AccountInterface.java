/*
 * Declares the account operations: registration, profile update and lookup, existence check, two
 * login overloads, password recovery and change, a qualification check, dLogin, and GPS upload and
 * query for the ForDAccount models. Every method takes a CallBack or an ExiuCallBack. Some methods
 * return void and pass a typed value to the callback. Others return a value directly and take a
 * raw CallBack, so the declared return type and the callback's type parameter together show where
 * a result can arrive.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.model.account.ChangePasswordRequest;
import com.ixradex.model.account.CheckQualificationRequest;
import com.ixradex.model.account.DLoginResponse;
import com.ixradex.model.account.ForgetPasswordRequest;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.account.QueryGpsRequestForDModel;
import com.ixradex.model.account.RegisterUserRequest;
import com.ixradex.model.account.UpdateUserRequest;
import com.ixradex.model.account.UploadGpsRequestForDModel;
import com.ixradex.model.base.CheckResult;
import com.ixradex.model.datatypistgps.DataTypistGpsViewModel;

import java.util.List;

public interface AccountInterface {

    /**
     * Returns an Integer and also takes an untyped CallBack, so a caller has two places a result
     * can surface. The implementation decides which one carries it.
     */
    Integer registerAccount(RegisterUserRequest requestModel, CallBack callback);

    Integer accountUpdate(UpdateUserRequest requestModel, CallBack callback);

    void accountIsExist(String requestModel, CallBack<Boolean> callback);

    void accountGet(GetUserRequest requestModel, CallBack<GetUserResponse> callback);

    void login(LoginRequest requestModel, CallBack<LoginResponse> callback);

    /**
     * Overload of login that reports through ExiuCallBack instead of CallBack and adds the
     * autologin flag. The two overloads differ only in those two parameters.
     */
    void login(LoginRequest request, ExiuCallBack<LoginResponse> callBack, boolean autologin);

    void forgetPassword(ForgetPasswordRequest requestModel, CallBack callback);

    void changePassword(ChangePasswordRequest requestModel,CallBack callback);

    /**
     * Like dLogin and queryGpsForDAccount, returns its result type directly while taking an
     * untyped CallBack.
     */
    CheckResult checkQualification(CheckQualificationRequest requestModel, CallBack callback);

    DLoginResponse dLogin(LoginRequest loginRequest, CallBack<DLoginResponse> callback);

    void uploadGpsForDAccount(UploadGpsRequestForDModel uploadGpsRequestForDModel, CallBack callback);

    List<DataTypistGpsViewModel> queryGpsForDAccount(QueryGpsRequestForDModel queryGpsRequestForDModel, CallBack callback);
}
