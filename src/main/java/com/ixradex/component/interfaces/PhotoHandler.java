/*
 * Contract for showing a menu that reports to a PhotoChangeListener.
 */
package com.ixradex.component.interfaces;

/**
 * 上传图片接口
 */
public interface PhotoHandler {
	public void showMenu(final PhotoChangeListener listener);
}
