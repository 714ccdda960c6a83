/*
 * Checked exception that carries only a message and fixes its serialVersionUID.
 */
package com.ralnoro.mfg.core.session;

public class SessionExpiredException extends Exception {

	public SessionExpiredException(String message) {
		super(message);
	}
	
	private static final long serialVersionUID = -4495686102471368636L;

}
