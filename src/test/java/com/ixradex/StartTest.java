/*
 * Robolectric tests drive the welcome activity through AppDriver and its test server. On a first
 * run the guide shows. Once the "GUIDE_v1" preference is set, the start fills the local database,
 * syncs area data from the server and opens a terminal's main activity. Two tests put a newer
 * version in the server's "System" answer and call Const.setAPP before launch so that the update
 * dialog appears: one cancels it and one confirms it with no external storage. The last test uses
 * AppDriver.start to log a car owner in.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.ixradex.activity.CarOwnerMainActivity;
import com.ixradex.activity.ExpMainActivity;
import com.ixradex.activity.MerMainActivity;
import com.ixradex.activity.WelcomeActivity;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.GuideFragment;
import com.ixradex.fragment.WelcomeFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** J1: the start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuide() throws Exception {
		// No guide preference is set here, so the welcome screen goes to the guide.
		AppDriver app = new AppDriver().launch(WelcomeActivity.class);
		app.run(1000);
		assertTrue(app.showing(GuideFragment.class));
	}

	@Test
	public void laterRunCopiesTheDatabaseSyncsItAndOpensTheMainActivity() throws Exception {
		// Setting the flag before launch skips the guide and takes the start down the sync path.
		SPHelper.getInstance().putBoolean("GUIDE_v1", true);
		final AppDriver app = new AppDriver().launch(WelcomeActivity.class);
		assertTrue(app.showing(WelcomeFragment.class));

		assertTrue(app.until(() -> app.activity instanceof MerMainActivity, 20000));
		assertTrue(app.until(() -> app.showing(AccountLoginFragment.class), 2000));
		// The database file sits in the app's databases folder, a sibling of the cache folder, and
		// must not be empty.
		assertTrue(new File(app.activity.getCacheDir().getParent(), "databases/exiu.db").length() > 0);
		// 上海市 comes only from the server's cache data, not from the bundled database.
		assertTrue(app.until(() -> !DataSupport.where("code = ?", "310000").find(Area.class).isEmpty(), 5000));
		// The stored file root is the server URL with a trailing slash.
		assertEquals(app.server.url() + "/", SPHelper.getInstance().getString("fileHttpRoot", null));
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogAndCancelGoesOn() throws Exception {
		// The expert terminal's version, so that no other start sees a newer one.
		app().server.put("System", "{\"softId\": 4, \"versionNum\": 2, \"softUpgradeContents\": [\"新功能\"]}");
		// The terminal is set before launch so the version check reads this terminal's software
		// entry.
		Const.setAPP(TerminalSource.Android_Expert);
		SPHelper.getInstance().putBoolean("GUIDE_v1", true);
		final AppDriver app = app().launch(WelcomeActivity.class);
		assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新功能", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString().trim());
		dialog.findViewById(R.id.cancel_btn).performClick();
		// Cancelling the update lets the start go on to the expert main activity.
		assertTrue(app.until(() -> app.activity instanceof ExpMainActivity, 15000));
	}

	@Test
	public void aNewerVersionWithoutListedChangesStillAsksAndDownloadsToTheCacheWithoutAnSdCard() throws Exception {
		// The accessory terminal's version, which no other start here reads
		app().server.put("System", "{\"softId\": 3, \"versionNum\": 2, \"version\": \"2.0\", \"downloadUrl\": \"exiu.apk\"}");
		Const.setAPP(TerminalSource.Android_AcrStore);
		SPHelper.getInstance().putBoolean("GUIDE_v1", true);
		final AppDriver app = app().launch(WelcomeActivity.class);
		assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
		// Storage is marked removed after the dialog shows but before it is confirmed, so the
		// download must fall back to the cache folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		DownloadManager downloads = (DownloadManager) app.activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		// The run's first download
		Cursor download = downloads.query(new DownloadManager.Query().setFilterById(0));
		// The query has to return a row for the download to have been enqueued.
		assertTrue(download.moveToFirst());
		Uri destination = Uri.parse(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
		// The downloaded file's parent folder must be the app cache folder itself.
		assertEquals(app.activity.getCacheDir().getPath(), new File(destination.getPath()).getParent());
	}

	@Test
	public void aTerminalStartsFromTheLauncherPastTheGuideAndLogsInInTheUsersCity() throws Exception {
		AppDriver app = app().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		assertTrue(app.activity instanceof CarOwnerMainActivity);
		assertTrue(app.showing(OwnerMainFragment.class));
		// The start marks the guide as seen.
		assertTrue(SPHelper.getInstance().getBoolean("GUIDE_v1", false));
		// The area for the user's district is in the local database after login.
		assertFalse(DataSupport.where("code = ?", "440106").find(Area.class).isEmpty());
		assertTrue(app.texts().contains("广州市"));
	}

	/**
	 * A new driver is built on every call.
	 */
	private static AppDriver app() throws Exception {
		return new AppDriver();
	}
}
