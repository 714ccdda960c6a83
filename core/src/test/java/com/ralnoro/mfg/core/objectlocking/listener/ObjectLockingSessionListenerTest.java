/*
 * Checks that when a session ends, the locking session listener releases the locks of the user
 * named in that session's user name attribute, and keeps another user's lock on the same object.
 * The session is created on the application's servlet context, because the listener is constructed
 * directly and is given nothing else.
 */
package com.ralnoro.mfg.core.objectlocking.listener;

import static org.junit.Assert.assertEquals;

import com.ralnoro.mfg.core.WebApplication;
import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;

import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.context.WebApplicationContext;

public class ObjectLockingSessionListenerTest {

	@Test
	public void endingSessionReleasesOnlyThatUsersLocks() {
		WebApplicationContext context = WebApplication.context();
		ObjectLockingService objectLockingService = context.getBean("objectLockingService", ObjectLockingService.class);
		objectLockingService.lockObject(5, "model", "anna");
		objectLockingService.lockObject(5, "model", "bert");
		MockHttpSession session = new MockHttpSession(context.getServletContext());
		session.setAttribute("sas.framework.user.name", "anna");

		new ObjectLockingSessionListener().sessionDestroyed(new HttpSessionEvent(session));

		assertEquals("bert", objectLockingService.listOfAllUserLockedObject(5, "model"));
		// The remaining lock is released so the shared locking bean holds nothing from this test.
		objectLockingService.unlockAllObjects("bert");
	}
}
