/*
 * Covers the accessory store's product management end to end. A logistics template and its freight
 * rows are made through nested dialogs, and two products are added and edited on the edit form.
 * The server's stored records are then read back directly. On the product manage screen the
 * helpers run in the order openAdd, fill, save. fill answers two started activities (camera, then
 * crop) through answer. The final loop checks that each product kept its own template, picture and
 * description, and asks GetContainFreight for the freight per province.
 */
package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.dialog;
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuControl;
import com.ixradex.fragment.acr.personal.AcrShoppingFragment;
import com.ixradex.fragment.product.AcrProductDescFragment;
import com.ixradex.fragment.product.AcrProductEditFragment;
import com.ixradex.fragment.product.AcrProductManageFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** J20: a logistics template made on its screen, its freight rows' areas picked from the grid, products added with it, listed and edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcrProductsTest {

	@Test
	public void productsAreAddedWithATemplateListedAndEdited() throws Exception {
		// start has already logged in, so the main tabs are showing.
		AppDriver app = new AppDriver().start(TerminalSource.Android_AcrStore, "13800000001", "demo1234");
		// 我的 names the templates' screen that its row opens
		app.view(R.id.htm_personal).performClick();
		app.run(500);
		MerUi.click(MerUi.screen(app), "物流模板");
		assertTrue(app.until(() -> app.showing(AcrShoppingFragment.class), 5000));
		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.htm_commodity).performClick();
		assertTrue(app.until(() -> app.showing(AcrProductManageFragment.class), 5000));
		openAdd(app);
		// Saving an empty form, once confirmed, is refused with a name toast and leaves the edit
		// form open.
		app.view(R.id.buttonsave).performClick();
		ok(app);
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		assertTrue(app.showing(AcrProductEditFragment.class));
		// A's template, made on its own screen from the form; the store's default, 包邮模板, is made after it
		app.view(R.id.LogisticsTemplate).performClick();
		assertTrue(app.until(() -> app.showing(AcrShoppingFragment.class), 5000));
		template(app, "京粤专线", false);
		// Its freight rows (编辑, 添加运费设置): the area grid starts with 全国, which clears the province picked before it;
		// then a row of 北京市 and 广东省 together
		app.activity.findViewById(R.id.bt_edit).performClick();
		// The template dialog is kept in a variable because the row and area dialogs opened later
		// become the latest dialog.
		Dialog template = ShadowDialog.getLatestDialog();
		// Each row lists two areas to tap, the area label expected, and the base freight. Row one
		// taps 北京市 and then 全国, so it shows only 全国 at 0. Row two taps both provinces, so it shows
		// 北京市, 广东省 at 12.
		for (String[] row : new String[][] {{"北京市", "全国", "全国", "0"}, {"北京市", "广东省", "北京市, 广东省", "12"}}) {
			template.findViewById(R.id.add_bottom).performClick();
			Dialog item = ShadowDialog.getLatestDialog();
			item.findViewById(R.id.provincectrl).performClick();
			Dialog areas = ShadowDialog.getLatestDialog();
			// Running the looper lets the grid lay out its children before getChildAt is used.
			app.run(300);
			GridView grid = areas.findViewById(R.id.gv_province);
			assertEquals("全国", grid.getAdapter().getItem(0));
			for (String area : Arrays.copyOf(row, 2)) {
				// Items are matched through the adapter, but the click goes to the child at the
				// same index, so every grid item has to be laid out.
				for (int i = 0; i < grid.getAdapter().getCount(); i++) {
					if (area.equals(grid.getAdapter().getItem(i))) {
						grid.performItemClick(grid.getChildAt(i), i, i);
					}
				}
			}
			// The area dialog's right header button confirms the areas picked, which fills
			// tv_area.
			areas.findViewById(R.id.viewheader).findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
			assertEquals(row[2], ((TextView) item.findViewById(R.id.tv_area)).getText().toString());
			((ExiuNumSpinCtrl) item.findViewById(R.id.base_numspin)).setInputValue(Double.valueOf(row[3]));
			item.findViewById(R.id.viewheader).findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
			// The row list shows the areas without the space, so 北京市, 广东省 is looked for as
			// 北京市,广东省.
			assertTrue(app.until(() -> !item.isShowing() && MerUi.texts(template.findViewById(R.id.lv_templateitem)).contains(row[2].replace(" ", "")), 5000));
		}
		// The rows, edited and deleted by their long press, show no buttons
		assertTrue(Collections.disjoint(MerUi.texts(template.findViewById(R.id.lv_templateitem)), Arrays.asList("编辑", "删除")));
		// Back closes the template dialog, leaving the templates' screen with its two rows saved.
		template.findViewById(R.id.viewheader).findViewById(ExiuViewHeader1.BACK_ID).performClick();
		app.run(500);
		template(app, "包邮模板", true);
		// Tapping a template's name picks it for the form and returns to the edit form.
		MerUi.click(MerUi.screen(app), "京粤专线");
		assertTrue(app.until(() -> app.showing(AcrProductEditFragment.class) && app.texts().contains("京粤专线"), 5000));
		fill(app, "火花塞A", 80.0, "国内品牌", "平原");
		// 完成 with its only text row deleted asks for a description
		app.view(R.id.txproductdsc).performClick();
		assertTrue(app.until(() -> app.showing(AcrProductDescFragment.class), 5000));
		app.run(500);
		app.view(R.id.detele).performClick();
		app.run(500);
		app.view(R.id.buttonComplete).performClick();
		assertEquals("亲，你还没添加描述", ShadowToast.getTextOfLatestToast());
		// Back leaves the description screen without keeping anything.
		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.txproductdsc).performClick();
		assertTrue(app.until(() -> app.showing(AcrProductDescFragment.class), 5000));
		app.run(500);
		((TextView) app.view(R.id.editText1)).setText("铱金电极，寿命十万公里");
		app.view(R.id.buttonComplete).performClick();
		assertTrue(app.until(() -> app.showing(AcrProductEditFragment.class), 5000));
		// A is saved with its description and the 京粤专线 template.
		save(app);
		openAdd(app);
		// A new form starts with the default template already picked.
		assertTrue(app.until(() -> app.texts().contains("包邮模板"), 5000));
		fill(app, "机油滤清器B", 40.0, "国外品牌", "博世");
		save(app);
		assertTrue(app.until(() -> app.texts().contains("火花塞A") && app.texts().contains("机油滤清器B"), 5000));
		// B, saved without opening 商品描述, has no description of A's; it gets its own in the edit
		edit(app, "机油滤清器B");
		// The name B is saved under is kept here, and after the rename it is still a prefix of the
		// stored name.
		String name = "机油滤清器B";
		((IExiuControl<String>) (Object) app.view(R.id.productname)).setInputValue(name + "改");
		app.view(R.id.txproductdsc).performClick();
		assertTrue(app.until(() -> app.showing(AcrProductDescFragment.class), 5000));
		app.run(500);
		// An empty text box shows that B's form does not carry A's description.
		assertEquals("", ((TextView) app.view(R.id.editText1)).getText().toString());
		((TextView) app.view(R.id.editText1)).setText("纸质滤芯");
		app.view(R.id.buttonComplete).performClick();
		assertTrue(app.until(() -> app.showing(AcrProductEditFragment.class), 5000));
		save(app);
		assertTrue(app.until(() -> app.texts().contains(name + "改"), 5000));
		// A, edited without opening 商品描述, keeps its own, not B's written last, and its own template, not B's default
		edit(app, "火花塞A");
		// A is saved again unchanged, to check that an edit keeps its own data.
		save(app);
		// Template names are mapped to their id elements. Gson compares elements by value, so the
		// assertEquals below matches ids of any JSON type.
		Map<String, JsonElement> ids = new HashMap<>();
		for (JsonElement t : JsonParser.parseString(app.server.items("AcrLogisticsTemplate")).getAsJsonArray()) {
			ids.put(t.getAsJsonObject().get("name").getAsString(), t.getAsJsonObject().get("acrTemplateId"));
		}
		int templates = 0;
		for (JsonElement p : JsonParser.parseString(app.server.items("AcrProduct")).getAsJsonArray()) {
			// A product whose name starts with B's name expects 包邮模板, and every other product
			// expects 京粤专线.
			String own = p.getAsJsonObject().get("name").getAsString().startsWith(name) ? "包邮模板" : "京粤专线";
			assertEquals(own, p.getAsJsonObject().get("logisticsTemplateName").getAsString());
			assertEquals(ids.get(own), p.getAsJsonObject().get("logisticsTemplateId"));
			if (p.getAsJsonObject().get("name").getAsString().startsWith(name)) {
				assertTrue(p.getAsJsonObject().get("productPics").toString().contains("picPath"));
				// Counting B's records, and expecting one, shows that the edit updated B instead
				// of adding a product.
				templates++;
			}
			if (p.getAsJsonObject().get("name").getAsString().startsWith("火花塞A")) {
				assertTrue(p.getAsJsonObject().get("desc").toString().contains("铱金电极，寿命十万公里"));
				// Its freight to either province of the row, and to another (the 全国 row), as the goods page asks it
				for (String province : new String[] {"北京市|12.0", "广东省|12.0", "上海市|0.0"}) {
					// The freight element prints as 12.0 or 0.0. 北京市 and 广东省 fall under the 12
					// row, and 上海市 falls only under the 全国 row at 0.
					assertEquals(province, province.split("\\|")[0] + "|" + CarProductTest.post(app.server, 1, "AcrProduct/GetContainFreight", "{\"acrProductId\":"
							+ p.getAsJsonObject().get("acrProductId") + ",\"provinceName\":\"" + province.split("\\|")[0] + "\"}").getAsJsonObject().get("freight"));
				}
			}
		}
		assertEquals(1, templates);
	}

	/** Makes a template on the templates' screen, the store's default or not. */
	private static void template(AppDriver app, String name, boolean isDefault) {
		// On the templates' screen, the header's right button opens the new template dialog.
		app.view(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.et_templatename)).setText(name);
		if (isDefault) {
			d.findViewById(R.id.checkBox1).performClick();
		}
		d.findViewById(R.id.viewheader).findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		// A default template is listed with two spaces and (默认) after its name.
		assertTrue(app.until(() -> app.texts().contains(name + (isDefault ? "  (默认)" : "")), 5000));
	}

	/** Taps the product's row in the list: its edit form. */
	private static void edit(AppDriver app, String name) {
		// As in the order tests, only the laid-out rows are scanned, and rows without a
		// textViewname are skipped.
		ListView list = app.<ExiuPullToRefresh>view(R.id.mergoods_listview).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = list.getChildAt(i).findViewById(R.id.textViewname);
			if (row != null && name.equals(row.getText().toString())) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		// The 编辑商品 title tells the edit form apart from the add form, which uses the same
		// fragment.
		assertTrue(app.until(() -> app.showing(AcrProductEditFragment.class) && app.texts().contains("编辑商品"), 5000));
	}

	private static void openAdd(AppDriver app) {
		// On the product manage screen, the header's right button opens an empty add form.
		app.view(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> app.showing(AcrProductEditFragment.class), 5000));
	}

	/**
	 * The three prices derive from one value: 80 gives a market price of 100, a price of 80 and an
	 * in-price of 60. The brand is tapped in its dialog, and the form then shows the brand's group
	 * and name joined by a comma. The photo's btn_one starts the camera and then the crop app,
	 * each answered once, and the last second lets the picture settle.
	 */
	@SuppressWarnings("unchecked")
	private static void fill(AppDriver app, String name, double price, String group, String brand) throws Exception {
		((IExiuControl<String>) (Object) app.view(R.id.productname)).setInputValue(name);
		((IExiuControl<Double>) (Object) app.view(R.id.marketPrice)).setInputValue(price + 20);
		((IExiuControl<Double>) (Object) app.view(R.id.price)).setInputValue(price);
		((IExiuControl<Double>) (Object) app.view(R.id.inprice)).setInputValue(price - 20);
		((IExiuControl<String>) (Object) app.view(R.id.productategory)).setInputValue("发动机系统");
		// 品牌 picked from its groups (国内品牌, 国外品牌)
		app.view(R.id.productbrand).performClick();
		app.run(500);
		click(dialog(), brand);
		app.run(500);
		assertTrue(app.texts().toString(), app.texts().contains(group + "," + brand));
		((IExiuControl<String>) (Object) app.view(R.id.exiumulti)).setInputValue("大众");
		app.<View>view(R.id.productPic).findViewById(R.id.imageViewphoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
		answer(app);
		answer(app);
		app.run(1000);
	}

	private static void save(AppDriver app) {
		// Saving asks for confirmation, and the wait for the manage screen is longer because the
		// upload and save take time.
		app.view(R.id.buttonsave).performClick();
		ok(app);
		assertTrue(app.until(() -> app.showing(AcrProductManageFragment.class), 8000));
		app.run(1000);
	}

	/** Presses the confirmation dialog's 确定. */
	private static void ok(AppDriver app) {
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick();
		app.run(300);
	}

	/** Plays the camera, then the crop app: writes a picture where the request asks and answers OK. */
	private static void answer(AppDriver app) throws Exception {
		// The next activity started for a result is popped. If it carries no EXTRA_OUTPUT, out is
		// null and the write throws.
		Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			// A 16×9 bitmap is written as JPEG at the path the request named.
			Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// The result comes back as RESULT_OK with an empty intent, so the app reads the picture
		// from the file alone.
		shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, new Intent());
	}
}
