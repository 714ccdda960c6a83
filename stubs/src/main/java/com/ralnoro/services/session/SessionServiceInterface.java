package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

/**
 * Stand-in for the platform's session service.
 */
public interface SessionServiceInterface {

	SessionContextInterface newSessionContext(UserContextInterface userContext);
}
