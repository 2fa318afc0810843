/*
 * Drives the expert terminal end to end against the server held by AppDriver. It logs in as the
 * seed expert and creates two albums on the pager's album page. It adds one picture to the newer
 * album by answering the camera and crop requests itself, opens that picture, and then finds a
 * seeded review on the third page. Server state is read back as JSON from server.items("Expert"),
 * where expert records and album records share one list. The helpers count and expert tell the two
 * kinds apart by the expertRepairCaseId key.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.fragment.exp.ExpAlbumDetailFragment;
import com.ixradex.fragment.exp.ExpAlbumShowFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** J23: the expert creates albums, uploads a picture into one, shows it, and reads the comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpertAlbumTest {

	@Test
	public void expertCreatesAlbumsUploadsAPictureAndReadsComments() throws Exception {
		AppDriver app = new AppDriver();
		// Counted before login, so the check after login shows that logging in did not add a
		// second expert record.
		int experts = count(app, null);
		// Put before start so the review is already on the server when the comments page first
		// loads.
		app.server.put("Review", "{\"subjectId\":1,\"type\":\"专家收到的直接评论\",\"userName\":\"车主甲\",\"content\":\"修得又快又好\",\"score\":5}");
		app.start(TerminalSource.Android_Expert, "13800000001", "demo1234");
		JsonObject me = expert(app);
		// A non-zero latitude shows that login stored a location on the expert record.
		assertTrue(me.has("latitude") && me.get("latitude").getAsDouble() != 0);
		assertEquals(experts, count(app, null));

		ViewPager pager = app.view(R.id.exp_main_viewpager);
		pager.setCurrentItem(1);
		app.run(1000);
		// An empty name must be refused with a toast, and its dialog stays open. It is dismissed
		// by hand so the next createAlbum reads its own dialog as the latest.
		createAlbum(app, "");
		assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().dismiss();
		createAlbum(app, "发动机大修");
		createAlbum(app, "变速箱维修");
		assertTrue(app.texts().contains("发动机大修") && app.texts().contains("变速箱维修"));

		// Back 1 is the tile just before the add slot, which is the album created last. The
		// picture count checked on "变速箱维修" afterwards confirms that choice.
		lastAlbum(app, 1).findViewById(R.id.album_bt_not_null_view).performClick();
		assertTrue(app.until(() -> app.showing(ExpAlbumDetailFragment.class) && app.activity.findViewById(R.id.album_detail_pic_add_view) != null, 5000));
		app.activity.findViewById(R.id.album_detail_pic_add_view).performClick();
		// btn_one in the picture dialog starts the first activity-for-result that answer takes
		// below.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
		// Called twice, camera then crop. Each call takes the next started request, so the two
		// answers must come in this order.
		answer(app);
		answer(app);
		app.run(3000);
		// The upload is proven on the server by the picture count of the album with that title,
		// not by the screen.
		assertEquals(1, count(app, "变速箱维修"));
		app.activity.findViewById(R.id.album_detail_pic_img_view).performClick();
		assertTrue(app.until(() -> app.showing(ExpAlbumShowFragment.class), 5000));

		// Two backs leave the show and detail screens. The pager is looked up again afterwards
		// instead of reusing the earlier reference.
		app.activity.onBackPressed();
		app.activity.onBackPressed();
		app.run(1000);
		pager = app.view(R.id.exp_main_viewpager);
		pager.setCurrentItem(2);
		app.run(2000);
		// The review put before login must be listed on the comments page.
		assertTrue(app.texts().contains("修得又快又好"));
	}

	/** Taps the add slot, types the name and confirms. */
	private static void createAlbum(AppDriver app, String name) {
		// Back 0 is the last tile, the add slot, which carries album_bt_null_view where the albums
		// carry album_bt_not_null_view.
		lastAlbum(app, 0).findViewById(R.id.album_bt_null_view).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.edit_album_name)).setText(name);
		d.findViewById(R.id.img_ensure_album).performClick();
		// 1500 ms lets the create call finish and the grid refill before the next lookup counts
		// tiles.
		app.run(1500);
	}

	/** The album tile that many places before the grid's end. */
	private static View lastAlbum(AppDriver app, int back) {
		// Waits for a shown grid holding more than back tiles, so the index below is not negative.
		app.until(() -> find(app.activity.getWindow().getDecorView()) != null
				&& find(app.activity.getWindow().getDecorView()).getAdapter().getCount() > back, 5000);
		GridView g = find(app.activity.getWindow().getDecorView());
		// Index is count − 1 − back; with 3 tiles and back 1 that is 1. A null convertView makes
		// the adapter build a fresh view for that position rather than hand back one on screen.
		return g.getAdapter().getView(g.getAdapter().getCount() - 1 - back, null, g);
	}

	/**
	 * Depth-first from the decor view, returning the first GridView that is shown, so grids on
	 * hidden pager pages are skipped. Returns null when there is none.
	 */
	private static GridView find(View v) {
		if (v instanceof GridView && v.isShown()) {
			return (GridView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView g = find(((ViewGroup) v).getChildAt(i));
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}

	/** Plays the camera, then the crop app: writes a picture where the request asks and answers OK. */
	private static void answer(AppDriver app) throws Exception {
		// The oldest start-for-result request not yet taken. Its EXTRA_OUTPUT names the file the
		// app expects the picture in.
		Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			// A 16×9 red bitmap saved as JPEG at quality 90 is enough for a decodable picture.
			Bitmap b = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.RED);
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// RESULT_OK with an empty intent, since the picture travels through the file written
		// above.
		shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, new Intent());
	}

	private static JsonObject expert(AppDriver app) {
		for (JsonElement e : JsonParser.parseString(app.server.items("Expert")).getAsJsonArray()) {
			// The seed expert is userId 1. Album records may also carry userId and are excluded by
			// the expertRepairCaseId check.
			if (e.getAsJsonObject().has("userId") && e.getAsJsonObject().get("userId").getAsInt() == 1 && !e.getAsJsonObject().has("expertRepairCaseId")) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Experts (title null), or the pictures of the album with that title. */
	private static int count(AppDriver app, String title) {
		// With a title, n is overwritten rather than added to, so the last matching album wins. It
		// is 0 when no title matches.
		int n = 0;
		for (JsonElement e : JsonParser.parseString(app.server.items("Expert")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			if (title == null) {
				n += o.has("expertRepairCaseId") ? 0 : 1;
			} else if (o.has("title") && title.equals(o.get("title").getAsString())) {
				n = o.getAsJsonArray("casePics").size();
			}
		}
		return n;
	}
}
