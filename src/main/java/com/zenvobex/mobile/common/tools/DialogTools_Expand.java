/*
 * Callback that receives a dialog's result array, such as a picked date.
 */
package com.zenvobex.mobile.common.tools;

public interface DialogTools_Expand<T>{
	public void result(T[] result);
}
