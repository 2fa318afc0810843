/*
 * Chooses the API host at startup and offers a dialog for switching it. config reads the host
 * saved under dev_config_host, hands it to Url.setHostName, and initializes the crash handler for
 * the test and official hosts. showConfigDialog saves a new choice under the same key, which takes
 * effect only when config runs again at the next launch.
 */
package com.ixradex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.DialogUtil;
import com.ixradex.net.Url;
import com.ixradex.util.BaseCrashHandler;
import com.ixradex.util.SPHelper;

public class DevConfig {

	/**
	 * 开发环境 - 开发
	 */
	public static final String HOST_DEV = "http://devapi.carservice.example";
	public static final String HOST_DEV_HTTPS = "https://devapi.carservice.example:444";

	/**
	 * 开发环境 - 测试
	 */
	public static final String HOST_TEST = "http://testapi.carservice.example";
	public static final String HOST_TEST_HTTPS = "https://testapi.carservice.example:444";

	/**
	 * 生产环境
	 */
	public static final String HOST_OFFICIAL = "http://api.carservice.example";
	public static final String HOST_OFFICIAL_HTTPS = "https://api.carservice.example";

	/**
	 * 是否是调试版
	 */
	public final static boolean DEBUG = false;

	/**
	 * Same value as Const.PREF.GUIDE.
	 */
	public static final String DUIDE = "GUIDE_v1";

	/**
	 * 是否可以更改服务器地址<br/>
	 * 非调试：false<br/>
	 * 调试：true
	 */
	public final static boolean IsCanChangeNetwork = DEBUG;

	/**
	 * 是否将所有网络请求写入到log<br/>
	 * 非调试：false<br/>
	 * 调试：true
	 */
	public final static boolean IsWriteNetWorkLog = false || DEBUG;

	/**
	 * 是否在程序崩溃时将出错信息写入到log
	 */
	public final static boolean IsCatchException = true || !DEBUG;

	/**
	 * 是否将崩溃日志上传服务器
	 */
	public static final boolean IsUploadCrashLog = true || !DEBUG;

	/**
	 * 测试日期<br/>
	 * 调试：这里的日期
	 */
	public static final String Test_Date = DEBUG ? "2015-10-01 10:10" : "";

	/**
	 * Preference key holding the chosen host string.
	 */
	private static String DEV_CONFIG_HOST = "dev_config_host";

	public static void config(Context context) {
		String hostName = null;
		// Falls back to HOST_OFFICIAL when nothing is saved, and also when an empty string is
		// saved.
		hostName = SPHelper.getInstance().getString(DEV_CONFIG_HOST, HOST_OFFICIAL);
		if (TextUtils.isEmpty(hostName))
			hostName = HOST_OFFICIAL;

		// Only the three plain-HTTP hosts are matched; any other stored value leaves Url's host as
		// it was. The dev host skips crash-handler initialization.
		if (HOST_DEV.equals(hostName)) {
			setURL(HOST_DEV);
		} else if (HOST_TEST.equals(hostName)) {
			BaseCrashHandler.getInstance().init(context);
			setURL(HOST_TEST);
		} else if (HOST_OFFICIAL.equals(hostName)) {
			BaseCrashHandler.getInstance().init(context);
			setURL(HOST_OFFICIAL);
		}
	}

	public static void setURL(String hostName) {
		Url.setHostName(hostName);
	}

	/**
	 * 展示一个更改服务器的Dialog
	 */
	public static void showConfigDialog(final BaseActivity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.config_layout, null);
		RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group);
		RadioButton bt1 = (RadioButton) view.findViewById(R.id.radio_bt_one);
		RadioButton bt2 = (RadioButton) view.findViewById(R.id.radio_bt_two);
		RadioButton bt3 = (RadioButton) view.findViewById(R.id.radio_bt_three);
		final TextView tv = (TextView) view.findViewById(R.id.tv1);
		// Checks the radio button that matches the current host. If none matches, the buttons keep
		// their state from the layout.
		if (Url.getHostName().equals(HOST_DEV)) {
			bt1.setChecked(true);
			bt2.setChecked(false);
			bt3.setChecked(false);
		} else if (Url.getHostName().equals(HOST_TEST)) {
			bt1.setChecked(false);
			bt2.setChecked(true);
			bt3.setChecked(false);
		} else if (Url.getHostName().equals(HOST_OFFICIAL)) {
			bt1.setChecked(false);
			bt2.setChecked(false);
			bt3.setChecked(true);
		}
		tv.setText("当前服务器 : " + Url.getHostName());
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Only saves the choice and does not call setURL, which is why the label then
				// reads "重新启动程序生效" (restart to take effect).
				if (checkedId == R.id.radio_bt_one) {

					SPHelper.getInstance().putString(DEV_CONFIG_HOST, HOST_DEV);

				} else if (checkedId == R.id.radio_bt_two) {

					SPHelper.getInstance().putString(DEV_CONFIG_HOST, HOST_TEST);

				} else if (checkedId == R.id.radio_bt_three) {

					SPHelper.getInstance().putString(DEV_CONFIG_HOST, HOST_OFFICIAL);

				}

				tv.setText("重新启动程序生效");

			}
		});
		DialogUtil.showCustomDialog(activity, view);
	}

}
