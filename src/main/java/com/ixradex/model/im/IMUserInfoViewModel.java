/*
 * Read-only from JSON; the portrait comes as a list of PicStorage rather than one link, so it may
 * be empty or null.
 */
package com.ixradex.model.im;

import com.ixradex.model.base.PicStorage;
import java.util.List;

/**
 * A chat user.
 */
public class IMUserInfoViewModel {
	private boolean enable;
	private String userName;
	private List<PicStorage> portraitUrl;

	public boolean isEnable() {
		return enable;
	}

	public String getUserName() {
		return userName;
	}

	public List<PicStorage> getPortraitUrl() {
		return portraitUrl;
	}
}
