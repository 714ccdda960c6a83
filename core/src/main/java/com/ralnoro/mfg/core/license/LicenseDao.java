package com.ralnoro.mfg.core.license;

/**
 * Data Access object to check that a SAS license is available from the database.
 * 
 */
public interface LicenseDao {
	/**
	 * Return true if a proc setinit issued on the database indicates a valid SAS license along with
	 * SPO (product #589) is available installed for the database.
	 */
	boolean isLicenseValid();
}
