/*
 * Tests that BuildInformationServiceImpl copies the build timestamp, build id and application
 * version from its BuildInfo into a BuildInformationVo. It also checks that later calls return
 * that same object, and that without any BuildInfo the service still returns an object whose
 * fields are null.
 */
package com.ralnoro.mfg.core.buildInformation.serviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ralnoro.framework.commons.util.BuildInfo;
import com.ralnoro.mfg.core.buildInformation.vo.BuildInformationVo;

import java.util.Properties;

import org.junit.Test;

public class BuildInformationServiceImplTest {

	private final BuildInformationServiceImpl service = new BuildInformationServiceImpl();

	@Test
	public void reportsTheBuildInformationOnce() {
		Properties properties = new Properties();
		properties.setProperty("build.timestamp", "20160126.0920");
		properties.setProperty("build.id", "B42");
		properties.setProperty("app_version", "5.1.0.0");
		// The service reads the keys build.timestamp, build.id and app_version, and the timestamp
		// becomes the build date.
		service.setBuildInfo(new BuildInfo(properties));

		BuildInformationVo buildInformation = service.getBuildInformation();
		assertEquals("20160126.0920", buildInformation.getBuildDate());
		assertEquals("B42", buildInformation.getBuildId());
		assertEquals("5.1.0.0", buildInformation.getVersion());
		// assertSame, not assertEquals: the second call must hand back the very object the first
		// call built.
		assertSame(buildInformation, service.getBuildInformation());
	}

	@Test
	public void withoutBuildInfoTheInformationIsEmpty() {
		// JUnit creates a new test instance for each test method, so this service has never been
		// given a BuildInfo.
		BuildInformationVo buildInformation = service.getBuildInformation();
		assertNull(buildInformation.getBuildId());
		assertNull(buildInformation.getVersion());
	}
}
