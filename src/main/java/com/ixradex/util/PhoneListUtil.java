/*
 * The constructor loads every contact's name and number once. phoneName then maps a number back to
 * a contact name, and sendMsg hands a number and a body to the messaging app.
 */
package com.ixradex.util;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixradex.ExiuApplication;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.custom.MobeilPhone;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, read once, and sending a text message.
 */
public class PhoneListUtil {

	private List<MobeilPhone> phones = new ArrayList<MobeilPhone>();

	public PhoneListUtil(BaseFragment fragment) {
		Cursor cursor = null;
		try {
			// The projection order fixes the indexes read below: the name is at 0 and the number
			// at 1.
			cursor = fragment.getActivity().getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				MobeilPhone phone = new MobeilPhone();
				phone.setPhoneName(cursor.getString(0));
				phone.setPhoneNum(cursor.getString(1));
				phones.add(phone);
			}
		} catch (Exception e) {
			// Any failure, such as a missing contacts permission, leaves only the rows read so
			// far, and lookups then fall back to the number.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/** The contact's name for the number, else the number. */
	public String phoneName(String phone) {
		// Blanks are stripped only from the argument, so "138 0000 0001" matches a stored
		// "13800000001". A null argument matches nothing and comes back as null.
		for (MobeilPhone p : phones)
			if (p.getPhoneNum() != null && p.getPhoneNum().equals(StringTransformUtil.replaceBlank(phone)))
				return p.getPhoneName();
		return phone;
	}

	/** Opens the messaging app with the number and the text. */
	public static void sendMsg(String phone, String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", text);
		// Needed because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ExiuApplication.getContext().startActivity(intent);
	}
}
