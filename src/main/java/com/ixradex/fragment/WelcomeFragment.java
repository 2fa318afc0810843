/*
 * Splash fragment that shows an app-specific splash image, prepares local data, then routes the
 * user onward. About 500 ms after the view is created, it checks the network, starts a location
 * request, seeds the bundled database, asks the server for cache changes and the latest version,
 * uploads log files and looks for credentials in recent SMS. The version check either shows an
 * update dialog or calls launchLogin. launchLogin waits for a usable location or a 10-second
 * timeout, and hasLogin lets only the first of those continue. login signs in the car-owner app
 * with stored credentials when it can, then opens the next screen and finishes the host activity.
 */
package com.ixradex.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBResult;
import com.ixradex.database.DataBaseParser;
import com.ixradex.database.DataTime;
import com.ixradex.download.AppDownload;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.systems.GetLastedSoftRequest;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.net.netutils.ClientCommonInfo;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.AppUtil;
import com.ixradex.util.FileUtil;
import com.ixradex.util.IntentHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.NetUtil;
import com.ixradex.util.SPHelper;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelcomeFragment extends BaseFragment
{
	/**
	 * Assigned only inside the delayed task; initDatabase, getCacheDataChanges and login all run
	 * after that assignment.
	 */
	private SPHelper globalInstance;
	/**
	 * Stored as the baseline data-update time whenever the bundled database is copied, and later
	 * sent by getCacheDataChanges.
	 */
	private final String currentTime = "2016-03-29 13:12:39";
	private static final String DatabaseVersion = "DatabaseVersion";
	/**
	 * Raising this value makes initDatabase replace the local database file on the next start,
	 * because the stored version is then lower.
	 */
	private static final int dbVersion = 4;

	/**
	 * Set before either login path runs and never reset, so the location callback and the timeout
	 * cannot both log in.
	 */
	protected boolean hasLogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.welcome_layout, container, false);
		initSplash(view);
		// The 500 ms delay lets the splash image show first. initDatabase runs before
		// getCacheDataChanges so that the "datatime" baseline exists on a first run.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				globalInstance = SPHelper.getInstance();

        		boolean netOk = NetUtil.isNetOk(ExiuApplication.getContext());
        		if (!netOk) {
        			ToastUtil.showShort(BaseActivity.getActivity(), "网络连接异常，请检查你的网络连接！");
        		}
            	LBSHelper.getInstance().startOnceLocate(null);
				initDatabase();
				// 数据更新
				getCacheDataChanges();
				// Of these steps, only requestUpdate leads on to login; the others do not wait for
				// their results.
				requestUpdate();
				//上传本地日志
				uploadCrashFile();
				//读取消息
				readSMSRegisterInfo();
			}

		}, 500);
		return view;
	}
	
	/**
	 * Each file in the exiulog folder on external storage gets its own uploadLog call, and the
	 * results are ignored.
	 */
	private void uploadCrashFile() {
		File logFile = new File(Environment.getExternalStorageDirectory() + File.separator + "exiulog");
		if(logFile.exists())
		{
			//去读文件列表
			File[] files = logFile.listFiles();
			if(files !=null && files.length != 0)
			{
			    int firstFlag = logFile.listFiles().length;
			    for (int k = 0; k < firstFlag; k++) {
			    	String filePath = logFile.listFiles()[k].getName();
			    	File crashfile = new File(logFile, filePath);
			    	IExiuNetWork exiu = ExiuNetWorkFactory.getInstance();
			    	exiu.uploadLog(crashfile, new ExiuCallBack<Void>() {

						@Override
						public void onSuccess(Void arg0) {
						}
			    	});
				}
			}
		}
	}

	/**
	 * 读取消息
	 */
	private void readSMSRegisterInfo() 
	{
		try {
			// The inbox is scanned only when getIndividualInstance() returns null. Any exception,
			// such as a refused SMS permission, is printed and startup continues.
			if (SPHelper.getIndividualInstance() == null)
			{
				Uri SMS_INBOX = Uri.parse("content://sms/");
				ContentResolver cr =getContext().getContentResolver();
				String[] projection = new String[] { "_id", "address",
						"person", "body", "date", "type" };
				// 获取3天前的消息
				String where = " date >  "+ (System.currentTimeMillis()-3*24*60*60*1000);
				// Messages come newest first, and the break below stops at the first usable one.
				Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
				if (cur!=null) 
				{
					while (cur.moveToNext()) 
					{
						String body = cur.getString(cur.getColumnIndex("body"));
						// A message must contain both marker phrases, or it is skipped.
						if (!body.trim().contains("逸休联盟") || !body.trim().contains("您的初始密码为："))
						{
							continue;
						}
						// Matches a standalone run of exactly six letters or digits: "abc123"
						// matches, but no part of "abc1234" does.
						String pattern = "\\b[0-9a-zA-Z]{6}\\b";// 密码
						String password = "";
						String username = "";
						// 创建 Pattern 对象
						Pattern r = Pattern.compile(pattern);
						// 现在创建 matcher 对象
						Matcher m = r.matcher(body.trim());
						if (m.find()) 
						{
							password = m.group();
						}
						// Has no word boundaries, so a longer run of digits yields its first 11
						// digits.
						pattern = "\\d{11}";// 手机号
						r = Pattern.compile(pattern);
						m = r.matcher(body.trim());
						if (m.find()) 
						{
							username = m.group();
						}
						// If either value is missing, the loop moves on to the next, older
						// message.
						if (TextUtils.isEmpty(password) || TextUtils.isEmpty(username))
						{
							continue;
						}
						// login later reads these same keys: the username from the global
						// preferences and the password from the per-user preferences.
						SPHelper.getInstance().putString("CURRENTUSERNAME",username);
						SPHelper.getIndividualInstance().putString("Password", password);
						break;
					}
					cur.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void launchLogin() {
		LBSHelper.LBSCallBack lbsCallBack = new LBSHelper.LBSCallBack() {
			@Override
			public void onStartLocate() {

			}

			@Override
			public void onReceive(BDLocation result) {
				// An empty or incomplete result starts another location request instead of logging
				// in; the timeout below still caps the wait.
				if(result == null || TextUtils.isEmpty(result.getProvince())||TextUtils.isEmpty(result.getCity())){
					System.out.println("第一次。");
					LBSHelper.getInstance().startOnceLocate(null);
				}else{

					if(!hasLogin){
						System.out.println("定位成功进入");
						hasLogin = true;
						login();
					}
				}
			}
		};
		LBSHelper.getInstance().startOnceLocate(lbsCallBack);
		// Fallback so startup continues after 10,000 ms even when no usable location arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!hasLogin) {
					System.out.println("定位失败进入");
					hasLogin = true;
					login();
				}
			}
		}, 10000);
	}

	/**
	 * Only the car-owner app tries automatic sign-in, and only when a stored password exists;
	 * every other case falls through to login(null).
	 */
	private void login() {
		// 车主登录
		if (TerminalSource.Android_CarOwner == Const.getAPP()){
			final SPHelper instance = SPHelper.getIndividualInstance();
			if (instance != null)
			{
				String password =
						instance.getString("Password", "");
				if (!TextUtils.isEmpty(password))
				{
					final LoginRequest login = new LoginRequest();
					login.setUserName(globalInstance.getString("CURRENTUSERNAME", ""));
					login.setPassword(password);
					IExiuNetWork exiuNetWork = ExiuNetWorkFactory.getInstance();
					exiuNetWork.login(login, new ExiuCallBack<LoginResponse>()
					{
						@Override
						public void onSuccess(LoginResponse response)
						{
							// A null response is treated as a failure, so the user still leaves
							// the splash screen.
							if (response == null)
							{
								onFailure(null);
							} else 
							{
								// On success it saves the user, user id, initial resources and IM
								// token before opening the next screen with the "Home_Main"
								// action.
								globalInstance.putString("CURRENTUSERNAME", login.getUserName());
								Const.setUSER(response.getUser());
								ClientCommonInfo.getInstance().setCurrentUserId(response.getUser().getUserId());
								Const.setInitResources(response.getResourcesInit()); //设置初始化资源
								instance.putString("ImToken", response.getUser().getImToken().getCarOwner()); // 保存 IM Token
								WelcomeFragment.this.login("Home_Main");
							}
						}

						@Override
						public void onFailure(ErrorInfo errorInfo)
						{
							super.onFailure(errorInfo);
							WelcomeFragment.this.login(null);
						}
					}, false);
					// Returning here keeps login(null) below from running while the request is
					// pending.
					return;
				}
			}
		}
		login(null);
	}

	/**
	 * action is null for plain entry. If the fragment is no longer attached, nothing starts and
	 * the splash stays. Finishing the host activity keeps back navigation from returning to the
	 * splash.
	 */
	private void login(String action)
	{
		Intent intent = IntentHelper.getIndividualIntent();
		intent.setAction(action);
		if (isAdded())
		{
			startActivity(intent);
			BaseActivity.getActivity().finish();
		}
	}

	/**
	 * App types not listed here leave the layout's default background.
	 */
	private void initSplash(View view)
	{
		ImageView splashIv = (ImageView) view.findViewById(R.id.splash_iv);

		if (Const.getAPP() == TerminalSource.Android_CarOwner)
		{
			splashIv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.splash_owner));
		}
		else if (Const.getAPP() == TerminalSource.Android_Expert)
		{
			splashIv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.splash_expert));
		}
		else if (Const.getAPP() == TerminalSource.Android_AcrStore)
		{
			splashIv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.splash_acr));
		}
		else if (Const.getAPP() == TerminalSource.Android_Store)
		{
			splashIv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.splash_mer));
		}
		else if (Const.getAPP() == TerminalSource.Android_DataCollect)
		{
			splashIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_data));
		}
	}

	/**
	 * Example: a fresh install stores 0, and 0 < 4, so the old file is deleted and the bundled
	 * "exiu" database is copied in. The version is recorded only if the copied file exists and is
	 * non-empty, so a failed copy is retried on the next start.
	 */
	private void initDatabase()
	{
		int version = globalInstance.getInt(DatabaseVersion, 0);
		if (version < dbVersion)
		{
			// The cache directory's parent is the app data directory, so this path is its
			// databases/exiu.db.
			File file = new File(
					BaseActivity.getActivity().getCacheDir()
					.getParent() + "/databases/exiu.db");
			if (file.exists())
			{
				file.delete();
			}
			File parentFile = file.getParentFile();
			if (!parentFile.exists())
			{
				parentFile.mkdirs();
			}

			FileUtil.copy("exiu", file); //复制数据库文件到文件系统中
			//设置HttpRoot
			globalInstance.putString("fileHttpRoot", "http://img.app-host.example/");

			DataTime tm = new DataTime();
			tm.setCurrentTime(currentTime);
			globalInstance.putString("datatime", GsonHelper.toJson(tm));
			if (file.exists() && file.length() > 0)
			{
				globalInstance.putInt(DatabaseVersion, dbVersion);
			}
		}
	}

	/**
	 * 获取缓存信息的变更信息
	 */
	private void getCacheDataChanges()
	{
		// Sends the baseline stored by initDatabase. A non-null result is parsed on a new thread
		// so the parsing does not block the calling thread.
		String stringFromPrefs = globalInstance.getString("datatime", null);//获取存入的数据更新时间 
		DataTime first = GsonHelper.fromJson(stringFromPrefs,DataTime.class);
		ExiuCallBack exiuCallBack = new ExiuCallBack() 
		{
			@Override
			public void onSuccess(Object object) {
				if (object != null) 
				{
					new Thread() 
					{
						public void run() {
							DBResult result =(DBResult) object;
							DataBaseParser.parseData(result);
						}
					}.start();
				}
			}
		};
		IExiuNetWork exiu = ExiuNetWorkFactory.getInstance();
		exiu.getCacheDataChanges(first,exiuCallBack);
	}
	/**
	 * 获取最新版本
	 * */
	private void requestUpdate() {
		GetLastedSoftRequest request = new GetLastedSoftRequest();
		int verCode = AppUtil.getAppVersionCode(BaseActivity.getActivity());
		request.setSoftId(Const.getAPP().getValue());
		request.setVersionNum(verCode);
		IExiuNetWork exiuNetWork = ExiuNetWorkFactory.getInstance();
		exiuNetWork.getLastedSoft(request, new ExiuCallBack() {

			@Override
			public void onSuccess(Object _return) {
				if (_return == null) {
					launchLogin();
				} else {
					SoftUpgradeViewModel softDto = (SoftUpgradeViewModel) _return;
					/**
					 * 根据是否需要更新，分别做出相应的操作
					 * */
					boolean isLastVer = softDto.getIsLatest();
					if (isLastVer) {
						//已经处于最新版本了
						launchLogin();
					}else{	
						showUpdateDialog(softDto);
					}
				}
			}

			@Override
			public void onFailure(ErrorInfo error) {
				super.onFailure(error);
				launchLogin();
			}

		}, false);
	}

	/**
	 * Kept in a field so the button listeners, which are created before show() returns, can
	 * dismiss the dialog when clicked.
	 */
	private AlertDialog dialog;

	/**
	 * @param model 版本更新信息
	 */
	private void showUpdateDialog(final SoftUpgradeViewModel model) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivity());
		View view = LayoutInflater.from(BaseActivity.getActivity()).inflate(R.layout.dialog_owner_update, null);
		TextView content = (TextView) view.findViewById(R.id.update_content);
		// Each upgrade line is shown on its own line.
		List<String> list =model.getSoftUpgradeContents();
		if (list != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i)+"\n");
			}
			content.setText(sb);
		}
		final Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Skipping the update goes on to login; confirming only starts the download and
				// does not log in.
				launchLogin();

			}
		});
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				AppDownload.getInstance().doDownloadApp(ExiuApplication.getContext(),model);
			}
		});
		builder.setView(view);
		dialog = builder.show();
		// A forced update hides the cancel button and blocks back and outside-touch cancelling,
		// which leaves downloading as the only choice. An optional update also logs in when it is
		// cancelled.
		if (model.getIsForceUpdate()) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			cancel_btn.setVisibility(View.GONE);
		} else {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					launchLogin();
				}
			});
		}
	}
}
