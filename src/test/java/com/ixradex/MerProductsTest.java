/*
 * Publishes two goods and two services on the pages of the publish screen, builds a package from
 * one service through nested dialogs, then checks the budget screen and pushes a service to a
 * client found by phone, verifying the order the server records. page gets the view of a pager
 * page's fragment. listed searches list adapters, so rows scrolled out of sight count. shown
 * scrolls an expandable list to a product and returns its row view. publish fills the add dialog
 * on a page.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.mer.budget.MerBudgetMainFragment;
import com.ixradex.fragment.mer.publishproduct.MerPublishProductMainFragment;
import com.ixradex.model.product.ProductViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9: the merchant publishes goods, services and a package, sees them listed, and budgets with them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerProductsTest {

	@Test
	public void merchantPublishesGoodsServicesAndAPackageAndBudgetsWithThem() throws Exception {
		AppDriver app = MerSteps.start();
		MerSteps.click(app, R.id.wx_publish);
		assertTrue(app.until(() -> app.showing(MerPublishProductMainFragment.class), 5000));
		app.run(1500);
		ViewPager pager = app.view(R.id.pager);
		// Only the goods on page 0 take a count; the services on page 1 pass null and skip that
		// field.
		publish(app, pager, 0, "轿车轮胎", "米其林轮胎", "450", "500", "8");
		publish(app, pager, 0, "轿车轮胎", "普利司通轮胎", "380", "420", "6");
		// Switched without animation, so the page changes at once.
		pager.setCurrentItem(1, false);
		publish(app, pager, 1, "更换机油", "全合成机油更换", "260", "300", null);
		publish(app, pager, 1, "更换机油", "半合成机油更换", "160", "200", null);
		// Checked through the adapters, so the first tyre counts even if scrolled off.
		assertTrue(app.until(() -> listed(page(app, pager, 0), "普利司通轮胎"), 3000));
		pager.setCurrentItem(2, false);
		app.run(1000);
		page(app, pager, 2).findViewById(R.id.tvAdd).performClick();
		app.run(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ExiuSelectControl) dialog.findViewById(R.id.serviceType)).setInputValue("保养套餐");
		MerSteps.type(dialog.getWindow().getDecorView(), R.id.serviceName, "保养套餐A");
		// Opens the dialog for one package line, which the code then reads as the latest dialog.
		dialog.findViewById(R.id.tvAdd).performClick();
		app.run(500);
		Dialog item = ShadowDialog.getLatestDialog();
		ExiuSelectControl product = (ExiuSelectControl) item.findViewById(R.id.nameCtrl);
		product.setInputValue("全合成机油更换");
		// Calls the control's done callback, as finishing a pick would.
		product.getCtrlSelectDone().selectDone(true);
		item.findViewById(R.id.itemConfirm).performClick();
		app.run(500);
		dialog.findViewById(R.id.tvAdd).performClick();
		app.run(500);
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.itemConfirm).performClick();
		// Confirming a line with no product is refused with a toast, and the package keeps its
		// single line.
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) dialog.findViewById(R.id.listView)).getAdapter().getCount());
		again.findViewById(R.id.itemCancel).performClick();
		// 240 is the package price, which the budget screen shows beside the 260 from its one
		// item.
		MerSteps.type(dialog.getWindow().getDecorView(), R.id.myPrice, "240");
		dialog.findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> listed(page(app, pager, 2), "保养套餐A"), 5000));
		app.activity.onBackPressed();
		app.run(1000);
		MerSteps.click(app, R.id.wx_maintain);
		assertTrue(app.until(() -> app.showing(MerBudgetMainFragment.class), 5000));
		assertTrue(app.until(() -> listed(app.fragment().getView(), "半合成机油更换"), 5000));
		// The package at its price, beside the market price its item totals (one 全合成机油更换 at 260)
		((ViewPager) app.fragment().getView().findViewById(R.id.pager)).setCurrentItem(1, false);
		assertTrue(app.until(() -> app.texts().contains("保养套餐A") && app.texts().contains("￥240.0") && app.texts().contains("￥260.0"), 5000));
		((ViewPager) app.fragment().getView().findViewById(R.id.pager)).setCurrentItem(0, false);
		app.run(500);
		// The service pushed to a client found by phone
		MerSteps.register(app.server, "13700001204", "孙客户");
		// shown scrolls the row into view, so its edit button exists as a real view.
		shown(app, app.fragment().getView(), "半合成机油更换").findViewById(R.id.btnEdit).performClick();
		Dialog push = ShadowDialog.getLatestDialog();
		push.findViewById(R.id.client).performClick();
		Dialog client = ShadowDialog.getLatestDialog();
		View search = client.findViewById(R.id.header2);
		// Types the phone into the client dialog's own search header.
		MerSteps.type(search, ExiuViewHeader1.SEARCH_CONTENT_ID, "13700001204");
		search.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		app.run(1500);
		// Confirms the client the search found.
		client.findViewById(R.id.btnConfirm).performClick();
		push.findViewById(R.id.push).performClick();
		// The server's Order records are read as text, and the push dialog must also have closed.
		assertTrue(app.until(() -> app.server.items("Order").contains("\"userName\":\"13700001204\"") && !push.isShowing(), 5000));
		// 160.0 and the service type come from what was published for this service, with count 1.
		assertTrue(app.server.items("Order").contains("\"name\":\"半合成机油更换\",\"price\":160.0,\"productType\":\"标准化服务\",\"count\":1"));
	}

	/** The row of the product of that name, scrolled to in its list. */
	private static View shown(AppDriver app, View v, String name) {
		// Only an ExpandableListView is searched by adapter; for any other group the loop recurses
		// into the children, and it stops as soon as a list is found.
		ExpandableListView list = v instanceof ExpandableListView ? (ExpandableListView) v : null;
		for (int i = 0; list == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = shown(app, ((ViewGroup) v).getChildAt(i), name);
			if (r != null) {
				return r;
			}
		}
		// No ExpandableListView in this subtree.
		if (list == null) {
			return null;
		}
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				// Every child is cast to ProductViewModel, so the adapter must hold only those.
				if (name.equals(((ProductViewModel) a.getChild(g, c)).getName())) {
					// The flat position counts group header rows as well, so it differs from the
					// child index.
					int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					list.setSelection(flat);
					app.run(300);
					// Child views exist only for visible rows, so the index is offset by the first
					// visible position.
					return list.getChildAt(flat - list.getFirstVisiblePosition());
				}
			}
		}
		return null;
	}

	/** On a publish page: the group's add button, the form filled in, confirm. */
	private static void publish(AppDriver app, ViewPager pager, int index, String category, String name, String price, String marketPrice, String count) {
		app.run(1000);
		// The add button is looked up on the given page, so the pager must already have created
		// that page's fragment.
		page(app, pager, index).findViewById(R.id.add).performClick();
		app.run(500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();
		((ExiuSelectControl) form.findViewById(R.id.serviceType)).setInputValue(category);
		MerSteps.type(form, R.id.serviceName, name);
		MerSteps.type(form, R.id.myPrice, price);
		MerSteps.type(form, R.id.fourSPrice, marketPrice);
		// A null count leaves the count field untouched.
		if (count != null) {
			MerSteps.type(form, R.id.count, count);
		}
		form.findViewById(R.id.confirm).performClick();
		// Waits until the adapter holds the product, so the next publish starts from a settled
		// list.
		assertTrue(app.until(() -> listed(page(app, pager, index), name), 5000));
	}

	/** Whether a list on the page holds a product of that name (shown or scrolled off). */
	private static boolean listed(View v, String name) {
		// Adapter data is checked, so items scrolled off the screen count too.
		if (v instanceof ExpandableListView) {
			ExpandableListAdapter a = ((ExpandableListView) v).getExpandableListAdapter();
			for (int g = 0; g < a.getGroupCount(); g++) {
				for (int c = 0; c < a.getChildrenCount(g); c++) {
					if (name.equals(((ProductViewModel) a.getChild(g, c)).getName())) {
						return true;
					}
				}
			}
		} else if (v instanceof ListView) {
			for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++) {
				// Every ListView item is cast to ProductViewModel, so any list met in the tree
				// must hold those.
				if (name.equals(((ProductViewModel) ((ListView) v).getAdapter().getItem(i)).getName())) {
					return true;
				}
			}
		}
		// Children are searched even after a list did not match, so nested lists are found.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (listed(((ViewGroup) v).getChildAt(i), name)) {
				return true;
			}
		}
		return false;
	}

	private static View page(AppDriver app, ViewPager pager, int index) {
		// instantiateItem returns the fragment the adapter holds for that position, so the page's
		// view is reached without relying on which page is showing.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
		return f.getView();
	}
}
