/*
 * Declares one call that, given the last sync DataTime, returns a DBResult and also takes a raw
 * CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.database.DBResult;
import com.ixradex.database.DataTime;

public interface CacheDataChangesInterface {

    public DBResult getCacheDataChanges(DataTime lastSyncTime, CallBack completeCallBack);
}
