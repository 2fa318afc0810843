/*
 * Handles errors caught by the other helpers. For an OutOfMemoryError it writes a heap dump to a
 * timestamped .hprof file in an exiuOOMlog folder on external storage, and for any Throwable it
 * prints the stack trace. It never rethrows, so callers go on with whatever default value they
 * hold.
 */
package com.ixradex.component.utils;

import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class OOMHelper {
    /** 
	   * 针对OutOfMemoryError的异常处理
	    */
	   public static void executeOOM(Throwable e) {
			if (e instanceof OutOfMemoryError) {
			    // The timestamp in the name, down to the second, keeps dumps from separate errors
			    // apart.
			    final String name = "OOM_" + DateUtil.formatDate(new Date(), "yyyy-MM-dd_HH-mm-ss") + ".hprof";
			    final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + 
			    		"exiuOOMlog");
			    if (!dir.exists()) {
			    	dir.mkdirs();
			    }
			    final File file = new File(dir, name);
			    try {
			        // A failed dump is only printed, and the method still prints the original
			        // error below.
			        Debug.dumpHprofData(file.getAbsolutePath());
			    } catch (IOException ioe) {
			        ioe.printStackTrace();
			    }
			}
			e.printStackTrace();
	   }  
}
