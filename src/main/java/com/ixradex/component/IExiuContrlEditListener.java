/*
 * Callback pair invoked when an edit is saved or cancelled.
 */
package com.ixradex.component;

/**
 * 在编辑控件下，点击编辑按钮后，会出现保存编辑和取消编辑
 */
public interface IExiuContrlEditListener {
	void onSaveEdit();
	void onCancelEdit();
}
