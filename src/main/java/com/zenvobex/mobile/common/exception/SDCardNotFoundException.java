/*
 * Checked exception carrying no data, told apart from the others only by its class.
 */
package com.zenvobex.mobile.common.exception;

public class SDCardNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}
