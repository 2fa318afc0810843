/*
 * Carries one label record in a mutable bean. It pairs label id, type, name, sort position and
 * status with the subject the label belongs to, a list of pictures, agreement text and a result
 * string. Each field is independent, and no setter checks a value or derives one field from
 * another.
 */
package com.ixradex.model.storelabel;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class StoreLabelViewModel {

	/**
	 * Reads the public handleResult field declared at the end of the class; callers can also read
	 * or assign that field directly.
	 */
	public String getHandleResult() {
		return handleResult;
	}

	public void setHandleResult(String handleResult) {
		this.handleResult = handleResult;
	}
	private String agreement;
	
	public String getAgreement(){
	     return agreement;
	}
	
	public void setAgreement(String value){
	    this.agreement=value;
	}
    /**
     * A boxed Integer, unlike the int ids below, so it stays null until set.
     */
    private Integer grandId;
    
    public Integer getGrandId(){
    	return grandId;
    }
    public void setGrandId(Integer value){
    	this.grandId=value;
    }
    private int labelId;
    
    public int getLabelId(){
    	return labelId;
    }
    public void setLabelId(int value){
    	this.labelId=value;
    }
    private String labelType;
    
    public String getLabelType(){
    	return labelType;
    }
    public void setLabelType(String value){
    	this.labelType=value;
    }
    private String name;
    
    public String getName(){
    	return name;
    }
    public void setName(String value){
    	this.name=value;
    }
    private List<PicStorage> pic;
    
    public List<PicStorage> getPic(){
    	return pic;
    }
    /**
     * Stores the caller's list reference as is, so later changes to that list show through getPic.
     */
    public void setPic(List<PicStorage> value){
    	this.pic=value;
    }
    private int sortIndex;
    
    public int getSortIndex(){
    	return sortIndex;
    }
    public void setSortIndex(int value){
    	this.sortIndex=value;
    }
    private String status;
    
    public String getStatus(){
    	return status;
    }
    public void setStatus(String value){
    	this.status=value;
    }
    private int subjectId;
    
    public int getSubjectId(){
    	return subjectId;
    }
    public void setSubjectId(int value){
    	this.subjectId=value;
    }
    private String subjectType;
    
    public String getSubjectType(){
    	return subjectType;
    }
    public void setSubjectType(String value){
    	this.subjectType=value;
    }
    
    public String handleResult;
   
}
