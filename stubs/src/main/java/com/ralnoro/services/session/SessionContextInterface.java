package com.ralnoro.services.session;

/**
 * Stand-in for the platform's session context.
 */
public interface SessionContextInterface {

	void lock(String owner);

	void setTimeoutDisabled(boolean timeoutDisabled);
}
