/*
 * Wraps Bugly crash reporting: init picks the Bugly app id from the package name of the running
 * application, and post and setUserId forward error logs, caught exceptions and the user id to
 * Bugly.
 */
package com.ixradex.util;

import com.ixradex.ExiuApplication;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtil {
    public static void init(){
        String pkgName = AppUtil.getPkgName(ExiuApplication.getInstance());
        // A package name outside these five leaves crash reporting uninitialized; the third
        // argument false turns Bugly debug mode off.
        if(pkgName.equals("com.ixradex.exiucarowner")){
            CrashReport.initCrashReport(ExiuApplication.getInstance(), "YOUR_BUGLY_APP_ID_CAROWNER", false);
        }else if(pkgName.equals("com.ixradex.merchant")){
            CrashReport.initCrashReport(ExiuApplication.getInstance(), "YOUR_BUGLY_APP_ID_MERCHANT", false);
        }else if(pkgName.equals("com.ixradex.accessory")){
            CrashReport.initCrashReport(ExiuApplication.getInstance(), "YOUR_BUGLY_APP_ID_ACCESSORY", false);
        }else if(pkgName.equals("com.ixradex.expert")){
            CrashReport.initCrashReport(ExiuApplication.getInstance(), "YOUR_BUGLY_APP_ID_EXPERT", false);
        }else if(pkgName.equals("com.ixradex.collection")){
            CrashReport.initCrashReport(ExiuApplication.getInstance(), "YOUR_BUGLY_APP_ID_COLLECTION", false);
        }
    }

    /**
     * Writes the message to the Bugly log at error level first, then sends the throwable as a
     * caught exception report.
     */
    public static void post(String tag,String log,Throwable throwable){
        BuglyLog.e(tag, log, throwable);
        CrashReport.postCatchedException(throwable);
    }


    public static void setUserId(String userId){
        CrashReport.setUserId(userId);
    }
}
