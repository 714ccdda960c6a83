package com.ralnoro.mfg.core.license;

/**
 * Licensing related exception
 * 
 */
public class LicenseException extends Exception {

	private static final long serialVersionUID = -4495686102471368636L;

	/**
	 * Constructor
	 * 
	 * @param message
	 */
	public LicenseException(String message) {
		// Checked exception that keeps only the message, with no cause.
		super(message);
	}
}
