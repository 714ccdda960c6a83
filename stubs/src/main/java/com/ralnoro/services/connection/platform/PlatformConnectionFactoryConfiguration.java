package com.ralnoro.services.connection.platform;

import com.ralnoro.services.information.metadata.LogicalServerInterface;

/**
 * Stand-in for the platform's connection factory configuration: the logical server to connect to.
 */
public class PlatformConnectionFactoryConfiguration {

	private final LogicalServerInterface logicalServer;

	public PlatformConnectionFactoryConfiguration(LogicalServerInterface logicalServer) {
		this.logicalServer = logicalServer;
	}

	public LogicalServerInterface getLogicalServer() {
		return logicalServer;
	}
}
