/*
 * Loads images into ImageView widgets and moves PicStorage entries between local files and the
 * server. Relative paths become full URLs in getFullUrl, which prefixes a root read from SPHelper.
 * Local file URIs, content URIs and absolute http(s) URLs pass through unchanged. One displayImage
 * overload goes through a lazily initialized Universal Image Loader; the other sizes the request
 * from the view and fetches the bitmap through ExiuNetWorkFactory. The download and upload methods
 * filter the input list, mark handled entries as uploaded, and report success with the caller's
 * original list rather than the filtered one.
 */
package com.ixradex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixradex.ExiuApplication;
import com.ixradex.component.imagedecoder.ImageDecodingInfo;
import com.ixradex.component.imagedecoder.ImageDownloader;
import com.ixradex.component.imagedecoder.ImageSize;
import com.ixradex.component.imagedecoder.ViewScaleType;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.model.base.PicStorage;
import com.ixradex.net.ExiuNetWorkFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageViewHelper {

	/**
	 * 延迟初始化的 ImageLoader 实例
	 */
	private static ImageLoader mImageLoader;

	/**
	 * Initializes the global ImageLoader singleton with a default configuration on first use and
	 * caches it in mImageLoader, so later calls skip the init.
	 */
	private static ImageLoader getImageLoader() {

		if (mImageLoader == null) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ExiuApplication.getContext()).build();
			ImageLoader.getInstance().init(config);
			mImageLoader = ImageLoader.getInstance();
		}
		return mImageLoader;

	}

	/**
	 * Converts a size given in dp to pixels through ScreenUtil.dp2px, using the application
	 * context's display.
	 */
	public static ImageSize customImageSize(float dpWidth, float dpHeight) {
		int w = ScreenUtil.dp2px(ExiuApplication.getContext(), dpWidth);
		int h = ScreenUtil.dp2px(ExiuApplication.getContext(), dpHeight);
		return new ImageSize(w, h);
	}

	/**
	 * An empty path makes getFullUrl return an empty string, so the loader shows the empty-URI
	 * drawable. That drawable is the given resource, or the view's current drawable when
	 * defaultImgResId is null. Results are cached both in memory and on disk.
	 */
	public static void displayImage(final ImageView imageView, String path, Integer defaultImgResId) {

		ImageLoader imageLoader = getImageLoader();

		Drawable defaultDrawabe = null;
		if (defaultImgResId != null) {
			defaultDrawabe = ExiuApplication.getContext().getResources().getDrawable(defaultImgResId);
		} else {
			defaultDrawabe = imageView.getDrawable();
		}

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageForEmptyUri(defaultDrawabe).build();

		imageLoader.displayImage(getFullUrl(path), imageView, options);

	}

	/**
	 * The default resource, if given, is set first, so it stays visible when path is empty and
	 * until the fetched bitmap arrives.
	 */
	public static void displayImage(final ImageView imageView, ImageSize imageSize, String path,
			Integer defaultImgResId) {
		if (defaultImgResId != null) {
			imageView.setImageResource(defaultImgResId);
		}

		if (!TextUtils.isEmpty(path)) {
			ViewScaleType viewScaleType = ViewScaleType.CROP;
			if (imageView != null) {
				viewScaleType = ViewScaleType.fromImageView(imageView);
			}

			// When no size is passed, the request size falls back to half the screen in each
			// dimension.
			ImageSize maxImageSize = getMaxImageSize();
			if (imageSize == null) {
				imageSize = maxImageSize;
			}
			// A measured or fixed layout size wins. Only a result of zero or less falls back to
			// the smaller of the requested and half-screen sizes. Example: on a 1080x1920 screen
			// with imageSize 800x600 and an unmeasured view, width = min(800, 540) = 540 and
			// height = min(600, 960) = 600.
			if (imageView != null) {
				int width = getWidth(imageView);
				if (width <= 0)
					width = Math.min(imageSize.getWidth(), maxImageSize.getWidth());
				int height = getHeight(imageView);
				if (height <= 0)
					height = Math.min(imageSize.getHeight(), maxImageSize.getHeight());

				imageSize = new ImageSize(width, height);
			}

			ImageDecodingInfo imageDecodingInfo = new ImageDecodingInfo(getFullUrl(path), imageSize,
					viewScaleType);

			// Only onSuccess is overridden; the bitmap goes straight onto the captured view.
			ExiuNetWorkFactory.getInstance().getBitmap(imageDecodingInfo, new ExiuCallBack<Bitmap>() {
				@Override
				public void onSuccess(Bitmap result) {
					imageView.setImageBitmap(result);
				}

			});
		}

	}

	/**
	 * Returns the first entry's picPath, or null for a null or empty list. The returned path may
	 * itself be empty.
	 */
	public static String getFirstUrlFromPicStorages(List<PicStorage> picStorages) {
		String path = null;
		if (picStorages != null && !picStorages.isEmpty()) {
			path = picStorages.get(0).getPicPath();
		}
		return path;
	}

	/**
	 * 根据地址下载图片
	 * 
	 * @param picStorages
	 * @param exiuCallBack
	 */
	public static void downloadPicStorages(List<PicStorage> picStorages, final ImageSize imageSize, final CallBack<List<PicStorage>> exiuCallBack) {
		// Entries with an empty picPath are skipped. list and urls are filled together, so index i
		// in the bitmap result maps to list.get(i). The caller hears of success only after every
		// fetch has reported back, failures included, and every fetched entry is then marked
		// uploaded.
		if (picStorages != null && !picStorages.isEmpty()) {
			final List<String> urls = new ArrayList<String>();
			final List<PicStorage> list = new ArrayList<PicStorage>();
			for (PicStorage tmPicStorage : picStorages) {
				if (!TextUtils.isEmpty(tmPicStorage.getPicPath())) {
					list.add(tmPicStorage);
					urls.add(tmPicStorage.getPicPath());
				}
			}
			if (urls != null && !urls.isEmpty()) {
				// Shared by all BitmapCallBack instances of this call; the map reaching
				// urls.size() entries is what triggers tempCallBack.
				HashMap<Integer, Bitmap> map = new HashMap<Integer, Bitmap>();
				ExiuCallBack<List<Bitmap>> tempCallBack = new ExiuCallBack<List<Bitmap>>() {

					@Override
					public void onSuccess(List<Bitmap> result) {
						for (int i = 0; i < urls.size(); i++) {
							list.get(i).setUpload(true);
						}
						if (exiuCallBack != null) {
							exiuCallBack.onSuccess(picStorages);
						}
					}

				};

				// Each BitmapCallBack carries its own index, so results are ordered by position
				// even when fetches finish out of order. Example: three fetches completing in
				// order 2, 0, 1 still yield [bmp0, bmp1, bmp2].
				for (int i = 0; i < urls.size(); i++) {

					ImageDecodingInfo imageDecodingInfo = new ImageDecodingInfo(getFullUrl(urls.get(i)), imageSize, ViewScaleType.CROP);

					ExiuNetWorkFactory.getInstance().getBitmap(imageDecodingInfo,
							new BitmapCallBack(i, urls.size(), map, tempCallBack));
				}
			} else {
				// Nothing to fetch, so success is reported at once with the unchanged input.
				if (exiuCallBack != null) {
					exiuCallBack.onSuccess(picStorages);
				}
			}

		} else {
			// A null or empty input also succeeds immediately, and the caller receives that same
			// null or empty list.
			if (exiuCallBack != null) {
				exiuCallBack.onSuccess(picStorages);
			}
		}
	}

	/**
	 * Only entries that are not yet uploaded and that have both a local path and a type are sent.
	 * On success the callback receives the full original list; an upload failure is passed to
	 * onFailure.
	 */
	public static void uploadPicStorages(List<PicStorage> picStorages, final CallBack<List<PicStorage>> exiuCallBack) {
		if (picStorages != null && !picStorages.isEmpty()) {
			// Holds the selected entries in input order; the server result is matched against it
			// by index.
			final List<PicStorage> list = new ArrayList<PicStorage>();
			for (PicStorage tempPicStorage : picStorages) {
				if(!tempPicStorage.isUpload() && !TextUtils.isEmpty(tempPicStorage.getLocalPath()) && !TextUtils.isEmpty(tempPicStorage.getType()))
				{
					list.add(tempPicStorage);
				}
			}
			
			if(list.isEmpty())
			{
				if(exiuCallBack != null)
				{
					exiuCallBack.onSuccess(picStorages);
				}
			}
			else {
				ExiuCallBack<List<String>> tempCallBack = new ExiuCallBack<List<String>>() {

					@Override
					public void onSuccess(List<String> result) {
						// result.get(i) is taken as the remote path of list.get(i), so the result
						// needs at least list.size() entries in the same order. Marking each entry
						// uploaded excludes it from later uploadPicStorages calls.
						for (int i = 0; i < list.size(); i++) {
							PicStorage tempPicStorage = list.get(i);
							tempPicStorage.setPicPath(result.get(i));
							tempPicStorage.setUpload(true);
						}
						if (exiuCallBack != null) {
							exiuCallBack.onSuccess(picStorages);
						}
					}

					@Override
					public void onFailure(ErrorInfo error) {
						if (exiuCallBack != null) {
							exiuCallBack.onFailure(error);
						}
					}
					
				};
				ExiuNetWorkFactory.getInstance().uploadPicStorages(list, tempCallBack,"");
			}

		} else {
			if(exiuCallBack != null)
			{
				exiuCallBack.onSuccess(picStorages);
			}
		}
	}

	/**
	 * Uploads one entry without checking its upload flag or paths. On success the returned string
	 * becomes its picPath, it is marked uploaded, and the same object is passed on. On failure the
	 * caller's onFailure receives null rather than the error.
	 */
	public static void uploadPicStorage(final PicStorage picStorage, final CallBack<PicStorage> exiuCallBack) {
		ExiuCallBack<String> tempCallBack = new ExiuCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				picStorage.setPicPath(result);
				picStorage.setUpload(true);
				if (exiuCallBack != null) {
					exiuCallBack.onSuccess(picStorage);
				}
			}
			
			@Override
			public void onFailure(ErrorInfo error) {
				if (exiuCallBack != null) {
					exiuCallBack.onFailure(null);
				}
			}
			
		};

		ExiuNetWorkFactory.getInstance().uploadPicStorage(picStorage, tempCallBack);
	}
	
	/**
	 * Half the screen's pixel width and height, using integer division; a 1080x1920 display gives
	 * 540x960. displayImage uses this both as its default size and as its cap.
	 */
	public static ImageSize getMaxImageSize()
	{
		DisplayMetrics displayMetrics = ExiuApplication.getContext().getResources().getDisplayMetrics();

		int width = displayMetrics.widthPixels / 2;
		int height = displayMetrics.heightPixels / 2;

		ImageSize targetImageSize = new ImageSize(width, height);
		return targetImageSize;
	}

	/**
	 * Uses the measured width unless the layout asks for WRAP_CONTENT. If that is not positive, it
	 * falls back to the raw layout width, which may be MATCH_PARENT (-1) or WRAP_CONTENT (-2). Any
	 * result of zero or less makes displayImage use its fallback size.
	 */
	private static int getWidth(ImageView imageView) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int width = 0;
		if (params != null) {
			if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = imageView.getWidth(); // Get actual image width
			}
		}
		if (width <= 0 && params != null)
			width = params.width; // Get layout width parameter
		return width;
	}

	/**
	 * Same rule as getWidth, applied to the height.
	 */
	private static int getHeight(ImageView imageView) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int height = 0;
		if (params != null) {
			if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				height = imageView.getHeight(); // Get actual image height
			}
		}
		if (height <= 0 && params != null)
			height = params.height; // Get layout height parameter
		return height;
	}

	/**
	 * Builds the address handed to the loaders. Empty input yields an empty string, and file URIs,
	 * content URIs and http or https URLs are kept as they are. Anything else is treated as
	 * relative: a path such as img/a.jpg becomes the stored fileHttpRoot followed by img/a.jpg.
	 */
	private static String getFullUrl(String path) {
		String httpPathPrefix = "";
		String fullUrl = "";
		if (TextUtils.isEmpty(path)) {
			fullUrl = "";
		} else {
			if (ImageDownloader.Scheme.ofUri(path) == ImageDownloader.Scheme.FILE
					|| ImageDownloader.Scheme.ofUri(path) == ImageDownloader.Scheme.CONTENT) {
				fullUrl = path;
			} else if (path.startsWith("http://") || path.startsWith("https://")) {
				fullUrl = path;
			} else {
				httpPathPrefix = SPHelper.getInstance().getString("fileHttpRoot", null);
				fullUrl = httpPathPrefix + path;
			}
			
		}
		return fullUrl;
	}

	/**
	 * Stores one bitmap per index in the shared map. Once the map holds total entries, it passes
	 * them to exiuCallBack as a list ordered by index. A failure stores null, so it still counts
	 * toward completion and appears as a null element.
	 */
	private static class BitmapCallBack implements CallBack {

		private CallBack exiuCallBack;

		private Map<Integer, Bitmap> map;

		private int total = 0;

		private int index = 0;

		public BitmapCallBack(int index, int total, HashMap<Integer, Bitmap> map, CallBack exiuCallBack) {
			this.map = map;
			this.total = total;
			this.index = index;
			this.exiuCallBack = exiuCallBack;
		}

		@Override
		public void onFailure(ErrorInfo error) {
			map.put(index, null);
			onFinish();
		}

		/**
		 * Completion is counted by map size, so each index must report exactly once. A repeat
		 * report for the same index overwrites its entry and does not add one.
		 */
		private void onFinish() {
			if (map.size() == total) {
				List<Bitmap> _bitmap = new ArrayList<Bitmap>();
				for (int i = 0; i < total; i++) {
					_bitmap.add(map.get(i));
				}
				exiuCallBack.onSuccess(_bitmap);
			}
		}

		@Override
		public void onSuccess(Object result) {
			map.put(index, (Bitmap) result);
			onFinish();
		}

	}

}
