/*
 * Labels telling whether a description is a picture or text.
 */
package com.ixradex.model.enums;

public class EnumDescType extends BaseEnum {

	public static String Picture = "图片";
	public static String Text = "文字";

}
