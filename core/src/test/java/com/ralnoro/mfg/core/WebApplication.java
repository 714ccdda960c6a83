package com.ralnoro.mfg.core;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the web application's context once for all tests, the way the servlet container does: the
 * context loader listener of web.xml on a servlet context rooted at src/main/webapp.
 */
public final class WebApplication {

	private static WebApplicationContext context;

	/**
	 * Builds the context on the first call only. Synchronized, so test classes sharing the JVM
	 * never start two contexts and all of them see the same beans and data.
	 */
	public static synchronized WebApplicationContext context() {
		if (context == null) {
			MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
			// LicenseTest expects the licence service to report this value as the product name.
			servletContext.addInitParameter("application-name", "Forecast Analyst Workbench");
			servletContext.addInitParameter("ObjectLockingServiceBeanName", "objectLockingService");
			new ContextLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
			// Fails at once if the listener registered no root context.
			context = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
		}
		return context;
	}
}
