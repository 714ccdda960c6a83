/*
 * Checks that HttpSessionService records a user name and a security context in its session, and
 * answers whether each is there.
 */
package com.ralnoro.mfg.core.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.svcs.authentication.client.SecurityContext;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class HttpSessionServiceTest {

	@Test
	public void keepsTrackOfTheUserInTheSession() {
		HttpSessionService sessionService = new HttpSessionService();
		sessionService.setSession(new MockHttpSession());
		// An empty anonymous subclass; a second such instance, never added, must not count as
		// being in the session.
		SecurityContext securityContext = new SecurityContext() {
		};

		sessionService.addUserToSession("anna");
		sessionService.addUserToSession(securityContext);

		assertTrue(sessionService.isUserInSession("anna"));
		assertFalse(sessionService.isUserInSession("bert"));
		assertTrue(sessionService.isUserInSession(securityContext));
		assertFalse(sessionService.isUserInSession(new SecurityContext() {
		}));
	}
}
