/*
 * Checked exception carrying no data; catchers tell it apart from the others by type alone.
 */
package com.zenvobex.mobile.common.exception;

public class HttpResponseException extends Exception {
	private static final long serialVersionUID = 1L;
}
