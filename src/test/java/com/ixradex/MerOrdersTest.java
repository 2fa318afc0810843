/*
 * Tests the merchant's accessory orders. Each order is created by posting to the in-process server
 * the request another screen would send, and then the order tab is driven. The first test searches
 * by product name, once with a match and once with none. The second pays, ships, views the
 * tracking, confirms receipt and rates an order, applies for a refund with a photo, lets the store
 * refuse through the server, and appeals. answer stands in for the camera and crop apps, row finds
 * an order row by product name, and search types into the tab's search header.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import android.view.View;
import android.widget.TextView;

import com.ixradex.component.ExiuViewHeader1;
import com.google.gson.JsonObject;
import com.ixradex.fragment.OrderSearchFragment;
import com.ixradex.fragment.OrderSendComplainFragment;
import com.ixradex.fragment.mer.MerAfterSaleDetailFragment2;
import com.ixradex.fragment.mer.MerOrderChooseServiceDetailFragment;
import com.ixradex.fragment.mer.MerOrderChooseServiceFragment;
import com.ixradex.fragment.mer.MerOrderLookExpressFragment;
import com.ixradex.fragment.mer.MerMainFragment;
import com.ixradex.fragment.mer.MerOrderTradeRateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** J7: the merchant finds its accessory orders by a product's name from the order tab's search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerOrdersTest {

	@Test
	public void orderSearchFindsTheOrderByItsProductsName() throws Exception {
		AppDriver app = MerSteps.start();
		// The merchant's purchase, as its 配件采购 order screen sends it
		MerSteps.post(app.server, "AcrOrder/SubmitBuyCartGetOrderIds", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":{\"storeId\":2,"
				+ "\"deliveryType\":\"快递\",\"address\":{\"contact\":\"张三\",\"phone\":\"13800000001\",\"address\":\"天河路1号\",\"proviceName\":\"广东省\","
				+ "\"sltAreaName\":\"广州市\"},\"acrStoreList\":[{\"acrStoreId\":3,\"name\":\"演示汽配店\",\"sumFreight\":8.0,\"products\":[{\"name\":\"机油滤芯J7\","
				+ "\"count\":1,\"price\":35.0}]}]}}");
		// The order exists before the tab first loads, so its list already holds it.
		MerSteps.click(app, R.id.mer_main_bottom_order);
		app.run(1000);
		search(app, "机油滤芯J7");
		assertTrue(app.until(() -> app.showing(OrderSearchFragment.class), 5000));
		assertTrue(MerSteps.shows(app, "机油滤芯J7", 5000));
		app.activity.onBackPressed();
		app.run(1000);
		// No order holds this product, so the result screen must stay empty.
		search(app, "没有这种配件");
		assertTrue(app.until(() -> app.showing(OrderSearchFragment.class), 5000));
		// A fixed wait lets an empty result settle before its absence is asserted.
		app.run(2000);
		assertFalse(String.join("|", app.texts()).contains("机油滤芯J7"));
	}

	@Test
	public void deliveredOrderIsReceivedRatedAndItsRefusedAfterSaleTakenToArbitration() throws Exception {
		AppDriver app = MerSteps.start();
		// The response is a JSON array, and its first element is the order number that the
		// payment, delivery and lookup calls below use.
		String no = MerSteps.post(app.server, "AcrOrder/SubmitBuyCartGetOrderIds", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":{\"storeId\":2,"
				+ "\"deliveryType\":\"快递\",\"address\":{\"contact\":\"张三\",\"phone\":\"13800000001\",\"address\":\"天河路1号\",\"proviceName\":\"广东省\","
				+ "\"sltAreaName\":\"广州市\"},\"acrStoreList\":[{\"acrStoreId\":3,\"name\":\"演示汽配店\",\"sumFreight\":8.0,\"products\":[{\"name\":\"刹车盘J7\","
				+ "\"count\":1,\"price\":120.0}]}]}}").getAsJsonArray().get(0).getAsString();
		// Paid as the payment side notifies it, then sent by the accessory store (its 发货 screen)
		JsonObject pay = MerSteps.post(app.server, "PaymentApi/GetPaymentViewModelByOrderId", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":"
				+ "{\"orderId\":[\"" + no + "\"],\"tradeType\":1}}").getAsJsonObject();
		pay.addProperty("enumPaymentModeType", "支付宝");
		MerSteps.post(app.server, "PaymentApi/SubmitPayment", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":" + pay + "}");
		MerSteps.post(app.server, "PaymentApi/Notify", "{\"param\":{\"tradeNo\":\"" + pay.get("tradeNo").getAsString() + "\",\"paymentType\":\"支付宝\",\"success\":true}}");
		// The express number sent here is what the tracking screen must show later.
		MerSteps.post(app.server, "AcrOrder/Deliver", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":{\"acrOrderNo\":\"" + no
				+ "\",\"expressName\":\"顺丰\",\"expressNo\":\"SF7000001\"}}");
		MerSteps.click(app, R.id.mer_main_bottom_order);
		app.run(1000);
		MerSteps.click(app, R.id.order_center_tab_alreadysend);
		assertTrue(MerSteps.shows(app, "刹车盘J7", 5000));
		// row climbs to the view holding this order's buttons, so the right order's button is
		// clicked.
		row(app, "刹车盘J7").findViewById(R.id.look_express_btn).performClick();
		assertTrue(app.until(() -> app.showing(MerOrderLookExpressFragment.class) && app.texts().contains("SF7000001"), 5000));
		app.activity.onBackPressed();
		app.run(1000);
		row(app, "刹车盘J7").findViewById(R.id.confirm_btn).performClick();
		// Confirms receipt, which moves the order to the finished tab.
		MerUi.click(MerUi.dialog(), "确定");
		app.run(2000);
		MerSteps.click(app, R.id.order_center_tab_finish);
		assertTrue(MerSteps.shows(app, "刹车盘J7", 5000));
		row(app, "刹车盘J7").findViewById(R.id.order_rating_btn).performClick();
		assertTrue(app.until(() -> app.showing(MerOrderTradeRateFragment.class), 5000));
		// Uses the fragment's view, so only the rating screen's field is typed into.
		MerSteps.type(app.fragment().getView(), R.id.rating_bottom_edt, "刹车盘很好");
		MerSteps.click(app, R.id.rating_bottom_submit_btn);
		// The home screen with no 评价 text left shows that the order can no longer be rated.
		assertTrue(app.until(() -> app.showing(MerMainFragment.class) && MerUi.find(MerUi.screen(app), "评价") == null, 5000));
		// 申请售后: only a refund, for goods not received, with a photo
		row(app, "刹车盘J7").findViewById(R.id.order_aftersales_btn).performClick();
		assertTrue(app.until(() -> app.showing(MerOrderChooseServiceFragment.class), 5000));
		MerSteps.click(app, R.id.mer_fragment_choose_service_refund_layout);
		// ￥128.0 is the 120.0 price plus the 8.0 freight.
		assertTrue(app.until(() -> app.showing(MerOrderChooseServiceDetailFragment.class) && app.texts().contains("￥128.0"), 5000));
		// Expands the reason list so 未收到货 can be clicked.
		MerSteps.click(app, R.id.expandable_listview_header_layout);
		app.run(500);
		MerUi.click(app.fragment().getView(), "未收到货");
		MerSteps.type(app.fragment().getView(), R.id.mer_cs_detail_desc_tv, "一直没有收到");
		app.fragment().getView().findViewById(R.id.mer_cs_detail_update_pic).findViewById(R.id.imageViewphoto).performClick();
		// Takes the dialog's first option, which starts the camera request that answer serves.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
		// Called twice: once for the camera and once for the crop that follows, each answered in
		// the order it was started.
		answer(app);
		answer(app);
		app.run(1000);
		MerSteps.click(app, R.id.mer_cs_detail_submit_btn);
		// The longer limit covers the photo upload before the success toast.
		assertTrue(app.until(() -> "申请售后成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The accessory store refuses it (its 售后详情 screen's 不接受)
		JsonObject order = MerSteps.post(app.server, "AcrOrder/Get", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":\"" + no + "\"}").getAsJsonObject();
		MerSteps.post(app.server, "AcrOrder/AfterServiceRefuse", "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":{\"acrOrderId\":"
				+ order.get("acrOrderId") + ",\"reason\":\"已签收\"}}");
		// Switching away and back reloads the finished list, so the refusal shows.
		MerSteps.click(app, R.id.order_center_tab_waitpay);
		app.run(1000);
		MerSteps.click(app, R.id.order_center_tab_finish);
		assertTrue(MerSteps.shows(app, "售后详情", 5000));
		MerUi.click(MerUi.screen(app), "售后详情");
		assertTrue(app.until(() -> app.showing(MerAfterSaleDetailFragment2.class) && String.join("|", app.texts()).contains("卖家拒绝：已签收"), 5000));
		MerSteps.click(app, R.id.mer_2_btn_center);
		assertTrue(app.until(() -> app.showing(OrderSendComplainFragment.class), 5000));
		MerSteps.click(app, R.id.order_send_complain_confirm_btn);
		// An empty appeal is refused with a toast before anything is sent.
		assertEquals("请输入申诉内容", ShadowToast.getTextOfLatestToast());
		MerSteps.type(app.fragment().getView(), R.id.order_send_complain_edt, "货没收到却被拒绝");
		MerSteps.click(app, R.id.order_send_complain_confirm_btn);
		assertTrue(app.until(() -> app.showing(MerAfterSaleDetailFragment2.class) && String.join("|", app.texts()).contains("买家申请客服介入：货没收到却被拒绝"), 5000));
	}

	/** Plays the camera, then the crop app: writes a picture where the request asks and answers OK. */
	private static void answer(AppDriver app) throws Exception {
		// Takes the latest activity started for a result, so each call must follow exactly one
		// camera or crop request.
		Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		// The picture is written to the path in EXTRA_OUTPUT, a 16 by 9 JPEG at quality 90, so the
		// request must carry that extra.
		try (FileOutputStream o = new FileOutputStream(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// The result intent is empty because the picture already sits at the requested path.
		shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, new Intent());
	}

	/** The shown order row (or product line of a finished order) of a product. */
	private static View row(AppDriver app, String product) {
		View v = MerUi.find(MerUi.screen(app), product, true);
		// Climbs until the view holds a rating or tracking button, which marks an order row or a
		// finished order's product line.
		while (v.findViewById(R.id.order_rating_btn) == null && v.findViewById(R.id.look_express_btn) == null) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static void search(AppDriver app, String word) {
		View top = app.view(R.id.order_center_search_top);
		((TextView) top.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText(word);
		top.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
	}
}
