package com.ralnoro.mfg.core.buildInformation.serviceImpl;

import com.ralnoro.framework.commons.util.BuildInfo;
import com.ralnoro.mfg.core.buildInformation.service.BuildInformationService;
import com.ralnoro.mfg.core.buildInformation.vo.BuildInformationVo;

/**
 * Implementation of {@link BuildInformationService} that reads the build information from a {@link BuildInfo}
 * object.
 */
public class BuildInformationServiceImpl implements BuildInformationService {

	/**
	 * The object that conveys build information.
	 */
	private BuildInfo buildInfo;

	/**
	 * The cached output object for {@link #getBuildInformation()}
	 */
	private BuildInformationVo appBuildInfo;

	/**
	 * Returns the data object holding the information about build and version
	 *
	 * @return buildInfo
	 */
	public BuildInfo getBuildInfo() {
		return buildInfo;
	}

	/**
	 * Sets the data object holding the information about build and version
	 *
	 * @param buildInfo
	 */
	public void setBuildInfo(final BuildInfo buildInfo) {
		this.buildInfo = buildInfo;
	}

	/**
	 * Returns the build information of this build: the build time stamp, the build id and the application version.
	 * The result is cached once a {@link BuildInfo} is available; without one an empty object is returned.
	 *
	 * @return {@link BuildInformationVo} The looked up Build Information
	 */
	@Override
	public BuildInformationVo getBuildInformation() {

		// The result is built once and reused. Later calls to setBuildInfo do not change what is
		// returned.
		if (appBuildInfo == null) {
			// Without a BuildInfo, a fresh empty object is returned and nothing is cached, so a
			// BuildInfo set later still takes effect.
			if (buildInfo == null) {
				return new BuildInformationVo();
			}
			appBuildInfo = new BuildInformationVo();
			appBuildInfo.setBuildDate(buildInfo.getBuildTimeStamp());
			appBuildInfo.setBuildId(buildInfo.getBuildId());
			appBuildInfo.setVersion(buildInfo.getApplicationDataValue("app_version"));
		}
		// Every later call returns this same instance, so callers must not modify it.
		return appBuildInfo;
	}

}
