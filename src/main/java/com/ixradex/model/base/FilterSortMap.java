/*
 * Holds a filter map and a sort map of string pairs; setting the filter map first rewrites its
 * area entry in place.
 */
package com.ixradex.model.base;

import java.util.Map;

public class FilterSortMap {
	private Map<String, String> filterMap;
	private Map<String, String> sortMap;

	public Map<String, String> getFilterMap() {
		return filterMap;
	}

	public void setFilterMap(Map<String, String> filterMap) {
		corvertSpeArea(filterMap);
		this.filterMap = filterMap;
	}

	public Map<String, String> getSortMap() {
		return sortMap;
	}

	public void setSortMap(Map<String, String> sortMap) {
		this.sortMap = sortMap;
	}

	/**
	 * 方法功能说明：转化四种特殊地区的地区code。
	 */
	private void corvertSpeArea(Map<String, String> filterMap) {
		if (filterMap != null && filterMap.containsKey("SltAreaCode")) {
			String value = filterMap.get("SltAreaCode");
			if (value.contains(",")) {
				String[] array = value.split(",");
				if (array.length > 1) {
					if (array[0].equals("北京市") || array[0].equals("天津市")
							|| array[0].equals("上海市")
							|| array[0].equals("重庆市")) {
						filterMap.put("SltAreaCode", array[0]);
					}
				}
			}

		}
	}
}
