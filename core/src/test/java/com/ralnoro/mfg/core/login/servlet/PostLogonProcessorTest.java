/*
 * Tests the handler that runs after a successful login. When the licence is refused, it forwards
 * to the licence error page. Otherwise it validates the database, stores the validation flag, the
 * error message and the user name in the session, releases the user's object locks and forwards to
 * the home page. Each test signs a user in the way Spring Security would and calls the processor
 * directly. Tests that need a valid licence or an unreachable database swap the processor's
 * collaborators and restore them in finally, because the processor comes from the context that all
 * tests share.
 */
package com.ralnoro.mfg.core.login.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralnoro.mfg.core.WebApplication;
import com.ralnoro.mfg.core.data.service.ApplicationDataValidationService;
import com.ralnoro.mfg.core.data.service.impl.ApplicationDataValidationResultHolder;
import com.ralnoro.mfg.core.data.service.impl.ApplicationDataValidationServiceImpl;
import com.ralnoro.mfg.core.license.LicenseService;
import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;

import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.web.context.WebApplicationContext;

public class PostLogonProcessorTest {

	private final WebApplicationContext context = WebApplication.context();

	private final PostLogonProcessor processor = context.getBean("postLogonProcessor", PostLogonProcessor.class);

	/**
	 * Request and response are fields so that logOn and the assertions on the forwarded URL use
	 * the same pair. JUnit creates a fresh pair for each test method.
	 */
	private final MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());

	private final MockHttpServletResponse response = new MockHttpServletResponse();

	/** Signs the user in as Spring Security does, then calls the handler as the login's success does. */
	private HttpSession logOn(String userName) throws Exception {
		SecurityContext securityContext = new SecurityContextImpl();
		securityContext.setAuthentication(new UsernamePasswordAuthenticationToken(userName, null, AuthorityUtils
				.createAuthorityList("ROLE_USER")));
		// The security context is set both on the thread's holder and in the session under Spring
		// Security's default attribute name, so either place the processor reads holds the user.
		SecurityContextHolder.setContext(securityContext);
		request.getSession().setAttribute("SPRING_SECURITY_CONTEXT", securityContext);
		processor.handleRequest(request, response);
		return request.getSession();
	}

	@Test
	public void refusedLicenceShowsTheLicenceErrorPage() throws Exception {
		LicenseService licenseService = context.getBean("licenseService", LicenseService.class);
		// Waits until the shared licence service reports the refusal, so the forward is not
		// decided by a race with its check.
		for (int tries = 0; tries < 100 && licenseService.isLicenseValid(); tries++) {
			Thread.sleep(50);
		}
		HttpSession session = logOn("sasdemo");
		assertEquals("/jsp/licenseError.jsp", response.getForwardedUrl());
		// The user name is stored only after the licence check passes, so a refused login leaves
		// it unset.
		assertEquals(null, session.getAttribute("sas.framework.user.name"));
	}

	@Test
	public void behindTheLicenceCheckTheSessionIsFilledAndTheHomePageShown() throws Exception {
		ObjectLockingService objectLockingService = context.getBean("objectLockingService", ObjectLockingService.class);
		// A lock held under the same name the user logs on with; the processor is expected to
		// release it.
		objectLockingService.lockObject(1, "plan", "DOMAIN\\sasdemo");
		LicenseService refusing = processor.getLicenseService();
		processor.setLicenseService(new LicenseService() {
			public boolean isLicenseValid() {
				return true;
			}
		});
		try {
			HttpSession session = logOn("DOMAIN\\sasdemo");
			assertEquals("/jsp/DDCFHome.jsp", response.getForwardedUrl());
			assertEquals(true, session.getAttribute("com.ralnoro.mfg.core.application.data.validation"));
			// The session holds the logon name with its backslash doubled, not the name exactly as
			// given.
			assertEquals("DOMAIN\\\\sasdemo", session.getAttribute("sas.framework.user.name"));
			// When validation passes, the error message is an empty string, not null.
			assertEquals("", session.getAttribute("com.ralnoro.mfg.core.application.data.validation.errorMsg"));
			assertFalse(objectLockingService.isObjectLocked(1, "plan"));
		} finally {
			processor.setLicenseService(refusing);
		}
	}

	@Test
	public void databaseThatCannotBeCheckedCountsAsNotValidated() throws Exception {
		// The result holder is shared through static calls, so it is cleared first to keep a
		// result from an earlier test from being reused.
		ApplicationDataValidationResultHolder.setResult(null);
		ApplicationDataValidationService validationService = processor.getApplicationDataValidationService();
		ApplicationDataValidationServiceImpl unreachable = new ApplicationDataValidationServiceImpl();
		// IFEXISTS=TRUE makes H2 refuse to create the in-memory database, so every connection
		// fails and validation cannot run.
		unreachable.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:unreachable;IFEXISTS=TRUE"));
		LicenseService refusing = processor.getLicenseService();
		processor.setLicenseService(new LicenseService() {
			public boolean isLicenseValid() {
				return true;
			}
		});
		processor.setApplicationDataValidationService(unreachable);
		try {
			HttpSession session = logOn("sasdemo");
			assertEquals("/jsp/DDCFHome.jsp", response.getForwardedUrl());
			// A database that cannot be checked still leads to the home page, but the session's
			// validation flag is false.
			assertEquals(false, session.getAttribute("com.ralnoro.mfg.core.application.data.validation"));
		} finally {
			processor.setLicenseService(refusing);
			processor.setApplicationDataValidationService(validationService);
		}
	}
}
