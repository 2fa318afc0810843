/*
 * Holds an optional subject id and subject type in a plain mutable bean; both fields stay null
 * until set.
 */
package com.ixradex.model.storelabel;

public class BaseQueryStoreLabelGrant {
  private Integer subjectId;
  private String subjectType;
  
  public Integer getSubjectId(){
	     return subjectId;
	}
	
	public void setSubjectId(Integer value){
	    this.subjectId=value;
	}
  
  public String getSubjectType(){
	     return subjectType;
	}
	
	public void setSubjectType(String value){
	    this.subjectType=value;
	}
  
  
  
}
