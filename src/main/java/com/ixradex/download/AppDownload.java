/*
 * Downloads an upgrade APK through the Android DownloadManager and installs it once the download
 * finishes. doDownloadApp installs a same-named file already in Const.DIR.DOWNLOAD; otherwise it
 * registers CompleteReceiver on the application context and enqueues the request. The
 * downloadManagerPro and downloadId fields are shared with CompleteReceiver, which uses them to
 * check status and the file name. doDownloadApp must run before any broadcast arrives, because the
 * receiver reads downloadManagerPro.
 */
package com.ixradex.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixradex.Const;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.util.AppUtil;
import com.ixradex.util.DeviceUtil;
import com.ixradex.util.LogUtil;

import java.io.File;

public class AppDownload {

	/**
	 * Eager singleton, although the public constructors still allow other instances.
	 */
	private static AppDownload instance = new AppDownload();

	private DownloadManagerPro downloadManagerPro;

	/**
	 * Stays zero until enqueue succeeds, and a failed enqueue keeps the previous value.
	 */
	private long downloadId = 0;

	private Context mContext;

	private CompleteReceiver completeReceiver;

	public AppDownload() {

	}

	public AppDownload(Context context) {
		mContext = context;
	}

	public static AppDownload getInstance() {
		return instance;
	}

	public void doDownloadApp(Context context, SoftUpgradeViewModel model) {
		LogUtil.e(this, "-- doDownloadApp");
		mContext = context;
		String appName = AppUtil.getApplicationName(mContext);

		// For example, app name "App" and version "1.2" give "App_1.2.apk".
		String downloadName = appName + "_" +  model.getVersion() + ".apk";

		File oldFile = new File(Const.DIR.DOWNLOAD + File.separator + downloadName);
		// When the file exists it is installed and the method returns before any receiver is
		// registered.
		if (oldFile.exists()) {
			LogUtil.e(this, "-- \u5df2\u4e0b\u8f7d\uff0c\u76f4\u63a5\u5b89\u88c5");
			AppUtil.installApk(mContext, oldFile);
			return;
		}

		File file = new File(Const.DIR.DOWNLOAD);
		if (!file.exists()) {
			file.mkdirs();
		}

		DownloadManager downloadManager = (DownloadManager) mContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		downloadManagerPro = new DownloadManagerPro(downloadManager);
		// Unregistering the earlier receiver keeps repeated calls from stacking duplicate
		// receivers.
		if (completeReceiver != null) {
			mContext.getApplicationContext().unregisterReceiver(completeReceiver);
		}
		completeReceiver = new CompleteReceiver();
		mContext.getApplicationContext().registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		String url = model.getDownloadUrl();
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showShort(context, "\u4e0b\u8f7d\u5f02\u5e38");
			return;
		}

		DownloadManager.Request request = null;
		try {
			request = new DownloadManager.Request(Uri.parse(url));
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		// Uses the public Downloads directory when external storage is present, otherwise the app
		// cache directory.
		if (DeviceUtil.hasSDCard()) {
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadName);
		} else {
			request.setDestinationUri(Uri.fromFile(new File(context.getApplicationContext().getCacheDir(), downloadName)));
		}
		request.setTitle("\u6b63\u5728\u4e0b\u8f7d " + appName);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(false);
		try {
			downloadId = downloadManager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class CompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The id is -1 when the extra is absent.
			long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (downloadManagerPro.getStatusById(completeDownLoadId) == DownloadManager.STATUS_SUCCESSFUL) {
				String filename = downloadManagerPro.getFileName(completeDownLoadId);
				LogUtil.e(this, "-----  filename = " + filename + " , downloadId = " + downloadId);
				// The completion broadcast can carry any download's id, so only this object's
				// enqueued id triggers installation.
				if (downloadId == completeDownLoadId) {
					AppUtil.install(context, filename);
				}
			} else {
				ToastUtil.showShort(context, "\u4e0b\u8f7d\u5f02\u5e38");
			}
		}
	}

}
