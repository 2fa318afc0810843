package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ixradex.activity.WelcomeActivity;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.account.RegisterUserRequest;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.GetAcrProductRequest;
import com.ixradex.model.acrproduct.QueryProductRequest;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.systems.SendVerificationCodeRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own HttpClientImpl against the server stand-in, called as the screens call it:
 * account (AccountRegisterView, AccountLoginView), an AcrProduct added, queried and got
 * (ExiuProductEditView, AcrProductManageFragment, MerGoodsDetailFragment), a picture uploaded and
 * shown (FeedbackFragment, ImageViewHelper).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerTest {

	private AppDriver app;
	private IExiuNetWork net;

	/** A screen's callback that keeps what the app hands it. */
	private static class Reply<T> extends ExiuCallBack<T> {
		T result;
		ErrorInfo error;
		boolean done;
		boolean failed;

		@Override
		public void onSuccess(T obj) {
			result = obj;
			done = true;
		}

		@Override
		public void onFailure(ErrorInfo ex) {
			error = ex;
			failed = true;
			done = true;
		}
	}

	@Before
	public void start() throws Exception {
		// A returning user: the welcome screen, which syncs the cache (fileHttpRoot), not the guide
		SPHelper.getInstance().putBoolean("GUIDE_v1", true);
		app = new AppDriver().launch(WelcomeActivity.class);
		net = ExiuNetWorkFactory.getInstance();
	}

	private <T> Reply<T> await(final Reply<T> reply) {
		assertTrue(app.until(() -> reply.done, 10000));
		return reply;
	}

	@Test
	public void registersThenLogsInAndIsRefusedAWrongPassword() {
		String phone = "13600001234";
		Reply<Boolean> exists = new Reply<>();
		net.accountIsExist(phone, exists);
		assertFalse(await(exists).result);
		SendVerificationCodeRequest code = new SendVerificationCodeRequest();
		code.setPhone(phone);
		code.setExpireIn(120);
		Reply<Void> sent = new Reply<>();
		net.systemSendVerificationCode(code, sent);
		assertFalse(await(sent).failed);

		RegisterUserRequest register = new RegisterUserRequest();
		register.setUserName(phone);
		register.setVerificationCode(app.server.verificationCode(phone));
		register.setPassword("secret88");
		Reply<Object> registered = new Reply<>();
		net.registerAccount(register, registered);
		assertNotNull(await(registered).result);

		LoginRequest login = new LoginRequest();
		login.setUserName(phone);
		login.setPassword("secret88");
		Reply<LoginResponse> ok = new Reply<>();
		net.login(login, ok);
		assertEquals(phone, await(ok).result.getUser().getPhone());

		login.setPassword("secret99");
		Reply<LoginResponse> refused = new Reply<>();
		net.login(login, refused);
		assertEquals("用户名或密码错误", await(refused).error.getErrorMessage());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addedProductIsFoundByQueryAndGet() {
		AcrProductViewModel product = new AcrProductViewModel();
		product.setAcrStoreId(960001);
		product.setName("机油滤清器");
		product.setPrice(35.5);
		Reply<Object> added = new Reply<>();
		net.addAcrProduct(product, added);
		int id = (Integer) await(added).result;

		QueryProductRequest query = new QueryProductRequest();
		query.setAcrStoreId(960001);
		query.setAreaCode("");
		query.setCarCode("");
		query.setKeyword("");
		Reply<Page<AcrProductViewModel>> found = new Reply<>();
		net.queryAcrProduct(new Page(1, 10), query, found, null);
		List<AcrProductViewModel> list = await(found).result.getDataList();
		assertEquals(1, list.size());
		assertEquals(id, list.get(0).getAcrProductId());

		GetAcrProductRequest get = new GetAcrProductRequest();
		get.setAcrProductId(id);
		get.setProvinceName("北京市");
		Reply<AcrProductViewModel> got = new Reply<>();
		net.acrProductGetContainFreight(get, got);
		assertEquals("机油滤清器", await(got).result.getName());
		assertEquals(35.5, got.result.getPrice(), 0);
	}

	@Test
	public void uploadedPictureIsShownAgain() throws Exception {
		assertTrue(app.until(() -> SPHelper.getInstance().getString("fileHttpRoot", null) != null, 10000));
		Bitmap photo = Bitmap.createBitmap(80, 45, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 40, 120));
		File file = new File(app.activity.getCacheDir(), "IMG_CROP_1.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		PicStorage pic = new PicStorage();
		pic.setLocalPath(Uri.fromFile(file).toString());
		pic.setType(EnumUploadPicType.Feedback);
		List<PicStorage> pics = new ArrayList<>();
		pics.add(pic);
		Reply<List<PicStorage>> uploaded = new Reply<>();
		ImageViewHelper.uploadPicStorages(pics, uploaded);
		assertNotNull(await(uploaded).result.get(0).getPicPath());

		ImageView view = new ImageView(app.activity);
		ImageViewHelper.displayImage(view, null, pic.getPicPath(), null);
		assertTrue(app.until(() -> view.getDrawable() != null, 10000));
		int shown = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
		assertEquals(200, Color.red(shown), 8);
		assertEquals(40, Color.green(shown), 8);
		assertEquals(120, Color.blue(shown), 8);
	}
}
