/*
 * Clears stored account data, either the current user name or that user's saved password. It then
 * starts IntentHelper's individual intent with action SWITCH_ACCOUNT from the current
 * BaseActivity.
 */
package com.ixradex.util;

import android.content.Context;
import android.content.Intent;

import com.ixradex.activity.BaseActivity;

public class UserUtil {
    private static UserUtil instance;

    public static UserUtil getInstance(Context context) {
        // Lazy singleton; the context argument is not used.
        if(instance == null) {
            instance = new UserUtil();
        }
        return instance;
    }

    /**
     * 切换账号
     */
    public void switchUser() {
        // The stored current user name is cleared before the activity starts.
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the target.
        SPHelper.getInstance().putString("CURRENTUSERNAME", null);
        Intent intent = IntentHelper.getIndividualIntent();
        intent.setAction("SWITCH_ACCOUNT");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseActivity.getActivity().startActivity(intent);
    }

    /**
     * 更新密码
     */
    public void updateUserPwd(){
        // The user name selects which per-user store loses its saved password. If none is stored,
        // the empty-string default is used as the store name.
        String currentUserName = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
        SPHelper.getInstance(currentUserName).putString("Password", "");
        Intent intent = IntentHelper.getIndividualIntent();
        intent.setAction("SWITCH_ACCOUNT");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseActivity.getActivity().startActivity(intent);
    }
}
