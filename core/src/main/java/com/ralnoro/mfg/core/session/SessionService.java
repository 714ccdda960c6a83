/*
 * Contract for putting a user into a session and testing whether one is there, either by user name
 * or by SecurityContext.
 */
package com.ralnoro.mfg.core.session;

import com.ralnoro.svcs.authentication.client.SecurityContext;

/**
 * All the methods required for SessionManagement are captured
 *
 */
public interface SessionService {
	
	public boolean isUserInSession(String userName);
	
	public boolean isUserInSession(SecurityContext securityContext);
	
	public void addUserToSession(String userName);
	
	public void addUserToSession(SecurityContext securityContext);

}
