/*
 * Answers license queries from a cached static flag that a daemon timer refreshes through the
 * system validation service. afterPropertiesSet schedules the refresh task to run at once and then
 * every 24 hours. Each run clears the validation service, checks the product name read from the
 * application-name init parameter and stores the result. isLicenseValid only reads the cache, so
 * it reports true until the first check finishes and keeps the last value when a check throws.
 */
package com.ralnoro.mfg.core.license;

import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.context.ServletContextAware;

/**
 * An Implementation of Service interface that checks the license through the system validation
 * service and caches the result.
 */
public class LicenseServiceImpl implements LicenseService, ServletContextAware, InitializingBean {

	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, which fits in an int.
	 */
	private static final int _LICENSE_CHECK_PERIOD = 1000 * 60 * 60 * 24; // 24
																			// hours
	private SystemValidationServiceInterface systemValidationService;

	private String productName;

	private ServletContext servletContext;

	// False only if license has expired
	private static Boolean isLicenseValid = Boolean.TRUE;

	private Logger logger = Logger.getLogger(LicenseServiceImpl.class);

	public String getProductName() {
		// Re-read from the servlet context on every call, so the field only mirrors the last read.
		productName = servletContext.getInitParameter("application-name");
		return productName;
	}

	public boolean isLicenseValid() {
		logger.info("checking license from cache " + isLicenseValid);
		return isLicenseValid.booleanValue();
	}

	public boolean checkLicenseFromWIP() {

		logger.info("checking license information from WIP");
		systemValidationService.clear();
		boolean flag = systemValidationService.check(getProductName());
		logger.info("systemValidationService check result : " + flag);
		return flag;
	}

	public SystemValidationServiceInterface getSystemValidationService() {
		return systemValidationService;
	}

	public void setSystemValidationService(SystemValidationServiceInterface systemValidationService) {
		this.systemValidationService = systemValidationService;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;

	}

	/**
	 * Task that refreshes the cached license flag.
	 */
	private class LicenseTimerTask extends TimerTask {
		public LicenseTimerTask() {
			logger.info("inside constructor of LicenseTimerTask");
		}

		public void run() {
			// Catching here keeps the timer alive, since an exception escaping run would cancel
			// the Timer.
			try {
				boolean isValid = checkLicenseFromWIP();
				synchronized (isLicenseValid) {
					isLicenseValid = Boolean.valueOf(isValid);
				}
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				// swallow exceptions because this thread runs in the background
			}
		}
	}

	public void afterPropertiesSet() throws Exception {
		logger.info("LicenseServiceImpl.afterPropertiesSet() called");
		// Daemon thread, so the timer does not keep the JVM running.
		Timer timer = new Timer(true);
		timer.schedule(new LicenseTimerTask(), 0, _LICENSE_CHECK_PERIOD);

	}

}
