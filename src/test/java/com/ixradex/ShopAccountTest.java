/*
 * Runs two shop flows for a merchant with no shop, each against a store put straight into the
 * server's Store data. register creates users through the API. openStoreOnMap logs one in from the
 * welcome screen and reaches the store's edit page through the shop list, the map search and the
 * map's info window. submitDialog fills the dialog, plays the camera and crop steps through
 * answer, and submits. An unowned store ends with the user as storeOwnerId, while an approved
 * store with another owner ends with the user as complainantUserId.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.activity.MerMainActivity;
import com.ixradex.activity.WelcomeActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.account.AccountCheckFragment;
import com.ixradex.fragment.account.AccountNoShopFragment;
import com.ixradex.fragment.account.AccountShopComplainingFragment;
import com.ixradex.fragment.data.DataStoreEditFragment;
import com.ixradex.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;

/** J4: a merchant without a shop claims one on the map, or complains about a claimed one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopAccountTest {

	@Test
	public void userWithoutShopClaimsOneFoundOnTheMapAndWaitsForTheCheck() throws Exception {
		AppDriver app = new AppDriver();
		// register returns the user id, which is later compared with the store's owner field.
		int user = register(app.server, "13700000401");
		app.server.put("Store", "{\"name\":\"东单汽修\",\"areaCode\":\"110101\",\"longitude\":116.41,\"latitude\":39.91}");
		openStoreOnMap(app, "13700000401", "东单");
		submitDialog(app, "13700000401");
		assertTrue(app.until(() -> app.showing(AccountCheckFragment.class), 5000));
		JsonObject store = store(app.server, "东单汽修");
		assertEquals(user, store.get("storeOwnerId").getAsInt());
		assertEquals("13700000401", store.get("appealContact").getAsString());
	}

	@Test
	public void complaintAboutAClaimedShopLeadsToTheComplaintReview() throws Exception {
		AppDriver app = new AppDriver();
		int owner = register(app.server, "13700000402");
		int user = register(app.server, "13700000403");
		// This store already has an approved owner, so the same steps file a complaint rather than
		// a claim.
		app.server.put("Store", "{\"name\":\"王府井轮胎\",\"storeOwnerId\":" + owner
				+ ",\"applyStatus\":\"审核通过\",\"areaCode\":\"110101\",\"longitude\":116.42,\"latitude\":39.92}");
		openStoreOnMap(app, "13700000403", "王府井");
		submitDialog(app, "13700000403");
		assertTrue(app.until(() -> app.showing(AccountShopComplainingFragment.class), 5000));
		assertEquals(user, store(app.server, "王府井轮胎").get("complainantUserId").getAsInt());
	}

	/** Logs in from the app's start, claims from the no-shop screen, searches the map, opens the store found. */
	private static void openStoreOnMap(AppDriver app, String user, String keyword) throws Exception {
		// The flag is stored before launch so the start sequence reads it; the wait expects
		// WelcomeActivity to hand over to MerMainActivity within 20 seconds.
		SPHelper.getInstance().putBoolean("GUIDE_v1", true);
		app.launch(WelcomeActivity.class).until(() -> app.activity instanceof MerMainActivity, 20000);
		app.run(1000);
		app.login(user, "pass1234");
		assertTrue(app.until(() -> app.showing(AccountNoShopFragment.class), 5000));
		// The no-shop screen's right button leads to the shop list, whose own header right button
		// then opens the map.
		app.view(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		app.run(2000);
		app.<View>view(R.id.head_shoplist).findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		View map = app.view(R.id.head_maplist);
		((TextView) map.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText(keyword);
		map.findViewById(107).performClick();
		// The wait lets the search result and its info window appear before the window's claim
		// button is read.
		app.run(2000);
		app.<MapView>view(R.id.myotherbmapView).getMap().getInfoWindow().getView().findViewById(R.id.btn_obtainshop).performClick();
		assertTrue(app.until(() -> app.showing(DataStoreEditFragment.class), 5000));
	}

	/** Opens the claim or complaint dialog, fills in the contact and a photo, and submits it. */
	private static void submitDialog(AppDriver app, String contact) throws Exception {
		app.view(R.id.store_bt_claim).performClick();
		// This is the claim dialog; its reference is kept for the submit, after the photo dialog
		// has opened on top of it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.dialog_edittext)).setText(contact);
		dialog.findViewById(R.id.dialog_img_photo).performClick();
		// btn_one of the photo dialog starts the camera, and the two answer calls meet the camera
		// request and then the crop request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
		answer(app);
		answer(app);
		// The pause lets the cropped picture reach the dialog before submit.
		app.run(2000);
		dialog.findViewById(R.id.submit).performClick();
	}

	/** Plays the camera, then the crop app: writes a picture where the request asks and answers OK. */
	static void answer(AppDriver app) throws Exception {
		// Takes the next started request, so two successive calls handle two successive requests.
		Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The picture is written to the path of the EXTRA_OUTPUT Uri, so that Uri must carry a
		// file path.
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// The OK result carries an empty Intent, so the picture exists only in the file.
		shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, new Intent());
	}

	private static JsonObject store(ApiServer server, String name) {
		// Returns the first store with that name, or null if none matches.
		for (JsonElement e : JsonParser.parseString(server.items("Store")).getAsJsonArray()) {
			if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A new user, registered with the code the server sent. */
	private static int register(ApiServer server, String phone) throws Exception {
		// The caller passes the whole body, param wrapper included, and no clientCommonInfo is
		// sent.
		post(server, "System/SendVerificationCode", "{\"param\":{\"phone\":\"" + phone + "\"}}");
		// Register uses the code just sent to that phone and returns the new user id as its
		// result.
		return post(server, "Account/Register", "{\"param\":{\"userName\":\"" + phone + "\",\"password\":\"pass1234\",\"verificationCode\":\""
				+ server.verificationCode(phone) + "\"}}").getAsInt();
	}

	private static JsonElement post(ApiServer server, String api, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.getBytes("UTF-8"));
		}
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("result");
	}
}
