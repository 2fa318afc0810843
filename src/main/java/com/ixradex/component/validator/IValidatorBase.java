/*
 * Shared state and setters for the validators. A comma-separated config gives the required flag
 * and the optional min and max, the info string is the message returned on failure, a regular
 * expression is stored only when non-empty, and the control supplies the value that is checked.
 * Subclasses implement validateInput and read these fields, and since they dereference
 * iExiuControl, setIExiuCtrl must be called before validating.
 */
package com.ixradex.component.validator;

import android.text.TextUtils;

import com.ixradex.component.IExiuControl;

public abstract class IValidatorBase implements IValiator {
	//配置字符串
	protected String mConfig = null;
	//验证信息
	protected String mInfo = null;
	
	//配置字符串切割成的数组
	protected String[] mConfigArray = null;
	
	//限制字段
	protected boolean mIsRequired = false;
	/**
	 * Both stay -1 until setConfig runs, and after that a null means the bound is not checked.
	 */
	protected Integer mMin = -1;
	protected Integer mMax = -1;
	
	//正则表达式
	protected String mRegular = "";
	
	protected IExiuControl iExiuControl;
	
	

	@Override
	public void setValidateInfo(String info) {
		mInfo = info;
	}

	@Override
	public void setConfig(String config) {
		mConfig = config;
		// 保留末尾的空项，使空的最小/最大值也能取到
		mConfigArray = mConfig.split(",", -1);
		// For example, "notnull,2,10" gives required with min 2 and max 10, while "null,," gives
		// not required with no bounds. Fewer than three items throws
		// ArrayIndexOutOfBoundsException, and a non-integer bound throws NumberFormatException.
		mIsRequired = mConfigArray[0].equals(NOT_NULL);
		mMin = TextUtils.isEmpty(mConfigArray[1]) ? null
				: Integer.parseInt(mConfigArray[1]);
		mMax = TextUtils.isEmpty(mConfigArray[2]) ? null
				: Integer.parseInt(mConfigArray[2]);
	}
	
	@Override
	public void setRegular(String regular){
		// An empty or null argument keeps the previous pattern instead of clearing it.
		if(!TextUtils.isEmpty(regular)){
			mRegular = regular;
		}
	}
	@Override
	public void setIExiuCtrl(IExiuControl ctrl){
		iExiuControl = ctrl;
	}

}
