package com.ralnoro.svcs.authentication.helper;

import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Stand-in for the platform's sign-in helper. Sign-in is not rebuilt: the local user is the one Spring
 * Security has authenticated in this thread, with a user context from the metadata server's user service.
 */
public class UserSessionFactory {

	public UserContextInterface getLocalUser() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication == null) {
			return null;
		}
		UserServiceInterface userService = (UserServiceInterface) DiscoveryService.defaultInstance().findService(
				new ServiceTemplate(new Class[] { UserServiceInterface.class }));
		return userService.newUser(authentication.getName(), null, null);
	}
}
