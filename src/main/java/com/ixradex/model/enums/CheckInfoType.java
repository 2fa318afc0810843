/*
 * Three kinds, user info, car info and none, each holding an integer code.
 */
package com.ixradex.model.enums;

public enum CheckInfoType {
	UserInfo(1), CarInfo(2),None(0);
	private int intValue;

	private CheckInfoType(int value) {
		intValue = value;
	}
}
