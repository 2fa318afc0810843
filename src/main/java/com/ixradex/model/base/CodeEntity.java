/*
 * Pairs a code of any type with a display name; IntCodeEntity fixes the code type to Integer.
 */
package com.ixradex.model.base;

public class CodeEntity<T1> {
	private String cName;
	private T1 code;

	public String getCName() {
		return cName;
	}

	public T1 getCode() {
		return code;
	}

	public void setCName(String value) {
		this.cName = value;
	}

	public void setCode(T1 value) {
		this.code = value;
	}
}
