/*
 * Checks a control's Double input against the rules held in IValidatorBase: missing value first,
 * then min, then max, then the regular expression. It returns null when the input passes and the
 * message mInfo at the first rule that fails.
 */
package com.ixradex.component.validator;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoubleValidator extends IValidatorBase {

	public DoubleValidator() {
	}

	@Override
	public String validateInput() {
		String rs =null;
		// The control must return a Double or null, since any other type throws
		// ClassCastException.
		Double value= (Double)iExiuControl.getInputValue();
		if(value==null){
			if(mIsRequired){
				rs =mInfo;
			}
			return rs;
		}
			
		// The Integer bound is widened to double for the comparison, so a min of 2 rejects 1.5.
		if(mMin!=null&&value<mMin){
			rs =mInfo;
			return rs;
		}
		if(mMax!=null&&value>mMax){
			rs =mInfo;
			return rs;
		}
		if(!TextUtils.isEmpty(mRegular)){
			Pattern pattern = Pattern.compile(mRegular);
			// The pattern sees Double.toString text, so 3 is matched as "3.0" and a digits-only
			// pattern rejects it.
			Matcher matcher = pattern.matcher(value.toString());
			if(!matcher.matches()){
				rs =mInfo;
				return rs;
			}
		}
		return rs;
	}
	
}
