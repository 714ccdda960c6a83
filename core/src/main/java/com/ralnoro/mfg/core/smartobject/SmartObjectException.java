package com.ralnoro.mfg.core.smartobject;

/**
 * Exception thrown when a smart object cannot be inserted, fetched or deleted.
 */
public class SmartObjectException extends Exception {

	private static final long serialVersionUID = 2296547460817474180L;

	/**
	 * Constructor takes exception message as parameter
	 * @param message
	 */
	public SmartObjectException(String message) {
		super(message);
	}

	/**
	 * Constructor takes the cause as parameter
	 * @param cause
	 */
	public SmartObjectException(Throwable cause) {
		// The message becomes the cause's toString, or null when the cause is null.
		super(cause);
	}
}
