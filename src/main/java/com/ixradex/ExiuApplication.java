/*
 * Application base that, on create, initializes the map SDK, applies the saved API host through
 * DevConfig, requests a single location fix and starts Bugly. Its static getters for the instance
 * and the application context return null until onCreate has run.
 */
package com.ixradex;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.ixradex.util.BuglyUtil;
import com.ixradex.util.LBSHelper;

import org.litepal.LitePalApplication;

public class ExiuApplication extends LitePalApplication {

	private static ExiuApplication instance;
	
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        
        SDKInitializer.initialize(this);
        DevConfig.config(mContext);
        LBSHelper.getInstance().startOnceLocate(null);
        
        BuglyUtil.init();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 获取当前应用程序实例
     */
    public static ExiuApplication getInstance() {
        return instance;
    }
    
    @SuppressWarnings("unused")
	private void initBugly()
    {
    }
}
