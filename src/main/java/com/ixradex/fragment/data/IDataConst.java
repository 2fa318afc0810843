/*
 * Integer codes passed as edit-mode values between the data fragments, plus one shared-preferences
 * key.
 */
package com.ixradex.fragment.data;

public interface IDataConst {

    String SP_KEY_AUTO_UPLOAD_LBS = "sp_key_auto_upload_lbs";

    int VALUE_DATA_STORE_ADD = 0;
    int VALUE_DATA_STORE_UPDATE = 1;

    /**
     * These store codes share the values 2, 3 and 4 with the ACR codes below.
     */
    int VALUE_STORE_STORE_ADD = 2;
    int VALUE_STORE_STORE_CLAIM = 3;
    int VALUE_STORE_STORE_UPDATE = 4;

    int VALUE_ACR_STORE_ADD = 2;
    int VALUE_ACR_STORE_CLAIM = 3;
    int VALUE_ACR_STORE_UPDATE = 4;

    int VALUE_DATA_EXP_ADD = 0;
    int VALUE_DATA_EXP_UPDATE = 1;

    int VALUE_EXP_EXP_ADD = 2;
    int VALUE_EXP_EXP_UPDATE = 3;

    int VALUE_DATA_ACR_ADD = 0;
    int VALUE_DATA_ACR_UPDATE = 1;
    int VALUE_EXP_ONLY_SEE = 5;

}
