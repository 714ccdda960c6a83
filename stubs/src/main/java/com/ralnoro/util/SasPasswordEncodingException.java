package com.ralnoro.util;

/**
 * Stand-in for the platform's password encoding failure.
 */
public class SasPasswordEncodingException extends Exception {

	private static final long serialVersionUID = 1L;

	public SasPasswordEncodingException(String message) {
		super(message);
	}
}
