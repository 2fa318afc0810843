/*
 * Loads bitmaps for an ImageDecodingInfo through three tiers. It tries an in-memory LruCache
 * first, then a local source, then HttpHelper. The local source is a file: or content: URI, or a
 * file in a private cache directory named by the MD5 of the URL, and HttpHelper is handed that
 * same file. Results arrive through the CallBack, and the public entry point returns nothing
 * because a network load finishes later. Relative URLs become full ones by prefixing a root stored
 * in SPHelper, and one instance is shared through getInstance.
 */
package com.ixradex.net.netutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixradex.component.imagedecoder.ImageDecoder;
import com.ixradex.component.imagedecoder.ImageDecodingInfo;
import com.ixradex.component.imagedecoder.ImageDownloader;
import com.ixradex.component.utils.CallBack;
import com.ixradex.util.CipherUtil;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

import java.io.File;

public class ImageHelper {
	/**
	 * Keyed by genMemoryCacheKey, so the same URI loaded with and without isBig occupies two
	 * entries.
	 */
	private LruCache<String, Bitmap> lruCache;
	// 下载下来的文件夹
	private File cachedDir;
	private Context mContext;

	private static ImageHelper helper;
	public static final String cached = "cachedFiles";
	public static final String saved = "savedFiles";

	private ImageHelper(Context context) {
		mContext = context;
		int maxSize = (int) (Runtime.getRuntime().maxMemory());
		// Capacity is one eighth of the heap limit in bytes, matching the byte count from sizeOf;
		// e.g. a 256 MB limit gives 32 MB, and a 1000x1000 ARGB_8888 bitmap (4000 row bytes times
		// 1000 rows) counts as 4,000,000.
		lruCache = new LruCache<String, Bitmap>(maxSize / 8) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		cachedDir = context.getDir(cached, Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's Context is kept for the life of the process; later calls ignore their
	 * argument.
	 */
	public static ImageHelper getInstance(Context context) {
		if (helper == null) {
			synchronized (ImageHelper.class) {
				if (helper == null) {
					helper = new ImageHelper(context);
				}
			}
		}
		return helper;
	}

	public void loadBitmap(final ImageDecodingInfo info,
			final CallBack callBack) {
		loadBitmap(info, callBack, cachedDir);
	}

	/**
	 * Returns the bitmap only when it came from memory or disk; a network load returns null and
	 * reports through the callback instead. An empty URI reports success with a null bitmap and
	 * touches no cache.
	 */
	private Bitmap loadBitmap(final ImageDecodingInfo info,
			final CallBack<Bitmap> callBack, File cacheDir) {
		String imgUrl = info.getImageUri();
		Bitmap bt = null;

		if (TextUtils.isEmpty(imgUrl)) {
			if (callBack != null) {
				callBack.onSuccess(bt);
			}
			return null;
		}

		File file = new File(cacheDir, CipherUtil.md5(imgUrl));
		// On a cache hit this call leaves the URI in info pointing at the local file; on a miss it
		// is put back.
		bt = tryLoadBitmapFromCache(imgUrl,info, file );
		if (bt != null) {
			if (callBack != null) {
				callBack.onSuccess(bt);
			}
			return bt;
		}

		// Only URIs that are not http(s), file or content get the root prefix, e.g. "img/a.png"
		// becomes the root followed by "img/a.png"; info is updated so HttpHelper and the cache
		// key both see the full URL.
		if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")
				&& ImageDownloader.Scheme.ofUri(imgUrl) != ImageDownloader.Scheme.FILE
				&& ImageDownloader.Scheme.ofUri(imgUrl) != ImageDownloader.Scheme.CONTENT) {
			String fileHttpRoot = SPHelper.getInstance().getString("fileHttpRoot", null);
			imgUrl = fileHttpRoot+ imgUrl;
			info.setImageUri(imgUrl);
		}

		HttpHelper.getInstance().getBitmap(info, file, mContext,
				new HttpHelper.HttpCallBack<Bitmap>() {

					@Override
					public void onSuccess(Bitmap bt) {
						// The key is computed from info's URI at this point, which includes any
						// prefix added above.
						lruCache.put(genMemoryCacheKey(info), bt);
						if (callBack != null) {
							callBack.onSuccess(bt);
						}
						LogUtil.d("SS", "从网络获取网络图片");
					}

					@Override
					public void onFailure() {
						if (callBack != null) {
							callBack.onFailure(null);
						}
					}
				});
		return null;
	}

	/**
	 * The local path is chosen in order: a file URI, a content URI, then the cache file only if it
	 * exists and is non-empty. A null decode leaves nothing cached.
	 */
	private Bitmap tryLoadBitmapFromCache(String imgUrl, ImageDecodingInfo info,  File file) {
		// Computed before the URI is switched to a local path, so the memory entry stays under the
		// original URL's key.
		final String key = genMemoryCacheKey(info);
		Bitmap bt = lruCache.get(key);
		if (bt != null) {
			LogUtil.d("SS", "从内存缓存取出网络图片");
		} else {
			{
				String path = "";
				if (ImageDownloader.Scheme.ofUri(imgUrl) == ImageDownloader.Scheme.FILE) {
					path = imgUrl;
				} else if (ImageDownloader.Scheme.ofUri(imgUrl) == ImageDownloader.Scheme.CONTENT) {
					path = imgUrl;
				} else if (file != null && file.exists()
						&& file.length() > 0) {
					path = ImageDownloader.Scheme.FILE.wrap(file
							.getAbsolutePath());
				}
				if (!TextUtils.isEmpty(path)) {
					info.setImageUri(path);
					bt = ImageDecoder.getInstance(mContext).decodeImage(info);
					if (bt != null) {
						lruCache.put(key, bt);
						LogUtil.d("SS", "从磁盘缓存取出网络图片 " + key);
					} else {
						info.setImageUri(imgUrl);
					}
				}
			}
		}
		return bt;
	}

	/**
	 * MD5 of the current URI, with "_big" appended for big images, so the key changes whenever
	 * setImageUri is called on info.
	 */
	private String genMemoryCacheKey(ImageDecodingInfo info) {
		if (TextUtils.isEmpty(info.getImageUri())) {
			return "";
		}
		String key = CipherUtil.md5(info.getImageUri());
		if (info.isBig())
			key += "_big";
		return key;
	}

}
