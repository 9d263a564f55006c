/*
 * Checked exception carrying a message and nothing else; the type is the signal.
 */
package com.evlario.printersdk.exception;

public class ReadException extends Exception {
	private static final long serialVersionUID = 4128462289707623332L;

	public ReadException(String message) {
		super(message);
	}
}
