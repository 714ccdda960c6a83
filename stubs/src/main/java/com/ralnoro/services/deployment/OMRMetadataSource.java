package com.ralnoro.services.deployment;

/**
 * Stand-in for the platform's metadata server address. The stand-in metadata server lives in this JVM, so
 * the address and credentials are not used to reach it.
 */
public class OMRMetadataSource implements MetadataSourceInterface {

	public OMRMetadataSource(String host, String port, String user, String password, String repository,
			String softwareComponent, String serviceComponent) {
	}
}
