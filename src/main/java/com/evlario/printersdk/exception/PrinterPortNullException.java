/*
 * Checked exception holding just a message; catching this type is its only distinction.
 */
package com.evlario.printersdk.exception;

public class PrinterPortNullException extends Exception {
	private static final long serialVersionUID = 2186137760317816997L;

	public PrinterPortNullException(String message) {
		super(message);
	}
}
