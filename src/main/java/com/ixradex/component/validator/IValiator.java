/*
 * Contract shared by the validators: they receive a message, a config string, a regular expression
 * and the control to read, and validateInput returns the message or null.
 */
package com.ixradex.component.validator;

import com.ixradex.component.IExiuControl;

public interface IValiator {
	/**
	 * Interface fields are implicitly static and final, and a first config item equal to this
	 * marks the input as required.
	 */
	static final String NOT_NULL = "notnull";
	static final String NULL = "null";
	
	
	public String validateInput();
	public void setValidateInfo(String validateInfo);
	public void setConfig(String config);
	public void setRegular(String regular);
	public void setIExiuCtrl(IExiuControl ctrl);
}
