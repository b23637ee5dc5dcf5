/*
 * Checked exception with only default constructors, so it carries neither message nor cause.
 */
package com.zenvobex.mobile.common.exception;

public class IllegalUrlException extends Exception {
	private static final long serialVersionUID = 1L;
}
