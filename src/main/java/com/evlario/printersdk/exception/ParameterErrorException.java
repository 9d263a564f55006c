/*
 * Checked exception that only carries a caller-supplied message; its type alone distinguishes it.
 */
package com.evlario.printersdk.exception;

public class ParameterErrorException extends Exception {
	private static final long serialVersionUID = 6195573993395069130L;

	public ParameterErrorException(String message) {
		super(message);
	}
}
