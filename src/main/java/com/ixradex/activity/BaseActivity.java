/*
 * Common base for the app's activities. It hides the title bar, keeps the latest created activity
 * in a static field so static helpers can reach resources, and forwards activity results to a
 * pluggable handler. When the fragment back stack is empty, a second back press within two seconds
 * is needed to quit, and quitting also stops the push client for some terminals. The colour and
 * button-background helpers choose values by the terminal source from Const.getAPP().
 */
package com.ixradex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.IActivityResultHandler;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.rc.PushClient;
import com.ixradex.util.SPHelper;

public abstract class BaseActivity extends FragmentActivity{

	/**
	 * Set in onCreate, so it holds the most recently created activity; getMainColor reads
	 * resources through it and needs at least one activity to exist.
	 */
	private static BaseActivity	mActivity = null;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and shows the hint.
	 */
	private long				exitTime = 0;//上次按返回键的时间
	protected boolean 			enableDClickExist = false;

	private IActivityResultHandler activityResultHandler;
	
	public static BaseActivity getActivity() {
		return mActivity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set; subclasses call setContentView
		// only after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // no title bar
		mActivity = this;
		this.getWindow().setBackgroundDrawable(null);
	}

	/**
	 * Does not call super, so no view or fragment state is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	public static int getMainColor(){
		int mainColor = R.color._242121;
		if(Const.getAPP() == TerminalSource.Android_Store){
			mainColor = getActivity().getResources().getColor(R.color._5fbe2c);
		}else if(Const.getAPP() == TerminalSource.Android_DataCollect){
			mainColor = getActivity().getResources().getColor(R.color._0a76fd);
		}else if(Const.getAPP() == TerminalSource.Android_Expert){
			mainColor = getActivity().getResources().getColor(R.color._008cd6);
		}else if(Const.getAPP() == TerminalSource.Android_AcrStore){
			mainColor = getActivity().getResources().getColor(R.color._d8232c);
		}else if(Const.getAPP() == TerminalSource.Android_CarOwner){
			mainColor = getActivity().getResources().getColor(R.color._f4712d);
		}
		return mainColor;
	}

	public static int getCommonCornerBtBgr(){
		// Android_Store and any unmatched terminal both get the green selector.
		int resId = R.drawable.selector_btn_green;
		if(Const.getAPP() == TerminalSource.Android_Store){
			resId = R.drawable.selector_btn_green;
		}else if(Const.getAPP() == TerminalSource.Android_DataCollect){
			resId = R.drawable.selector_btn_blue;
		}else if(Const.getAPP() == TerminalSource.Android_Expert){
			resId = R.drawable.selector_btn_blue;
		}else if(Const.getAPP() == TerminalSource.Android_AcrStore){
			resId = R.drawable.selector_btn_red;
		}else if(Const.getAPP() == TerminalSource.Android_CarOwner){
			resId = R.drawable.selector_btn_orange;
		}
		return resId;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A ClassCastException while restoring view state is printed and swallowed so the activity
		// still starts.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		if (isLastFragment()) {
			doubleExit();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * True when no fragment transaction is on the back stack, so the first fragment is showing.
	 */
	private boolean isLastFragment() {
		return this.getSupportFragmentManager().getBackStackEntryCount() == 0;
	}

	private void doubleExit(){
		// Example: a press at 10000 ms with exitTime 9000 is 1000 ms apart, so the app quits; at
		// 12000 ms the gap is 3000, so the hint shows again and exitTime resets.
		if((System.currentTimeMillis()-exitTime)>2000){  
		    ToastUtil.showShort(getApplicationContext(), "再按一次退出程序");                                
		    exitTime = System.currentTimeMillis();   
		} 
		else{
			if(Const.getAPP() == TerminalSource.Android_AcrStore ||
					Const.getAPP() == TerminalSource.Android_Store ||
					Const.getAPP() == TerminalSource.Android_CarOwner){
				// Only these three terminals stop the push client before the process ends.
				PushClient.getInstance(this).stop();
			}
		    finish();
		    // Ends the whole process, not just this activity.
		    System.exit(0);
		}

	}

	public static String getImToken(String mImToken) {
		// A non-null argument wins; otherwise the value stored under "ImToken" in SPHelper is
		// used, or an empty string if none is stored.
		String imToken = mImToken != null ? mImToken : SPHelper.getInstance().getString(
				"ImToken", "");
		return imToken;
	}
	
	/**
	 * Only one handler is kept; a new set replaces the old one, and clearing it stops later
	 * results from reaching it.
	 */
	public void cleanActivityResultHandler(){
		this.activityResultHandler = null;
	}

	public void setActivityResultHandler(IActivityResultHandler activityResultHandler){
		this.activityResultHandler = activityResultHandler;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler runs after the framework has dispatched the result to fragments.
		if(activityResultHandler != null){
			activityResultHandler.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
