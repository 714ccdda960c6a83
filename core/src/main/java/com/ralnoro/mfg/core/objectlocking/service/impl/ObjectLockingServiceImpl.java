/*
 * Keeps object locks in memory as entries of object id, object type and user name in one list,
 * which every public method reads or changes while holding the instance's monitor. Several users
 * may hold the same object at once: locking only skips an exact duplicate entry, and the query
 * methods gather all entries for an id and type, sometimes leaving out one user. Unlocking removes
 * one exact entry, or all entries under a user name.
 */
package com.ralnoro.mfg.core.objectlocking.service.impl;

import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ObjectLockingServiceImpl implements ObjectLockingService {
	
	/**
	 * Entries are unique by equals, since lockObject checks contains before adding.
	 */
	private Vector<LockingKey> objectHolder = new Vector<LockingKey>();
	
	private static Logger logger = Logger.getLogger(ObjectLockingServiceImpl.class);

	/**
	 * Adds an entry unless this same user already holds this object; entries of other users are
	 * not checked.
	 */
	public synchronized void lockObject(Integer objectId, String objectType, String userName){
		LockingKey key = new LockingKey(objectId, objectType, userName);
		if(!objectHolder.contains(key)){
			objectHolder.add(key);
			logger.info("Object[Type:"+objectType+" , Id:"+objectId+"] is locked by user :"+userName);
		}
	}

	public synchronized void unlockObject(Integer objectId, String objectType, String userName) {
		LockingKey key = new LockingKey(objectId, objectType, userName);
		// Vector.remove uses LockingKey.equals, so only the entry with the same id, type and user
		// is removed.
		if(objectHolder.remove(key)){
			logger.info("Object[Type:"+objectType+" , Id:"+objectId+"] is locked by user :"+userName);
		}
	}

	/**
	 * Returns true as soon as one entry for this object has a different user name; it returns
	 * false when no entry matches or only the given user holds the object.
	 */
	public synchronized boolean isObjectLockedByOtherUser(Integer objectId, String objectType, String userName) {
		ListIterator<LockingKey> iterator = objectHolder.listIterator();
		while(iterator.hasNext()){
			LockingKey key = iterator.next();
			if(key.matchById(objectId, objectType)){
				if(!key.userName.equals(userName)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public synchronized boolean isObjectLocked(Integer objectId, String objectType) {
		
		ListIterator<LockingKey> iterator = objectHolder.listIterator();
		while(iterator.hasNext()){
			LockingKey key = iterator.next();
			if(key.matchById(objectId, objectType)){				
					return true;				
			}
		}
		
		return false;
	}	
	
	
	public synchronized List<String> objectLockedBy(Integer objectId, String objectType) {
		List<String> users = new ArrayList<String>();
		ListIterator<LockingKey> iterator = objectHolder.listIterator();
		while(iterator.hasNext()){
			LockingKey key = iterator.next();
			if(key.matchById(objectId, objectType)){				
					users.add(key.userName);				
			}
		}
		
		return users;
	}

	@Override
	public synchronized String listOfOtherUserLockedObject(Integer objectId, String objectType, String userName) {
		List<String> users = new ArrayList<String>();
		ListIterator<LockingKey> iterator = objectHolder.listIterator();
		while(iterator.hasNext()){
			LockingKey key = iterator.next();
			if(key.matchById(objectId, objectType)){
				if(!key.userName.equals(userName)){
					users.add(key.userName);
				}
			}
		}
		
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<users.size(); i++){
			if(i!=0){
				sb.append(",");
			}
			sb.append(users.get(i));
		}
		
		return sb.toString();
	}

	@Override
	public synchronized String listOfAllUserLockedObject(Integer objectId, String objectType) {
		List<String> users = new ArrayList<String>();
		ListIterator<LockingKey> iterator = objectHolder.listIterator();
		while(iterator.hasNext()){
			LockingKey key = iterator.next();
			if(key.matchById(objectId, objectType)){				
					users.add(key.userName);				
			}
		}
		
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<users.size(); i++){
			if(i!=0){
				sb.append(",");
			}
			sb.append(users.get(i));
		}
		
		return sb.toString();
	}

	@Override
	public synchronized void unlockAllObjects(final String userName) {
		
		List<LockingKey> keyList = new ArrayList<LockingKey>();
		
		// A null or empty user name removes nothing.
		if(userName!=null && !userName.equals("")){
			// Matching keys are gathered first and removed in a second pass, so removal does not
			// shift the indices this loop walks.
			for(int index=0; index<objectHolder.size(); index++){
				LockingKey key = objectHolder.get(index);
				if(key.userName.equals(userName))
					keyList.add(key);				
			}
			
			for(LockingKey i : keyList)
				objectHolder.remove(i);
			
			logger.info("Removed object which is locked by user :"+userName);
		}	
		
	}
	
	/**
	 * One lock entry: matchById compares only id and type, while equals and hashCode also compare
	 * the user and the owning service instance.
	 */
	private class LockingKey{
		private Integer objectId;
		private String objectType;
		private String userName;
		
		public LockingKey(Integer objectId, String objectType, String userName){
			this.objectId = objectId;
			this.objectType = objectType;
			this.userName = userName;
		}
		
		public boolean matchById(Integer objectId, String objectType){
			// Compares int values, so both ids must be non-null; 5 and a separate Integer holding
			// 5 still match.
			return this.objectId.intValue()==objectId.intValue() && this.objectType.equals(objectType);
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Because the outer instance is part of the hash and of equals, keys from two service
			// instances never count as equal.
			result = prime * result + getOuterType().hashCode();
			result = prime * result
					+ ((objectType == null) ? 0 : objectType.hashCode());
			result = prime * result
					+ ((objectId == null) ? 0 : objectId.hashCode());
			result = prime * result
					+ ((userName == null) ? 0 : userName.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			LockingKey other = (LockingKey) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (objectType == null) {
				if (other.objectType != null)
					return false;
			} else if (!objectType.equals(other.objectType))
				return false;
			if (objectId == null) {
				if (other.objectId != null)
					return false;
			} else if (!objectId.equals(other.objectId))
				return false;
			if (userName == null) {
				if (other.userName != null)
					return false;
			} else if (!userName.equals(other.userName))
				return false;
			return true;
		}	
		
		private ObjectLockingServiceImpl getOuterType() {
			return ObjectLockingServiceImpl.this;
		}
	}
	
}
