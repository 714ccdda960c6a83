/*
 * Tests the licence checks: the context's licenseService bean, a LicenseAdvice wrapped around a
 * target by a Spring AOP proxy, and LicenseDaoImpl reading from a pooled workspace. In this
 * environment the licence is refused, so every check must end up false. The tests poll with sleeps
 * and wait on a latch rather than assume that a check has already finished.
 */
package com.ralnoro.mfg.core.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ralnoro.mfg.core.MetadataConfig;
import com.ralnoro.mfg.core.WebApplication;
import com.ralnoro.mfg.core.jdbc.PooledWorkspaceServerDataSource;
import com.ralnoro.services.information.metadata.MetadataObject;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

public class LicenseTest {

	@Test
	public void licenceServiceCachesTheRefusalOfTheLicenceServer() throws Exception {
		LicenseServiceImpl licenseService = WebApplication.context().getBean("licenseService", LicenseServiceImpl.class);
		// The service may report valid until its check completes; up to 100 waits of 50 ms give it
		// five seconds to turn invalid.
		for (int tries = 0; tries < 100 && licenseService.isLicenseValid(); tries++) {
			Thread.sleep(50);
		}
		assertFalse(licenseService.isLicenseValid());
		// Asking the check directly must agree with the refusal the service holds.
		assertFalse(licenseService.checkLicenseFromWIP());
		assertEquals("Forecast Analyst Workbench", licenseService.getProductName());
	}

	/** Proxies the target with an advice on the given licence answer, once the advice's first check has run. */
	@SuppressWarnings("unchecked")
	private static Callable<String> advised(Callable<String> target, final boolean licenseValid) throws Exception {
		// The latch opens on the advice's first call to isLicenseValid, and awaiting it ensures
		// that answer has been seen before the proxy is built.
		final CountDownLatch checked = new CountDownLatch(1);
		LicenseAdvice advice = new LicenseAdvice();
		advice.setLicenseService(new LicenseService() {
			public boolean isLicenseValid() {
				checked.countDown();
				return licenseValid;
			}
		});
		advice.afterPropertiesSet();
		checked.await();
		ProxyFactory proxyFactory = new ProxyFactory(target);
		proxyFactory.addAdvice(advice);
		// The cast is unchecked because getProxy returns Object; the proxy implements Callable
		// because the target does.
		return (Callable<String>) proxyFactory.getProxy();
	}

	@Test
	public void adviceLetsCallsThroughOnlyWhileTheLicenceIsValid() throws Exception {
		final AtomicInteger reached = new AtomicInteger();
		Callable<String> target = new Callable<String>() {
			public String call() {
				reached.incrementAndGet();
				return "done";
			}
		};
		// With a valid licence, the call reaches the target and its result comes back unchanged.
		assertEquals("done", advised(target, true).call());

		Callable<String> service = advised(target, false);
		int reachedWhenRefused = -1;
		// Calls may still get through until the advice acts on the refusal, so the loop retries up
		// to 100 times and records how many calls had reached the target at the first
		// LicenseException.
		for (int tries = 0; tries < 100 && reachedWhenRefused < 0; tries++) {
			try {
				service.call();
				Thread.sleep(20);
			} catch (LicenseException refused) {
				reachedWhenRefused = reached.get();
			}
		}
		try {
			service.call();
			fail("the call went through an invalid licence");
		} catch (LicenseException refused) {
			// Once the advice has refused, a further call must throw without reaching the target,
			// so the counter stays the same.
			assertEquals(reachedWhenRefused, reached.get());
		}
	}

	@Test
	public void licenceDaoReadsNoLicensedProductFromTheWorkspace() {
		// A logical server of the pooled workspace type is registered so the DAO's data source can
		// connect. It is removed in finally whatever the outcome, and the DAO must report no valid
		// licence.
		MetadataObject server = new MetadataObject("LogicalServer", "LogicalServer.PooledWorkspace", "LicenceWorkspace", null);
		server.update();
		try {
			PooledWorkspaceServerDataSource dataSource = new PooledWorkspaceServerDataSource();
			dataSource.setMetadataConfig(new MetadataConfig());
			LicenseDaoImpl licenseDao = new LicenseDaoImpl();
			licenseDao.setDataSource(dataSource);
			assertFalse(licenseDao.isLicenseValid());
		} finally {
			server.delete();
		}
	}
}
