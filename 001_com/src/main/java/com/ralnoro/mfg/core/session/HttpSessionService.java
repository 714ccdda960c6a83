package com.ralnoro.mfg.core.session;

import com.ralnoro.svcs.authentication.client.SecurityContext;

import javax.servlet.http.HttpSession;

public class HttpSessionService implements SessionService {

	private HttpSession session;
	
	public boolean isUserInSession(String userName) {
		return false;
	}

	public boolean isUserInSession(SecurityContext securityContext) {
		return false;
	}
	
	public void addUserToSession(String userName) {
		
	}

	public void addUserToSession(SecurityContext securityContext) {
		
	}
}
