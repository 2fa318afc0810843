/*
 * Lets subclasses implement only onSuccess, because failures are ignored by default.
 */
package com.ixradex.component.utils;

public abstract class ExiuCallBack<T> implements CallBack<T> {

	@Override
	public abstract void onSuccess(T obj);

	@Override
	public void onFailure(ErrorInfo ex) {
	}

}
