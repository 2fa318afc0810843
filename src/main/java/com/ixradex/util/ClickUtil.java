/*
 * Debounces taps with two separate timestamps: isFastClick rejects calls within 500 ms of the last
 * accepted one, isTwoClick within 200 ms.
 */
package com.ixradex.util;

public class ClickUtil {
    private static long lastClickTime;
    private static long twoLastClickTime;

    public synchronized static boolean isFastClick(){
        long time = System.currentTimeMillis();
        // Rejected calls leave the timestamp unchanged, so a burst of taps stays blocked only
        // until 500 ms after the last accepted one.
        if(time - lastClickTime < 500){
            return true;
        }else{
            lastClickTime = time;
            return false;
        }
    }

    public synchronized static boolean isTwoClick(){

        long twoTime = System.currentTimeMillis();

        if(twoTime - twoLastClickTime < 200){
            return true;
        }else {
            twoLastClickTime = twoTime;
            return false;
        }

    }


}
