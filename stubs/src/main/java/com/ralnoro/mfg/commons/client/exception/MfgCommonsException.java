package com.ralnoro.mfg.commons.client.exception;

/**
 * Stand-in for the platform's job execution failure.
 */
public class MfgCommonsException extends Exception {

	private static final long serialVersionUID = 1L;

	public MfgCommonsException(String message) {
		super(message);
	}
}
