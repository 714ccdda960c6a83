/*
 * Defines object locking operations: locking and unlocking an object, named by id and type, for a
 * user; releasing all of a user's locks; and asking whether, and by whom, an object is locked.
 */
package com.ralnoro.mfg.core.objectlocking.service;

import java.util.List;

public interface ObjectLockingService {

	public void lockObject(Integer objectId, String objectType, String userName);
	
	public void unlockObject(Integer objectId, String objectType, String userName);
	
	public void unlockAllObjects(String userName);
	
	public boolean isObjectLockedByOtherUser(Integer objectId, String objectType, String userName);
	
	public boolean isObjectLocked(Integer objectId, String objectType);
	
	public List<String> objectLockedBy(Integer objectId, String objectType);
	
	public String listOfOtherUserLockedObject(Integer objectId, String objectType, String userName);
	
	public String listOfAllUserLockedObject(Integer objectId, String objectType);
}
