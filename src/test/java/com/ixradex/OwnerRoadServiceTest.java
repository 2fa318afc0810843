/*
 * Exercises each road service behind the owner home's 更多 panel against the test server. Before the
 * app starts, post seeds the server over HTTP with a car for user 1, a second registered user with
 * his own car, an expert saved without an areaCode, and a location for the seed expert. Then tile
 * opens each service in turn, its result is checked, and back returns to the panel. The expert
 * part also stores a review directly in the server and checks the rating the page shows.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixradex.fragment.exp.ExpMainFragment;
import com.ixradex.fragment.owner.OwnerRoadQueryFragment;
import com.ixradex.fragment.owner.OwnerSendReviewFragment;
import com.ixradex.fragment.owner.service.findexp.OwnerFindExpFragment;
import com.ixradex.fragment.owner.service.illegal.OwnerIllegalDetailFragment;
import com.ixradex.fragment.owner.service.illegal.OwnerIllegalFragment;
import com.ixradex.fragment.owner.service.move.OwnerMoveFeedbackFragment;
import com.ixradex.fragment.owner.service.move.OwnerMoveFragment;
import com.ixradex.fragment.owner.service.rescue.OwnerRescueFragment;
import com.ixradex.fragment.owner.service.restrict.OwnerRestrictDetailFragment;
import com.ixradex.fragment.owner.service.restrict.OwnerRestrictFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import apiserver.ApiServer;

/** J28: the road services of the home screen's 更多: violations, traffic control, moving a car, rescue, experts, road map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerRoadServiceTest {

	@Test
	public void roadServicesReachTheirResults() throws Exception {
		// The driver is created without starting so the server can be seeded first; start comes
		// once the data is in place.
		AppDriver app = new AppDriver();
		// The user's car as the car info screen saves it, and another user's car to be asked to move
		car(app.server, 1, "京N28001");
		// Registration needs a code, so one is requested first and then read back with the
		// server's verificationCode.
		post(app.server, "System/SendVerificationCode", "{\"param\":{\"phone\":\"13700002801\"}}", 0);
		// post returns the reply's result field when it is a primitive, here the new user's id.
		int other = post(app.server, "Account/Register", "{\"param\":{\"userName\":\"13700002801\",\"password\":\"pass1234\",\"verificationCode\":\""
				+ app.server.verificationCode("13700002801") + "\"}}", 0);
		car(app.server, other, "京N28002");
		// An expert as the data typist's form saves him: his area a place name, no areaCode
		post(app.server, "Expert/CreateOrUpdateStep", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":{\"realName\":\"采集专家\","
				+ "\"sltAddress\":\"广东省,广州市,天河区\",\"sltGoodBrands\":\"奥迪,宝马\"}}", 1);
		// The seed expert located as his terminal uploads it, 300 m north of the owner
		post(app.server, "Expert/UploadLoc", "{\"param\":{\"userId\":1,\"lat\":39.917819,\"lng\":116.403963}}", 1);
		app.start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_home_more).performClick();

		tile(app, R.id.owner_home_illegal, OwnerIllegalFragment.class);
		// Waits until the city picker reads 北京市 before querying that area.
		assertTrue(app.until(() -> "北京市".equals(((TextView) app.view(R.id.choose_city_tv)).getText().toString()), 3000));
		app.view(R.id.add_car_bottom_layout).performClick();
		assertTrue(app.until(() -> "该地区无违章记录".equals(ShadowToast.getTextOfLatestToast()), 3000));
		app.view(R.id.my_car_item).performClick();
		assertTrue(app.until(() -> app.showing(OwnerIllegalDetailFragment.class), 3000));
		// Two backs: one from the detail and one from the violation screen, back to the panel.
		back(app, 2);

		tile(app, R.id.owner_home_limit, OwnerRestrictFragment.class);
		assertTrue(app.until(() -> app.texts().toString().contains("当日尾号限行："), 3000));
		app.view(R.id.retrict_tail_content_layout).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRestrictDetailFragment.class) && app.texts().toString().contains("按车牌尾号限行"), 3000));
		back(app, 2);

		tile(app, R.id.owner_home_move, OwnerMoveFragment.class);
		// 给车主留言's arrow shows its word
		assertTrue(OwnerStoreTest.find(app.view(R.id.move_owner_msg_ctrl), "选择").getWidth() > 0);
		((TextView) app.view(R.id.select_car_plate_prefix_ctrl)).setText("京");
		((TextView) app.view(R.id.select_car_plate_suffix_ctrl)).setText("N28002");
		app.view(R.id.move_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerMoveFeedbackFragment.class), 3000));
		app.view(R.id.move_notify_btn).performClick();
		assertTrue(app.until(() -> "已通知对方".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// No message picked: the screen's own goes to the other owner
		assertTrue(app.server.items("MoveCar"), app.server.items("MoveCar").contains("京N28002") && app.server.items("MoveCar").contains("亲，您的爱车占用了我的车位！"));
		back(app, 2);

		tile(app, R.id.owner_home_rescue, OwnerRescueFragment.class);
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 3000));
		back(app, 1);
		tile(app, R.id.owner_home_expert, OwnerFindExpFragment.class);
		// Both experts are listed, and the located one shows 300米 from the owner.
		assertTrue(app.until(() -> app.texts().contains("演示专家") && app.texts().contains("采集专家") && app.texts().contains("300米"), 3000));
		// 按距离: 采集专家 (not located) first, then the located 演示专家 first
		assertTrue(MerUi.sorts(app, "按距离", "采集专家", "演示专家"));
		assertTrue(MerUi.sorts(app, "按距离", "演示专家", "采集专家"));
		// 擅长品牌 lists each brand once
		MerUi.click(MerUi.screen(app), "擅长品牌");
		app.run(500);
		List<String> brands = MerUi.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
		// The popup's texts are the brand list; 大众 must appear exactly once, and the full list is
		// the failure message.
		assertEquals(brands.toString(), 1, brands.stream().filter("大众"::equals).count());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		// Waits after dismissing the popup so the list is tappable again.
		app.run(1000);
		// 演示专家's detail restores the store he joined
		View row = CarpoolTest.row(app.fragment().getView(), "演示专家");
		((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
		assertTrue(app.until(() -> app.showing(ExpMainFragment.class) && app.texts().contains("演示汽修店"), 3000));
		back(app, 1);
		// 采集专家, reviewed 2 by the other user, takes the owner's review (the form's 5) under 评论信息; his page,
		// opened again, shows the average, 4, and no second 评论
		int collected = 0;
		// Finds 采集专家's userId by scanning the server's Expert items as JSON. The last match wins,
		// and collected stays 0 if nothing matches.
		for (JsonElement e : JsonParser.parseString(app.server.items("Expert")).getAsJsonArray()) {
			collected = e.getAsJsonObject().toString().contains("采集专家") ? e.getAsJsonObject().get("userId").getAsInt() : collected;
		}
		// This score-2 review from the other user sits beside the owner's 5. The page opened below
		// must then show a rating of 4.
		app.server.put("Review", "{\"subjectId\":" + collected + ",\"userId\":" + other + ",\"type\":\"专家收到的直接评论\",\"score\":2,\"content\":\"还行\"}");
		expert(app, "采集专家").findViewById(R.id.buttonnewcreat).performClick();
		assertTrue(app.until(() -> app.showing(OwnerSendReviewFragment.class), 3000));
		((TextView) app.view(R.id.owner_send_review_edt)).setText("讲得明白");
		app.view(R.id.owner_send_review_confirm_btn).performClick();
		assertTrue(app.until(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		back(app, 1);
		View page = expert(app, "采集专家");
		assertEquals(4, ((RatingBar) page.findViewById(R.id.rating_exp_highPraise)).getRating(), 0);
		// Once this user has reviewed the expert, the create button reads 您已评论.
		assertEquals("您已评论", ((TextView) page.findViewById(R.id.buttonnewcreat)).getText().toString());
		back(app, 1);
		// The road map tile is only checked to open its screen.
		tile(app, R.id.owner_home_traffic, OwnerRoadQueryFragment.class);
	}

	/** Opens the expert's page from the 找专家 list at its 评论信息 tab; answers the page. */
	private static View expert(AppDriver app, String name) {
		// The list ignores a tap within 500 ms of the last
		app.run(1500);
		View row = CarpoolTest.row(app.fragment().getView(), name);
		((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
		// Waits until the pager has an adapter, because selecting a tab earlier would have no
		// pages to move to.
		assertTrue(app.until(() -> app.showing(ExpMainFragment.class) && ((ViewPager) app.fragment().getView().findViewById(R.id.exp_main_viewpager)).getAdapter() != null, 3000));
		View page = app.fragment().getView();
		((ViewPager) page.findViewById(R.id.exp_main_viewpager)).setCurrentItem(2);
		app.run(1000);
		return page;
	}

	/**
	 * The 1.5 s pause before each tap lets the previous back navigation finish. The screen's
	 * simple name labels a wait that fails.
	 */
	private static void tile(AppDriver app, int tile, Class<?> screen) {
		app.run(1500);
		app.view(tile).performClick();
		assertTrue(screen.getSimpleName(), app.until(() -> app.showing(screen), 3000));
	}

	/**
	 * Each back press is followed by half a second of run time so the fragment change completes
	 * before the next one.
	 */
	private static void back(AppDriver app, int times) {
		for (int i = 0; i < times; i++) {
			app.activity.onBackPressed();
			app.run(500);
		}
	}

	/**
	 * Saves the car as currentUserId user with type 1 and a fixed VIN and engine number; only the
	 * plate differs between cars.
	 */
	private static void car(ApiServer server, int user, String plate) throws Exception {
		post(server, "UserCar/UpdateUserCar", "{\"clientCommonInfo\":{\"currentUserId\":" + user + "},\"param\":{\"type\":1,\"userCar\":{\"carNumber\":\""
				+ plate + "\",\"vin\":\"LSVAA4182E2000001\",\"engineNumber\":\"E000001\"}}}", user);
	}

	/**
	 * Writes the body as UTF-8 to /api/ plus the name on the test server. setDoOutput makes
	 * HttpURLConnection send it as a POST. It then reads the reply's result field: a primitive
	 * comes back as an int, and anything else, such as an object, an array or a JSON null, comes
	 * back as 0.
	 */
	private static int post(ApiServer server, String api, String body, int user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.getBytes("UTF-8"));
		}
		JsonElement r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("result");
		return r.isJsonPrimitive() ? r.getAsInt() : 0;
	}
}
