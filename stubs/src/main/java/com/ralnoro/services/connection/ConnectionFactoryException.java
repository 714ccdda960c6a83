package com.ralnoro.services.connection;

/**
 * Stand-in for the platform's connection failure.
 */
public class ConnectionFactoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionFactoryException(String message) {
		super(message);
	}
}
