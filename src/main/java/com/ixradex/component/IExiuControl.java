package com.ixradex.component;

import com.ixradex.component.validator.IValiator;

/**
 * 可设置值的泛型接口，由于Exiu的控件都是自定义的，所以建立了该接口。
 * 如果客户可以自行扩展控件，只要实现该接口即可.
 * 如果客户想在OnEditFinish后，马上进行后续动作，则可以使用该接口<br>
 * Exiu可以提供个权限，让客户设定某个控件是否可见，可编辑等。<br>
 * 
 */
public interface IExiuControl<T> {
	
	/**
	 * 直接给控件设定值
	 * @param value
	 */
	void setInputValue(T value);
	/**
	 * 返回控件的输入值
	 */
	T getInputValue();
	/**
	 * 设定控件的回调事件
	 * @param listener
	 */
	void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener);
	/**
	 * 清空控件的输入
	 */
	void cleanInput();
	/**
	 * Sets the IValiator this control is checked with.
	 */
	void setValiator(IValiator iValidate);
	/**
	 * 可以设定该控件是否可编辑。可编辑即是允许用户输入和选择，不可编辑时，用户不允许改动，只作展示。
	 * @param isEnable
	 */
	void setEditable(boolean isEnable);
	/**
	 * 进行校验，返回校验信息
	 * @return
	 */
	String validateCtrlInput();
}
