/*
 * Checks a control's String input in order: empty, then minimum length, then maximum length, then
 * the regular expression. It returns null when the input passes and mInfo at the first failed
 * rule.
 */
package com.ixradex.component.validator;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator extends IValidatorBase {

	public StringValidator() {
	}

	@Override
	public String validateInput() {
		String rs =null;
		String value= (String)iExiuControl.getInputValue();
		// Both null and "" count as missing and pass unless the input is required.
		if(TextUtils.isEmpty(value)){
			if(mIsRequired){
				rs =mInfo;
			}
			return rs;
		}
			
		// length counts UTF-16 chars, so with min 3 the text "ab" fails.
		if(mMin!=null&&value.length()<mMin){
			rs =mInfo;
			return rs;
		}
		if(mMax!=null&&value.length()>mMax){
			rs =mInfo;
			return rs;
		}
		if(!TextUtils.isEmpty(mRegular)){
			Pattern pattern = Pattern.compile(mRegular);
			// matches requires the whole string to fit the pattern, not just a part of it.
			Matcher matcher = pattern.matcher(value);
			if(!matcher.matches()){
				rs =mInfo;
				return rs;
			}
		}
		return rs;
	}
	
}
