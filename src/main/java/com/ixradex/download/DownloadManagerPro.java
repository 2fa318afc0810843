/*
 * Wraps the system DownloadManager to read one column of one download by its id. getStatusById and
 * getFileName both go through getString, which runs a single-row query and closes the cursor on
 * every path.
 */
package com.ixradex.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one download's status and local file from the system DownloadManager.
 */
public class DownloadManagerPro {
	private final DownloadManager downloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/** The DownloadManager.STATUS_* of the download, or -1 when it is unknown. */
	public int getStatusById(long downloadId) {
		String status = getString(downloadId, DownloadManager.COLUMN_STATUS);
		// COLUMN_STATUS holds a number such as DownloadManager.STATUS_SUCCESSFUL; an id with no
		// matching row yields null and therefore -1.
		return status == null ? -1 : Integer.parseInt(status);
	}

	/** The path of the downloaded file, or null when it is unknown. */
	public String getFileName(long downloadId) {
		String uri = getString(downloadId, DownloadManager.COLUMN_LOCAL_URI);
		return uri == null ? null : Uri.parse(uri).getPath();
	}

	private String getString(long downloadId, String column) {
		Cursor c = null;
		try {
			// Filtering by id gives at most one row, so only the first row is read.
			c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
			if (c != null && c.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException if the column is not in
				// the cursor, instead of returning -1.
				return c.getString(c.getColumnIndexOrThrow(column));
			}
			return null;
		} finally {
			// The finally block closes the cursor even when the column lookup throws, so no cursor
			// is leaked.
			if (c != null) {
				c.close();
			}
		}
	}
}
