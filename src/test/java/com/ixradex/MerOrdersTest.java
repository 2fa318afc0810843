package com.ixradex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.OrderSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
		MerSteps.click(app, R.id.mer_main_bottom_order);
		app.run(1000);
		search(app, "机油滤芯J7");
		assertTrue(app.until(() -> app.showing(OrderSearchFragment.class), 5000));
		assertTrue(MerSteps.shows(app, "机油滤芯J7", 5000));
		app.activity.onBackPressed();
		app.run(1000);
		search(app, "没有这种配件");
		assertTrue(app.until(() -> app.showing(OrderSearchFragment.class), 5000));
		app.run(2000);
		assertFalse(String.join("|", app.texts()).contains("机油滤芯J7"));
	}

	private static void search(AppDriver app, String word) {
		View top = app.view(R.id.order_center_search_top);
		((TextView) top.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText(word);
		top.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
	}
}
