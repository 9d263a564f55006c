/*
 * Checked exception with a single message constructor; callers tell it apart by type.
 */
package com.evlario.printersdk.exception;

public class WriteException extends Exception {
	private static final long serialVersionUID = -1280719536545048535L;

	public WriteException(String message) {
		super(message);
	}
}
