/*
 * Records and checks the signed-in user in an HttpSession, keeping the name and the
 * SecurityContext as two separate attributes, so each check only sees what its matching add
 * stored; setSession must be called first.
 */
package com.ralnoro.mfg.core.session;

import com.ralnoro.svcs.authentication.client.SecurityContext;

import javax.servlet.http.HttpSession;

public class HttpSessionService implements SessionService {

	private static final String USER_NAME_ATTRIBUTE = "sas.framework.user.name";

	private static final String SECURITY_CONTEXT_ATTRIBUTE = "sas.framework.SecurityContext";

	private HttpSession session;

	public void setSession(HttpSession session) {
		this.session = session;
	}
	
	public boolean isUserInSession(String userName) {
		// A null name returns false without reading the session; otherwise equals compares it with
		// the stored attribute, which may itself be absent.
		return userName != null && userName.equals(session.getAttribute(USER_NAME_ATTRIBUTE));
	}

	public boolean isUserInSession(SecurityContext securityContext) {
		return securityContext != null && securityContext.equals(session.getAttribute(SECURITY_CONTEXT_ATTRIBUTE));
	}
	
	public void addUserToSession(String userName) {
		session.setAttribute(USER_NAME_ATTRIBUTE, userName);
	}

	public void addUserToSession(SecurityContext securityContext) {
		session.setAttribute(SECURITY_CONTEXT_ATTRIBUTE, securityContext);
	}
}
