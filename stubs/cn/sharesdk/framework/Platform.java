// Stand-in for a ShareSDK share platform (cn.sharesdk.framework.Platform) and its share content;
// the stand-in sets up no platform, so nothing reads the content.
package cn.sharesdk.framework;

public abstract class Platform {
	public abstract String getName();

	public static class ShareParams {
		public void setImagePath(String imagePath) {
		}

		public void setText(String text) {
		}
	}
}
