/*
 * Drives the data-collection app with Robolectric through the typist's track map, collecting two
 * repair stores and two accessory stores, history, search, expert management and feedback. Each
 * collect opens the add form, fills it, answers the camera and crop requests with a written
 * picture, and saves. history and names then read the stored list items by reflection. Screen
 * changes are waited on with app.until, and fixed app.run pauses let dialogs and lists settle
 * between taps, so the steps must keep their order.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuSelectControl2;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.FeedbackFragment;
import com.ixradex.fragment.data.CollectionFeedBackFragment;
import com.ixradex.fragment.data.DataAutoPartsEditFragment;
import com.ixradex.fragment.data.DataExpertDetailFragment;
import com.ixradex.fragment.data.DataExpertListFragment;
import com.ixradex.fragment.data.DataHistoryFragment;
import com.ixradex.fragment.data.DataMainFragment;
import com.ixradex.fragment.data.DataMyPathFragment;
import com.ixradex.fragment.data.DataSearchFragment;
import com.ixradex.fragment.data.DataStoreEditFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.LBSInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J22: the data typist sees his track, collects stores and accessory stores, sees them in the history, finds one by search and adds its expert. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataCollectTest {

	@Test
	public void typistCollectsStoresAndAccessoryStoresAndFindsThem() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_DataCollect, "13800000001", "demo1234");
		assertTrue(app.until(() -> app.showing(DataMainFragment.class), 5000));
		// 我的轨迹: the point uploaded at start, on the map
		app.view(R.id.data_main_bt_path).performClick();
		// The map's overlays, not the screen alone, decide when the track has loaded.
		assertTrue(app.until(() -> app.showing(DataMyPathFragment.class)
				&& !((MapView) app.fragment().getView().findViewById(R.id.myotherbmapView)).getMap().getOverlays().isEmpty(), 5000));
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(DataMainFragment.class), 5000));
		// For stores, the main-business control takes one picked text. Accessory stores below take
		// a category path followed by a confirm button.
		collect(app, DataStoreEditFragment.class, "采集汽修一号", R.id.ids_StoreMainBusiness, "修理厂");
		collect(app, DataStoreEditFragment.class, "采集美容二号", R.id.ids_StoreMainBusiness, "汽车美容");
		// History lists both stores of the current mode in the order they were collected.
		assertEquals(Arrays.asList("采集汽修一号", "采集美容二号"), history(app));
		search(app, "汽修一号");
		// The search narrows the main list to the one matching name.
		assertEquals(Arrays.asList("采集汽修一号"), names(app, R.id.id_pullRefreshListView));
		experts(app);
		// The found row's basic-information button reopens the store's edit form.
		in(app, R.id.id_pullRefreshListView).findViewById(R.id.id_basicInformation).performClick();
		assertTrue(app.until(() -> app.showing(DataStoreEditFragment.class), 5000));
		// Reopened from the server: its location (where the typist stands), category, contact, hours and picture
		assertTrue(app.until(() -> app.texts().containsAll(Arrays.asList("采集汽修一号", LBSInfo.getInstance().getAddrStr(), "修理厂", "李先生", "09:30", "20:00")), 3000));
		// The single picture added by collect survives the round trip to the server.
		assertEquals(1, ((ExiuPictureListControl) in(app, R.id.id_storePics_linears)).getInputValue().size());
		app.activity.onBackPressed();
		app.run(1000);

		// Switches the main screen to accessory stores, and the pause lets its list load.
		app.view(R.id.data_main_bt_auto_parts).performClick();
		app.run(1500);
		// The category path picks a group, then an item, then the dialog's confirm button.
		collect(app, DataAutoPartsEditFragment.class, "采集配件一号", R.id.mainBusinessView, "易损件", "刹车片", "确定");
		collect(app, DataAutoPartsEditFragment.class, "采集配件二号", R.id.mainBusinessView, "易损件", "滤清器", "确定");
		assertEquals(Arrays.asList("采集配件一号", "采集配件二号"), history(app));
		// One found and reopened: its hours
		search(app, "配件一号");
		in(app, R.id.id_pullRefreshListView).findViewById(R.id.id_basicInformation).performClick();
		assertTrue(app.until(() -> app.showing(DataAutoPartsEditFragment.class) && app.texts().containsAll(Arrays.asList("09:30", "20:00")), 5000));
		// Deleting one from the history: confirmed, the list reloads with it locked
		app.activity.onBackPressed();
		app.run(1000);
		// History is reopened to delete from it, after backing out of the reopened form.
		app.view(ExiuViewHeader1.HISTORY_IMG_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataHistoryFragment.class), 5000));
		// Waits until the first row's delete icon is shown before tapping it.
		assertTrue(app.until(() -> {
			View icon = in(app, R.id.data_history_listview).findViewById(R.id.id_status_delete);
			return icon != null && icon.isShown();
		}, 5000));
		in(app, R.id.data_history_listview).findViewById(R.id.id_status_delete).performClick();
		// The confirm dialog must be answered for the delete to go through.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Afterwards the reloaded first row keeps its delete icon but hides it.
		assertTrue(app.until(() -> {
			View icon = in(app, R.id.data_history_listview).findViewById(R.id.id_status_delete);
			return icon != null && !icon.isShown();
		}, 3000));
	}

	/** The typist sends a feedback from 意见反馈 and finds it under 我的反馈. */
	@Test
	public void typistSendsFeedbackAndSeesItInHisList() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_DataCollect, "13800000001", "demo1234");
		assertTrue(app.until(() -> app.showing(DataMainFragment.class), 5000));
		app.view(R.id.feedback).performClick();
		assertTrue(app.until(() -> app.showing(CollectionFeedBackFragment.class), 5000));
		// The header's right button on 我的反馈 opens the feedback form.
		in(app, ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> app.showing(FeedbackFragment.class), 5000));
		// An empty feedback is refused
		in(app, R.id.owner_send_feedback_btn).performClick();
		app.run(1000);
		assertTrue(app.showing(FeedbackFragment.class));
		((TextView) in(app, R.id.owner_user_feedback_edt)).setText("地图上的门店位置偏了");
		in(app, R.id.owner_send_feedback_btn).performClick();
		// A sent feedback returns the typist to 我的反馈.
		assertTrue(app.until(() -> app.showing(CollectionFeedBackFragment.class), 5000));
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(DataMainFragment.class), 5000));
		app.view(R.id.feedback).performClick();
		// Reopening the list from the main screen must show the sent text.
		assertTrue(app.until(() -> app.texts().contains("地图上的门店位置偏了"), 5000));
	}

	/** From the found store's 管理专家: adds an expert on the store's expert list and sees it listed and reopened. */
	private static void experts(AppDriver app) throws Exception {
		// The manage button sits on the found store's row and must be visible.
		View manage = in(app, R.id.id_pullRefreshListView).findViewById(R.id.id_manageExpert);
		assertTrue(manage.isShown());
		manage.performClick();
		assertTrue(app.until(() -> app.showing(DataExpertListFragment.class), 5000));
		in(app, ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataExpertDetailFragment.class), 5000));
		// 账号密码: a bad phone is refused; a registered user's passes the check and is saved as the store's expert
		int user = MerSteps.register(app.server, "13700002201", "采集专家王师傅");
		String experts = app.server.items("Expert");
		in(app, R.id.id_userName).findViewById(R.id.parent_layout).performClick();
		app.run(500);
		Dialog account = ShadowDialog.getLatestDialog();
		((TextView) account.findViewById(R.id.content)).setText("13700");
		account.findViewById(R.id.check_bt).performClick();
		app.run(1000);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// The dialog's view with id 100 stays invisible after a refused check. It is tapped only
		// after a check has passed.
		assertEquals(View.INVISIBLE, account.findViewById(100).getVisibility());
		assertEquals(experts, app.server.items("Expert"));
		((TextView) account.findViewById(R.id.content)).setText("13700002201");
		// The year is read before the check so it can be compared with the value afterwards.
		String year = ((ExiuNumSpinCtrl) in(app, R.id.num_spin_ctrl)).getNumEditText().getText().toString();
		account.findViewById(R.id.check_bt).performClick();
		// A passing check already writes an Expert row for that user id, so the wait watches the
		// stored items for it.
		assertTrue(app.until(() -> app.server.items("Expert").contains("\"userId\":" + user + ","), 3000));
		assertEquals("校验成功,可以添加", ShadowToast.getTextOfLatestToast());
		// The checked user's expert keeps the form's 从业年份
		assertEquals(year, ((ExiuNumSpinCtrl) in(app, R.id.num_spin_ctrl)).getNumEditText().getText().toString());
		account.findViewById(100).performClick();
		app.run(1000);
		((TextView) in(app, R.id.expertName)).setText("采集专家王师傅");
		((TextView) in(app, R.id.expertHome)).setText("广州");
		((TextView) in(app, R.id.expert_edt_Worktime4S)).setText("3");
		// Each choose opens a picker and taps the named rows in turn. The brand and skill pickers
		// end with their confirm button.
		choose(app, in(app, R.id.expertGrade), "高级");
		choose(app, in(app, R.id.longAddressCtrl), "广东省", "广州市", "天河区");
		choose(app, in(app, R.id.btn_brand_add).findViewById(R.id.maintypelayout), "丰田", "确定");
		choose(app, in(app, R.id.skill_add).findViewById(R.id.maintypelayout), "发动机", "确定");
		in(app, R.id.id_save).performClick();
		app.run(2000);
		app.activity.onBackPressed();
		// Saved step by step (each picker saves), one expert
		assertTrue(app.until(() -> app.texts().contains("采集专家王师傅"), 3000));
		// Exactly one entry shows that the saves made along the way updated one expert rather than
		// adding more.
		assertEquals(1, app.texts().stream().filter("采集专家王师傅"::equals).count());
		in(app, R.id.listview).findViewById(R.id.id_editExpert).performClick();
		assertTrue(app.until(() -> app.showing(DataExpertDetailFragment.class), 5000));
		app.run(1000);
		// The texts list is the assertion message, so a failed check prints what the form showed.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("采集汽修一号", "采集专家王师傅", "广州", "13700002201")));
		// Two backs leave the detail and then the expert list.
		app.activity.onBackPressed();
		app.activity.onBackPressed();
		app.run(1000);
	}

	/** Taps the control and picks the rows (and buttons) that read those texts in the dialog it opens. */
	static void choose(AppDriver app, View control, String... texts) {
		// The pauses let each dialog open or change before the next text is searched in the latest
		// dialog's window.
		control.performClick();
		app.run(500);
		for (String t : texts) {
			pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), t);
			app.run(500);
		}
	}

	/** Finds the typist's stores of the current mode by the name typed on the header's search. */
	private static void search(AppDriver app, String name) {
		// Tapping the header's search field opens the search screen. The typed name is sent by the
		// right button, which returns to the main list.
		in(app, ExiuViewHeader1.SEARCH_CONTENT_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataSearchFragment.class), 5000));
		((TextView) in(app, ExiuViewHeader1.SEARCH_CONTENT_ID)).setText(name);
		in(app, ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataMainFragment.class), 5000));
		app.run(1500);
	}

	/** The typist's history of the current mode, opened from the header. */
	private static List<String> history(AppDriver app) throws Exception {
		// Opens the history, reads the names after a pause for loading, then backs out so the
		// caller ends on the main screen.
		app.view(ExiuViewHeader1.HISTORY_IMG_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataHistoryFragment.class), 5000));
		app.run(1500);
		List<String> r = names(app, R.id.data_history_listview);
		app.activity.onBackPressed();
		app.run(500);
		return r;
	}

	/** Opens the add form, types the name and contact, picks the hours, takes the location offered on the map, picks the main business and adds a store picture, which saves the store. */
	private static void collect(AppDriver app, Class<?> form, String name, int business, String... category) throws Exception {
		app.view(ExiuViewHeader1.ADDMORE_IMG_ID).performClick();
		assertTrue(app.until(() -> app.showing(form), 5000));
		((TextView) in(app, R.id.id_storeName)).setText(name);
		((TextView) in(app, R.id.id_contact)).setText("李先生");
		// 营业时间: 09:30 to 20:00 on the picker's dialogs
		for (int[] t : new int[][] {{R.id.starttime, 9, 30}, {R.id.endtime, 20, 0}}) {
			in(app, R.id.id_clock).findViewById(t[0]).performClick();
			TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
			d.updateTime(t[1], t[2]);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		in(app, R.id.selectmack).findViewById(R.id.parent_layout).performClick();
		app.run(500);
		ShadowDialog.getLatestDialog().findViewById(100).performClick();
		app.run(1000);
		View more = in(app, business).findViewById(R.id.iv_click);
		(in(app, business) instanceof ExiuSelectControl2 ? more : in(app, business)).performClick();
		app.run(500);
		// The category texts are picked in order, each in whichever dialog is latest at that
		// moment.
		for (String c : category) {
			pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c);
			app.run(500);
		}
		in(app, R.id.id_storePics_linears).findViewById(R.id.imageViewphoto).performClick();
		// btn_one starts the camera. Each answer call then serves one started request: the
		// camera's first, the crop's second.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
		answer(app);
		answer(app);
		app.run(2000);
		// Saving and then backing out returns to the main screen, with pauses for the server round
		// trips.
		in(app, R.id.id_save).performClick();
		app.run(2000);
		app.activity.onBackPressed();
		app.run(2000);
	}

	/** The names of the stores a list holds, in its order, . */
	private static List<String> names(AppDriver app, int list) throws Exception {
		List<String> r = new ArrayList<>();
		// Reflection calls getName, so the same code reads both store and accessory store items.
		// An item without a String getName fails the test.
		for (Object o : app.<ExiuPullToRefresh>view(list).getItems()) {
			r.add((String) o.getClass().getMethod("getName").invoke(o));
		}
		return r;
	}

	/** A view of the screen shown. */
	private static View in(AppDriver app, int id) {
		return app.fragment().getView().findViewById(id);
	}

	/** Taps the row showing that text. */
	private static boolean pick(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			// From the matched text, climbs its ancestors. The first one held by an AdapterView is
			// clicked as a list item with its position and id. Failing that, the first ancestor
			// with a click listener is tapped.
			for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
				if (c.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) c.getParent();
					int pos = list.getPositionForView(c);
					return list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
				}
				if (c.hasOnClickListeners()) {
					return c.performClick();
				}
			}
		}
		// Without a tap at this node, children are searched in order, and the first successful tap
		// stops the search.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (pick(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// False when no tap was made anywhere in this subtree.
		return false;
	}

	/** Plays the camera, then the crop app: writes a picture where the request asks and answers OK. */
	private static void answer(AppDriver app) throws Exception {
		// Takes the next activity started for a result, so each call consumes one request in the
		// order the app made them.
		Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The picture is written to the path of the request's EXTRA_OUTPUT uri, where the app
		// reads it after the result arrives.
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			// A 16 by 9 solid blue bitmap, compressed as JPEG at quality 90, is enough to count as
			// a picture.
			Bitmap b = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.BLUE);
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// RESULT_OK with an empty intent sends the app to the file written above.
		shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, new Intent());
	}
}
