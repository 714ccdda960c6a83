package com.ralnoro.mfg.core.buildInformation.vo;

/**
 * Value object holding the build information: build date, build id and application version.
 */
public class BuildInformationVo {

	/**
	 * All three values are plain strings, and this object never checks or parses their format.
	 */
	private String buildDate;
	private String buildId;
	private String version;

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
