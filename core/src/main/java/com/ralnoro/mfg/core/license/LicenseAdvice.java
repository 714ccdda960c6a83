package com.ralnoro.mfg.core.license;

import java.util.Timer;
import java.util.TimerTask;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.InitializingBean;

/**
 * Method interceptor that throws an exception if the license has expired.
 * Checks for license validity at fixed intervals using a timer thread.
 * 
 */
public class LicenseAdvice implements MethodInterceptor, InitializingBean {
	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int.
	 */
	private static final int _LICENSE_CHECK_PERIOD = 1000 * 60 * 60 * 24; // 24 hours

	// False only if license has expired
	private static Boolean isLicenseValid = Boolean.TRUE; 
	
	private LicenseService licenseService;

	public LicenseService getLicenseService() {
		return licenseService;
	}

	public void setLicenseService(LicenseService licenseService) {
		this.licenseService = licenseService;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept.MethodInvocation)
	 */
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		// The flag is static and shared by every instance. It starts TRUE, so calls pass until a
		// check reports otherwise.
		if (!isLicenseValid) {
			throw new LicenseException("**** License has expired. Please renew the license. *****");
		}

		return methodInvocation.proceed();
	}

	/**
	 * Task that checks for expired license and updates static flag indicating whether license is
	 * valid
	 */
	private class LicenseTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				// If the service throws, the flag keeps its previous value.
				boolean isValid = getLicenseService().isLicenseValid();
				synchronized(isLicenseValid) {
					isLicenseValid = isValid;
				}
			} catch (Exception ex) {
				// swallow exceptions because this thread runs in the background 
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
		// A daemon timer does not keep the JVM alive. The first check runs at once (delay 0), then
		// once a day. Each call to this method starts another timer.
		Timer timer = new Timer(true);
		timer.schedule(new LicenseTimerTask(), 0, _LICENSE_CHECK_PERIOD);
	}
}
