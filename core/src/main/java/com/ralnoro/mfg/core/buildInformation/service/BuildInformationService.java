package com.ralnoro.mfg.core.buildInformation.service;

import com.ralnoro.mfg.core.buildInformation.vo.BuildInformationVo;

/**
 * The interface <code>BuildInformationService</code> contains method/s declaration for a service that will retrieve
 * build information.
 * <p>
 * The build information includes:
 * <ul>
 * <li>Application version</li>
 * <li>Build Date</li>
 * <li>Build Id</li>
 * </ul>
 */
public interface BuildInformationService {

	/**
	 * Returns the build information of this build: the time when this build was created, its unique identification
	 * number (build id) and the application version.
	 *
	 * @return {@link BuildInformationVo} The looked up Build Information
	 */
	public BuildInformationVo getBuildInformation();

}
