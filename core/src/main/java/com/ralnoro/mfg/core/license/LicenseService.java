package com.ralnoro.mfg.core.license;

/**
 * Service interface to check for a currently valid SAS license and installed SPO software on the
 * database.
 */
public interface LicenseService {
	/**
	 * Return true if the app-user's database has a valid license for SPO.
	 */
	boolean isLicenseValid();
}
