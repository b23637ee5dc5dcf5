/*
 * Checked exception that adds nothing to Exception beyond its distinct type.
 */
package com.zenvobex.mobile.common.exception;

public class NetworkNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}
