/*
 * Checked exception with no extra state, distinguished from the others only by type.
 */
package com.zenvobex.mobile.common.exception;

public class ImageFileNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}
