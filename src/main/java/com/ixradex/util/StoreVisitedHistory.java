/*
 * Keeps a per-user list of visited store IDs, most recent first and capped at 50. The list is
 * persisted as JSON under one key in the user's SPHelper store, and each mutation rewrites the
 * whole list.
 */
package com.ixradex.util;

import android.text.TextUtils;

import com.ixradex.Const;
import com.ixradex.net.netutils.GsonHelper;

import java.util.LinkedList;
import java.util.List;

public class StoreVisitedHistory {

	private static final int MAX_COUNT = 50;

	private final String key = "visitedStoreIds"; 
	private LinkedList<Integer> storeIds = new LinkedList<Integer>();
	private SPHelper instance;
	
	private StoreVisitedHistory(){
		// Requires a current user from Const. Each getInstance call builds a new object and
		// rereads storage, so separate instances do not see each other's changes and the last save
		// wins.
		instance = SPHelper.getInstance(Const.getUSER().getUserName());
		String json = instance.getString(key, null);
		LogUtil.e(this, "-- string = "+json);
		if(!TextUtils.isEmpty(json)){
			List<Integer> list = (List<Integer>) GsonHelper.fromJson(json);
			if(list != null){
				storeIds.addAll(list);
				LogUtil.e(this, "-- storeIds = " + storeIds.size());
			}
		}
	}
	
	public static StoreVisitedHistory getInstance(){
		return new StoreVisitedHistory();
	}
	
	public void save(Integer id){
		LogUtil.e(this, "-- storeIds = "+storeIds.toString());
		// id is an Integer, so remove matches by value rather than by index. Saving an existing ID
		// moves it to the front: saving 7 into [3, 7, 9] gives [7, 3, 9].
		if(storeIds.contains(id))
			storeIds.remove(id);
		storeIds.addFirst(id);
		// keep only the most recent entries
		while(storeIds.size() > MAX_COUNT)
			storeIds.removeLast();
		save();
	}
	
	public List<Integer> get(){
		// Returns the live list, so changes made through it are not persisted until a later save.
		return storeIds;
	}
	
	public void delete(Integer id){
		if(storeIds.contains(id)){
			storeIds.remove(id);
			save();
		}
	}
	
	public void delete(List<Integer> ids){
		// Saves even when nothing was removed.
		storeIds.removeAll(ids);
		save();
	}
	
	private void save(){
		String result = GsonHelper.toJson(storeIds);
		instance.putString(key, result);
	}
	
}
