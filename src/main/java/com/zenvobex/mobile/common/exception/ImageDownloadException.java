/*
 * Checked exception that adds no fields; its class is the whole signal.
 */
package com.zenvobex.mobile.common.exception;

public class ImageDownloadException extends Exception {
	private static final long serialVersionUID = 1L;
}
