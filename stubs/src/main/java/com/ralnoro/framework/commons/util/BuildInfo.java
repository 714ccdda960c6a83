package com.ralnoro.framework.commons.util;

import java.util.Properties;

/**
 * Stand-in for the platform's build information: reads the values from the properties it is given.
 */
public class BuildInfo {

	private final Properties properties;

	public BuildInfo(Properties properties) {
		this.properties = properties;
	}

	public String getBuildTimeStamp() {
		return properties.getProperty("build.timestamp");
	}

	public String getBuildId() {
		return properties.getProperty("build.id");
	}

	public String getApplicationDataValue(String key) {
		return properties.getProperty(key);
	}
}
