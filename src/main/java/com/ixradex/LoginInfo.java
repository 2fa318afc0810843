/*
 * Lazily builds the data-terminal login settings from preferences. On the first get, it reads the
 * current user name from the shared store. If a name is found, it fills a new DLoginResponse from
 * that user's own SPHelper with three ints, each defaulting to 0; otherwise an empty
 * DLoginResponse is cached.
 */
package com.ixradex;

import android.text.TextUtils;

import com.ixradex.model.account.DLoginResponse;
import com.ixradex.util.SPHelper;

public class LoginInfo {

    private static DLoginResponse clientDataInfo;

    public static DLoginResponse getClientDataInfo() {

        if (clientDataInfo == null) {
            clientDataInfo = new DLoginResponse();
            String currUserName = SPHelper.getInstance().getString(Const.CURRENTUSERNAME, "");
            if (!TextUtils.isEmpty(currUserName)) {
                SPHelper userHelper = SPHelper.getInstance(currUserName);
                clientDataInfo.setDataTypistId(userHelper.getInt(SPKey.Data.DATA_TYPIST_ID, 0));
                clientDataInfo.setGpsIntervalInMinute(userHelper.getInt(
                        SPKey.Data.GPS_INTERVAL_IN_MINUTE, 0));
                clientDataInfo.setDistanceThreshold(userHelper.getInt(
                        SPKey.Data.DISTANCE_THRES_HOLD, 0));
            }
        }
        return clientDataInfo;
    }


    public static void setClientDataInfo(
            DLoginResponse clientDataInfo_) {
        // Replaces only the cache and persists nothing; passing null makes the next get rebuild
        // the settings from preferences.
        clientDataInfo = clientDataInfo_;
    }

    public static class SPKey {
        public static class Data {
            public static final String DATA_TYPIST_ID = "dataTypistId";
            public static final String GPS_INTERVAL_IN_MINUTE = "gpsIntervalInMinute";
            public static final String DISTANCE_THRES_HOLD = "distanceThreshold";
        }

    }

}
