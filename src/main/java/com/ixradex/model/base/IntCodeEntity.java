/*
 * Integer-coded named entries, built one at a time or in bulk from a map.
 */
package com.ixradex.model.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntCodeEntity extends CodeEntity<Integer> {
	public IntCodeEntity() {

	}

	public IntCodeEntity(int code, String cname) {
		this.setCName(cname);
		this.setCode(code);
	}

	/**
	 * Makes one entry per key in the map's key iteration order, so a HashMap gives no fixed order;
	 * an empty map yields an empty list.
	 */
	public static List<IntCodeEntity> FromDic(Map<Integer, String> dic) {
		List<IntCodeEntity> result = new ArrayList<IntCodeEntity>();
		for (Integer item : dic.keySet()) {
			IntCodeEntity codeEntity = new IntCodeEntity();
			codeEntity.setCode(item);
			codeEntity.setCName(dic.get(item));
			result.add(codeEntity);
		}
		return result;
	}
}
