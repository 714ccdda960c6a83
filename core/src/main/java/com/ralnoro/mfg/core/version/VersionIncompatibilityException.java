package com.ralnoro.mfg.core.version;

/**
 * Exception indicating the client UI version is incompatible with the model
 * server.
 * 
 * 
 */
public class VersionIncompatibilityException extends Exception {

	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = -4495686102471368636L;

	/**
	 * Creates a new VersionIncompatibilityException object with the message
	 * string.
	 * 
	 * @param s
	 */
	public VersionIncompatibilityException(String s) {
		// Only a message is carried; this class takes no cause to chain.
		super(s);
	}
}
