/*
 * Builds the app's dialogs: a centred loading animation, a progress dialog reused per instance,
 * and a city-switch prompt. The prompt's confirm button hands off to saveUserCity, which looks the
 * city up locally, writes it into the shared user from Const, sends an area-only account update
 * and refreshes the caller's city label. showWaitDialog and hideWaitDialog share _waitDialog, so
 * they must be called on the same instance.
 */
package com.ixradex.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ImageViewBaseHelper;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.Area;
import com.ixradex.model.account.UpdateUserRequest;
import com.ixradex.model.account.UpdateUserType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;

public class DialogUtil {

	/**
	 * If the activity is already finishing, the dialog is returned bare. Content is set only when
	 * the image view gets a background; that background is cast to AnimationDrawable and started
	 * at once, and the dismiss listener stops it so it does not keep running after the dialog
	 * closes.
	 */
	public static Dialog getDialogAnimation(Activity parent) {
		Dialog dialog = new Dialog(parent, R.style.loading);
		if (parent.isFinishing() == false) {
			ImageView imageView = new ImageView(parent);
			ImageViewBaseHelper.setBackgroundResource(imageView,
					R.drawable.loading_animation);
			Drawable background = imageView.getBackground();
			if (background != null) {
				final AnimationDrawable animationDrawable = (AnimationDrawable) background;
				animationDrawable.start();
				dialog.setContentView(imageView);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						animationDrawable.stop();
					}
				});
			}
			// Wrapping width and height sizes the window to its content.
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.gravity = Gravity.CENTER; // 设置中对齐
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
		}
		return dialog;
	}

	public static ProgressDialog getWaitDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		if (!TextUtils.isEmpty(message)) {
			dialog.setMessage(message);
		}
		return dialog;
	}

	/**
	 * Created lazily by showWaitDialog and cleared by hideWaitDialog, so one progress dialog is
	 * reused between a show and the next hide.
	 */
	private ProgressDialog _waitDialog;

	/**
	 * The context is used only on the first call after a hide; later calls reuse the dialog and
	 * just replace its message before showing it again.
	 */
	public ProgressDialog showWaitDialog(Context context, String message) {
		if (_waitDialog == null) {
			_waitDialog = getWaitDialog(context, message);
		}
		if (_waitDialog != null) {
			_waitDialog.setMessage(message);
			_waitDialog.show();
		}
		return _waitDialog;
	}

	public void hideWaitDialog() {
		if (_waitDialog != null) {
			try {
				_waitDialog.dismiss();
				// Clearing the field lets the next show build a fresh dialog; if dismiss throws,
				// the old dialog stays and is reused.
				_waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/***
	 * 切换城市弹框
	 * @param lastCity
	 * @param locationCity
	 * @param cityTextView
	 */
	public static void citySwitchoverDialog(String lastCity, final String locationCity, final TextView cityTextView) {
		final Dialog dialog = new Dialog(BaseActivity.getActivity(),R.style.TRANSDIALOG);
		View view = View.inflate(BaseActivity.getActivity(), R.layout.owner_fragment_switchcity_dialog, null);
		dialog.setContentView(view);
		final TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
		tvTitle.setBackgroundResource(getBackgroundResources());
		final TextView dialogText = (TextView) view.findViewById(R.id.dialog_desc);
		// Both city names are wrapped in coloured font tags and parsed with Html.fromHtml, so the
		// TextView shows the styling.
		String text = "您当前选择的城市为<font size=\"3\" color=\"#f5711c\">" 
				+ lastCity + "!</font><br/>"
				+ "<br/>是否切换至定位城市"
				+"<font size=\"3\" color=\"#f5711c\">" + locationCity + "?</font>";
		Spanned dialogContent = Html.fromHtml(text);
		dialogText.setText(dialogContent);
	
		Button cancel = (Button) view.findViewById(R.id.cancel);
		Button confrim = (Button) view.findViewById(R.id.confirm);
		// Confirm does not dismiss here, because saveUserCity dismisses the dialog itself whether
		// or not the city is found.
		confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//切换城市
				saveUserCity(locationCity, dialog, cityTextView);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Returns true only when the name matches an Area row, reflecting the local update, since the
	 * network callback ignores the reply. With no match the user, the request and the label are
	 * all left alone.
	 */
	public static boolean saveUserCity(String currentCity,Dialog dialog,final TextView cityTextView) {
		boolean returnValue = false;
		//查询城市信息
		Area area = DBHelper.queryAreaByFullName(currentCity);
		if (area != null) {
			Const.getUSER().setAreaName(currentCity);
			Const.getUSER().setAreaCode(area.getCode());
			returnValue = true;

			UpdateUserRequest model = new UpdateUserRequest();
			model.setType(UpdateUserType.OnlyArea);
			model.setUser(Const.getUSER());
			ExiuNetWorkFactory.getInstance().accountUpdate(model,new ExiuCallBack<Integer>() {
				@Override
				public void onSuccess(Integer t) {
				}
			});

			String userCity = Const.getUSER().getAreaName();
			if (cityTextView != null) {
				cityTextView.setText(CityHelper.getCity(userCity));
			}
		}
		// Runs on both outcomes, so a confirm press always closes the dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
		return returnValue;
	}


	/**
	 * Picks the title background by the current terminal source; any unlisted source falls back to
	 * orange, as Android_CarOwner does.
	 */
	private static int getBackgroundResources() {
		int bgResources = R.drawable.shape_bg_orange;
		if (Const.getAPP() == TerminalSource.Android_Store) {
			bgResources =  R.drawable.shape_bg_green;
		} else if (Const.getAPP() == TerminalSource.Android_DataCollect) {
			bgResources =  R.drawable.shape_bg_blue;
		} else if (Const.getAPP() == TerminalSource.Android_Expert) {
			bgResources =  R.drawable.shape_bg_blue_zhuan;
		} else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			bgResources =  R.drawable.shape_bg_peijian;
		} else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
			bgResources = R.drawable.shape_bg_orange;
		}
		return bgResources;
	}
}
