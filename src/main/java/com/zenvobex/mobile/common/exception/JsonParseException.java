/*
 * Checked exception with no message or cause of its own; catching it by type is its only use.
 */
package com.zenvobex.mobile.common.exception;

public class JsonParseException extends Exception {
	private static final long serialVersionUID = 1L;
}
