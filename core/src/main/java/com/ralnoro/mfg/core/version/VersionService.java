package com.ralnoro.mfg.core.version;

/**
 * Service interface to manage the client and server versions.
 * 
 *
 */
public interface VersionService {

	/**
	* Returns the model server version.
	* 
	* @return model server version.
	*/
	public String getCurrentServerVersion();

	/**
	 * Matches the client UI version with the model server version. A
	 * VersionIncompatibilityException is thrown to indicate that the client
	 * version is not compatible with the model server.
	 * 
	 * @param iClientVersion
	 * @exception VersionIncompatibilityException
	 */
	public void matchClientVersionWithServer(String iClientVersion)
			throws VersionIncompatibilityException;

}
