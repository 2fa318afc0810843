/*
 * Administrative area entry (name, code, index letter, optional parent and centre point), built
 * from JSON by fromJson, which reads the areaName, areaCode and firstLetter keys. Area objects
 * sort by their index string.
 */
package com.ixradex.component.baidumap;

import org.json.JSONObject;

public class Area implements Comparable<Area> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * optString turns a missing key into an empty string instead of null, so JSON-built areas
	 * never hold a null name, code or index.
	 */
	public static Area fromJson(JSONObject json) {
    	Area area = new Area();
    	area.setName(json.optString("areaName"));
    	area.setCode(json.optString("areaCode"));
    	area.setIndex(json.optString("firstLetter"));
        	 
    	return area; 
    }
	
	@Override
	public int compareTo(Area another) {
		// Negating the reversed comparison gives ascending order by index, e.g. "A" sorts before
		// "B". A null index on either side throws NullPointerException.
		return -another.index.compareTo(index);
	}
	
	private String pathName;
	private String parentId;
	protected String index;
	// 行政区名字
	protected String name;
	//位置信息中心点
	protected EXGeoPoint centerPoint;
	// 行政区编码
	protected String code;
	
	protected Area parent;
	
	public EXGeoPoint getCenterPoint() {
		return centerPoint;
	}
	public String getCode() {
		return code;
	}
	public String getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}
	public Area getParent() {
		return parent;
	}

	public String getParentId() {
		return parentId;
	}
	public String getPathName() {
		return pathName;
	}
	public void setCenterPoint(EXGeoPoint centerPoint) {
		this.centerPoint = centerPoint;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParent(Area parent) {
		this.parent = parent;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	
	
}
