/*
 * Holds a metadata server's host name and port, and prints them as one name:port string.
 */
package com.ralnoro.mfg.core.domainobjects;

public class MetadataInfo extends MfgDomainObject {
	private static final long serialVersionUID = -2125414200513432712L;
	private String metadataServerName;
	private int metadataServerPort;

	public final String getMetadataServerName() {
		return metadataServerName;
	}

	public final void setMetadataServerName(String metadataServerName) {
		this.metadataServerName = metadataServerName;
	}

	public final int getMetadataServerPort() {
		return metadataServerPort;
	}

	public final void setMetadataServerPort(int metadataServerPort) {
		this.metadataServerPort = metadataServerPort;
	}

	@Override
	public String toString() {
		// For example a name of mdhost with port 8561 gives mdhost:8561; an unset name prints as
		// null and an unset port as 0.
		return getMetadataServerName() + ":" + getMetadataServerPort();
	}

}
