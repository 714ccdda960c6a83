/*
 * Tests ObjectLockingServiceImpl's lock table, where a lock is keyed by object id and object type
 * and several users may hold the same object. It covers the query methods, the per-user release
 * with blank names, and reads made while another thread locks and unlocks.
 */
package com.ralnoro.mfg.core.objectlocking.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ObjectLockingServiceImplTest {

	private final ObjectLockingServiceImpl service = new ObjectLockingServiceImpl();

	@Test
	public void twoUsersLockTheSameObject() {
		service.lockObject(7, "plan", "anna");
		service.lockObject(7, "plan", "bert");
		service.lockObject(8, "plan", "bert");

		// Lockers come back in locking order, and the list string joins them with commas and no
		// spaces.
		assertEquals(Arrays.asList("anna", "bert"), service.objectLockedBy(7, "plan"));
		assertTrue(service.isObjectLockedByOtherUser(7, "plan", "anna"));
		// The only lock on object 8 is the asking user's own, so no other user holds it.
		assertFalse(service.isObjectLockedByOtherUser(8, "plan", "bert"));
		// The type is part of the key: id 7 under another type is not locked.
		assertFalse(service.isObjectLocked(7, "model"));
		assertEquals("anna,bert", service.listOfAllUserLockedObject(7, "plan"));
		assertEquals("bert", service.listOfOtherUserLockedObject(7, "plan", "anna"));

		service.unlockObject(7, "plan", "anna");
		assertEquals("bert", service.listOfAllUserLockedObject(7, "plan"));
	}

	@Test
	public void unlockAllObjectsReleasesOnlyThatUsersLocks() {
		service.lockObject(7, "plan", "anna");
		service.lockObject(8, "plan", "anna");
		service.lockObject(7, "plan", "bert");

		// Empty and null user names release nothing.
		service.unlockAllObjects("");
		service.unlockAllObjects(null);
		assertEquals("anna,bert", service.listOfAllUserLockedObject(7, "plan"));

		service.unlockAllObjects("anna");
		assertFalse(service.isObjectLocked(8, "plan"));
		assertEquals("bert", service.listOfAllUserLockedObject(7, "plan"));
	}

	@Test
	public void locksAreAskedForWhileAnotherUserLocksAndUnlocks() throws Exception {
		// A thousand locks by one user; then another thread repeatedly locks and releases an
		// object of type model, while this thread keeps asking about id 1000 of type plan, which
		// is never locked. A wrong true, or an exception thrown by the query in this thread, fails
		// the test.
		for (int objectId = 0; objectId < 1000; objectId++) {
			service.lockObject(objectId, "plan", "anna");
		}
		Thread otherUser = new Thread() {
			@Override
			public void run() {
				for (int round = 0; round < 2000; round++) {
					service.lockObject(1000, "model", "bert");
					service.unlockAllObjects("bert");
				}
			}
		};
		otherUser.start();
		while (otherUser.isAlive()) {
			assertFalse(service.isObjectLocked(1000, "plan"));
		}
		otherUser.join();
	}
}
