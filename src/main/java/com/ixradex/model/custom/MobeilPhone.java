/*
 * Phone book entry holding a name and a number, where the number is passed through
 * StringTransformUtil.replaceBlank when it is set. Equality compares both name and number.
 * removeRepeatFalutInfo relies on that equality to drop repeated entries.
 */
package com.ixradex.model.custom;

import com.ixradex.util.StringTransformUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//电话簿

public class MobeilPhone implements Serializable {

	private String PhoneNum;
	private String PhoneName;

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = StringTransformUtil.replaceBlank(phoneNum);
	}

	public String getPhoneName() {
		return PhoneName;
	}

	public void setPhoneName(String phoneName) {
		PhoneName = phoneName;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o != null) {
			if (this == o) {
				isEqual = true;
			} else {
				// Casts without a type check and calls equals on this object's fields. A
				// non-MobeilPhone argument throws ClassCastException, and a null name or number on
				// this object throws NullPointerException.
				MobeilPhone mobeilPhone = (MobeilPhone) o;
				if (this.getPhoneName().equals(mobeilPhone.getPhoneName())
						&& this.getPhoneNum().equals(mobeilPhone.getPhoneNum())) {
					isEqual = true;
				}
			}
		}
		return isEqual;
	}

	/**
	 * Builds a new list that holds each entry once, in first-seen order, using equals through
	 * contains. The input list is left as it is. For example, [A, B, A] becomes [A, B]. Each
	 * contains scans the new list, so the work grows with the square of the list size.
	 */
	public static List<MobeilPhone> removeRepeatFalutInfo(
			List<MobeilPhone> falutList) {
		List<MobeilPhone> tempFaultList = new ArrayList<>();
		for (MobeilPhone mobeilPhone : falutList) {
			if (!tempFaultList.contains(mobeilPhone)) {
				tempFaultList.add(mobeilPhone);
			}
		}
		return tempFaultList;
	}


}
