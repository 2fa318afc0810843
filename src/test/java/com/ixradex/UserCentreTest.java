package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.exp.ExpMainFragment;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.fragment.owner.OwnerStoreSearchFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.fragment.owner.store.OwnerStoreProductDetailFragment;
import com.ixradex.fragment.owner.user.OwnerUserMyIncomeDetailFragment;
import com.ixradex.fragment.owner.user.OwnerUserOrderDetailFragment;
import com.ixradex.fragment.owner.user.OwnerMyFansFragment;
import com.ixradex.fragment.owner.user.OwnerUserCarInfoFragment;
import com.ixradex.fragment.owner.user.OwnerUserPersonalInfoFragment;
import com.ixradex.model.enums.TerminalSource;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33: the car owner's user centre: personal details and car (edited) and the friends list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

	@Test
	public void userCentreEditsPersonalInfoAndCarAndOpensFriends() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_main_bottom_user).performClick();
		app.run(500);
		app.view(R.id.fragment_user_personal_info).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserPersonalInfoFragment.class) && app.texts().contains("演示用户"), 5000));
		// A new nick name, saved from its edit dialog
		edit(app, R.id.personal_nickname, "老司机J33");
		assertTrue(CarProductTest.post(app.server, 1, "Account/Get", "{\"userId\":1}").toString().contains("老司机J33"));
		// 驾龄 cleared and saved: not a number, so nothing is sent, the failure shows and the dialog stays
		app.<View>view(R.id.personal_driveyear).findViewById(R.id.item_layout).performClick();
		Dialog years = ShadowDialog.getLatestDialog();
		((TextView) years.findViewById(R.id.content)).setText("");
		years.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		app.run(1000);
		assertEquals("更新个人信息失败", ShadowToast.getTextOfLatestToast());
		assertTrue(years.isShowing());
		years.findViewById(ExiuViewHeader1.BACK_ID).performClick();
		app.run(1000);
		app.activity.onBackPressed();
		app.run(1500);
		// The car's frame number, saved from the car info screen
		app.view(R.id.fragment_user_car_info).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserCarInfoFragment.class) && app.texts().contains("车架号"), 5000));
		edit(app, R.id.user_car_frame_ctrl, "LSVAB4BR0EN123456");
		assertTrue(CarProductTest.post(app.server, 1, "UserCar/GetUserCar", "1").toString().contains("LSVAB4BR0EN123456"));
		// 车身颜色 picked on its grid; reopened, the grid saved without a pick keeps it
		app.<View>view(R.id.user_car_color_ctrl).findViewById(R.id.item_layout).performClick();
		Dialog colors = ShadowDialog.getLatestDialog();
		app.run(500);
		MerUi.click(MerUi.dialog(), "红色");
		colors.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> !colors.isShowing() && app.texts().contains("红色"), 5000));
		app.activity.onBackPressed();
		app.run(1500);
		app.view(R.id.fragment_user_car_info).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserCarInfoFragment.class) && app.texts().contains("红色"), 5000));
		app.<View>view(R.id.user_car_color_ctrl).findViewById(R.id.item_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		app.run(1000);
		assertTrue(app.texts().toString(), app.texts().contains("红色"));
		app.activity.onBackPressed();
		app.run(1500);
		app.view(R.id.fragment_user_fans_layout).performClick();
		assertTrue(app.until(() -> app.showing(OwnerMyFansFragment.class) && app.texts().contains("一级好友0人"), 5000));
	}

	@After
	public void home() {
		for (String k : new String[] {"lbs.province", "lbs.city", "lbs.latitude", "lbs.longitude"}) {
			System.clearProperty(k);
		}
	}

	@Test
	public void userCentreListsFavouritesOrdersAndHistory() throws Exception {
		System.setProperty("lbs.province", "广东省");
		System.setProperty("lbs.city", "广州市");
		System.setProperty("lbs.latitude", "23.1300");
		System.setProperty("lbs.longitude", "113.3300");
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		// The seed store's merchant publishes goods as its publish screen sends them
		CarProductTest.post(app.server, 1, "Product/AddRealGoods", "{\"storeId\":2,\"productType\":\"实物商品\",\"name\":\"机油J33\",\"bottomCategoryId\":4,"
				+ "\"bottomCategoryName\":\"轿车轮胎\",\"price\":300.0,\"marketPrice\":350.0,\"inventory\":4}");
		// The seed store, found and opened from 快修: its goods and the store favourited from their screens
		app.view(R.id.owner_home_fix).performClick();
		assertTrue(app.until(() -> app.showing(OwnerStoreSearchFragment.class), 3000));
		app.run(1000);
		app.view(ExiuViewHeader1.Ids.Search).performClick();
		app.run(1000);
		View search = app.fragment().getView();
		((TextView) search.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText("演示");
		search.findViewById(100).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 3000));
		app.run(600);
		ListView list = ((ExiuPullToRefresh) search.findViewById(R.id.exiuPullToRefresh1)).getRefreshableView();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(app.until(() -> app.showing(OwnerStoreMainFragment.class) && app.texts().contains("天河路1号"), 3000));
		View store = app.fragment().getView();
		store.<ViewPager>findViewById(R.id.pager).setCurrentItem(4);
		assertTrue(app.until(() -> OwnerStoreTest.find(store, "机油J33") != null, 3000));
		app.run(600);
		OwnerStoreTest.open(OwnerStoreTest.find(store, "机油J33"));
		assertTrue(app.until(() -> app.showing(OwnerStoreProductDetailFragment.class) && app.texts().contains("机油J33"), 3000));
		app.fragment().getView().findViewById(R.id.coddect).performClick();
		assertTrue(app.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// Reopened, the goods show 收藏 ticked, and a tap cancels it; reopened again, unticked, and a tap favourites them again
		for (String toast : new String[] {"取消收藏", "收藏成功"}) {
			app.activity.onBackPressed();
			assertTrue(app.until(() -> app.showing(OwnerStoreMainFragment.class), 3000));
			OwnerStoreTest.open(OwnerStoreTest.find(store, "机油J33"));
			assertTrue(app.until(() -> app.showing(OwnerStoreProductDetailFragment.class) && app.texts().contains("机油J33"), 3000));
			CheckBox goods = app.fragment().getView().findViewById(R.id.coddect);
			assertEquals(toast, "取消收藏".equals(toast), goods.isChecked());
			goods.performClick();
			assertTrue(app.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 3000));
		}
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(OwnerStoreMainFragment.class), 3000));
		store.findViewById(R.id.coddect).performClick();
		assertTrue(app.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// The store reopened from the list: 收藏 ticked
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(OwnerStoreSearchFragment.class), 3000));
		app.run(600);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(app.until(() -> app.showing(OwnerStoreMainFragment.class) && app.texts().contains("天河路1号"), 3000));
		assertTrue(app.fragment().getView().<CheckBox>findViewById(R.id.coddect).isChecked());
		home(app);
		// The seed expert, found under 找专家 and favourited from its screen
		app.view(R.id.owner_home_expert).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示专家"), 5000));
		app.run(1000);
		View row = CarpoolTest.row(app.fragment().getView(), "演示专家");
		((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
		assertTrue(app.until(() -> app.showing(ExpMainFragment.class), 3000));
		app.fragment().getView().findViewById(R.id.coddect).performClick();
		assertTrue(app.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// and reopened: 收藏 ticked
		app.activity.onBackPressed();
		app.run(1000);
		View again = CarpoolTest.row(app.fragment().getView(), "演示专家");
		((ListView) again.getParent()).performItemClick(again, ((ListView) again.getParent()).getPositionForView(again), 0);
		assertTrue(app.until(() -> app.showing(ExpMainFragment.class) && app.fragment().getView().findViewById(R.id.coddect).isEnabled(), 3000));
		assertTrue(app.fragment().getView().<CheckBox>findViewById(R.id.coddect).isChecked());
		home(app);
		// An order for a wash, paid to the store (the payment stand-in answers unpaid)
		app.view(R.id.owner_main_bottom_pay).performClick();
		app.run(1000);
		app.view(R.id.store).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 5000));
		OwnerStoreTest.open(CarpoolTest.row(app.fragment().getView(), "演示汽修店"));
		app.run(1000);
		((TextView) app.view(R.id.productname)).setText("洗车J33");
		((TextView) app.view(R.id.price)).setText("45");
		app.run(500);
		app.view(R.id.sure).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("￥ 45.0"), 5000));
		app.view(R.id.alipay).performClick();
		app.view(R.id.confirm).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class), 5000));
		home(app);
		app.view(R.id.owner_main_bottom_user).performClick();
		app.run(500);
		// 收藏的商家, 收藏的商品 and 收藏的专家 list them (stores with their distance), 浏览历史 the store visited
		open(app, R.id.fragment_user_collect_merchant, "演示汽修店", "832米");
		open(app, R.id.fragment_user_collect_goods, "机油J33", "演示汽修店", "832米");
		open(app, R.id.fragment_user_collect_expert, "演示专家", "(高级)");
		open(app, R.id.fragment_user_history, "演示汽修店", "天河路1号");
		// 我的订单: the order under 全部 and 待付款, none 已完成; its detail
		open(app, R.id.fragment_user_my_order, "洗车J33", "待付款");
		app.view(R.id.tab_finished).performClick();
		assertTrue(app.until(() -> !app.texts().contains("洗车J33"), 3000));
		app.view(R.id.tab_wait_pay).performClick();
		assertTrue(app.until(() -> app.texts().contains("洗车J33"), 3000));
		OwnerStoreTest.open(CarpoolTest.row(app.fragment().getView(), "洗车J33"));
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class) && app.texts().contains("洗车J33") && app.texts().contains("去支付"), 3000));
		// 收益明细 (no fan has registered through the user's link: no income), and 推广's link shared
		open(app, R.id.fragment_user_income_layout, "我的收益(元)", "0.0");
		app.view(100).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserMyIncomeDetailFragment.class), 3000));
		assertTrue(app.until(() -> app.texts().contains("按月份"), 3000));
		open(app, R.id.fragment_user_prompt_layout, "推广赚钱");
		assertTrue(app.texts().toString().contains("邀请您加入逸休联盟 " + app.server.url() + "/share?type=4&userId=1"));
		app.view(R.id.promote_share_btn).performClick();
		assertTrue(app.until(() -> OnekeyShare.last() != null && OnekeyShare.last().url.endsWith("/share?type=4&userId=1"), 5000));
	}

	/** Opens a user centre entry and waits for the texts on its screen; then back. */
	private static void open(AppDriver app, int entry, String... texts) {
		home(app);
		app.view(entry).performClick();
		boolean shown = app.until(() -> app.texts().containsAll(java.util.Arrays.asList(texts)), 3000);
		assertTrue(app.texts().toString(), shown);
	}

	/** Back until the car owner's home shows. */
	static void home(AppDriver app) {
		while (!app.showing(OwnerMainFragment.class)) {
			app.activity.onBackPressed();
			app.run(1000);
		}
	}

	/** Opens a field's edit dialog, types the value and saves it; runs until the dialog has closed on the server's answer. */
	private static void edit(AppDriver app, int field, String value) {
		app.<View>view(field).findViewById(R.id.item_layout).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((TextView) edit.findViewById(R.id.content)).setText(value);
		edit.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> !edit.isShowing() && app.texts().contains(value), 5000));
	}
}
