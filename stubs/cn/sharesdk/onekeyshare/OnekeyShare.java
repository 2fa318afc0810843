// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): the share service
// is not rebuilt and has no platform to share to, so show() sends nothing and a share never
// completes; it keeps the content it was shown with (last()), as the share menu would display it.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	private static OnekeyShare last;
	public String title;
	public String text;
	public String url;

	/** The share last shown, or null. */
	public static OnekeyShare last() {
		return last;
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Ignored in this stub, so last() keeps no image, while the SDK's OnekeyShare shares the image
	 * at this path.
	 */
	public void setImagePath(String imagePath) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
	}

	public void show(Context context) {
		last = this;
	}
}
