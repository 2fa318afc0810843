package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.data.DataAutoPartsEditFragment;
import com.ixradex.fragment.data.DataMainFragment;
import com.ixradex.fragment.data.DataStoreEditFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** J22: the data typist collects stores and accessory stores, finds them, edits a store's experts and sends feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataCollectTest {

	@Test
	public void typistCollectsStoresAndFindsThem() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_DataCollect, "13800000001", "demo1234");
		assertTrue(app.until(() -> app.showing(DataMainFragment.class), 5000));
		collectStore(app, "采集汽修一号", "汽车维修");
		app.screenshot("tmp-1");
		System.out.println("TEXTS " + app.texts());
		System.out.println("STORES " + app.server.items("Store"));
	}

	private static void collectStore(AppDriver app, String name, String category) throws Exception {
		app.view(ExiuViewHeader1.ADDMORE_IMG_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataStoreEditFragment.class), 5000));
		((TextView) in(app, R.id.id_storeName)).setText(name);
		in(app, R.id.ids_StoreMainBusiness).performClick();
		app.run(500);
		System.out.println("NAME0 " + ((TextView) in(app, R.id.id_storeName)).getText()+ " " + app.server.items("Store"));
		pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), category);
		app.run(500);
		in(app, R.id.id_storePics_linears).findViewById(R.id.imageViewphoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
		answer(app);
		answer(app);
		app.run(3000);
		System.out.println("NAME " + ((TextView) in(app, R.id.id_storeName)).getText()+ " " + app.server.items("Store"));
		app.screenshot("tmp-0");
		System.out.println("TEXTS0 " + app.texts());
	}

	/** A view of the screen shown. */
	private static View in(AppDriver app, int id) {
		return app.fragment().getView().findViewById(id);
	}

	/** Taps the row showing that text. */
	private static boolean pick(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (pick(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Plays the camera, then the crop app: writes a picture where the request asks and answers OK. */
	private static void answer(AppDriver app) throws Exception {
		Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			Bitmap b = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.BLUE);
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, new Intent());
	}
}
