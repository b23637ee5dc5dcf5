/*
 * Checked exception with no message or cause of its own, so only its type tells the catcher what
 * failed.
 */
package com.zenvobex.mobile.common.exception;

public class HttpRequestException extends Exception {
	private static final long serialVersionUID = 1L;
}
