package com.ralnoro.services.deployment;

import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.information.InMemoryInformationService;
import com.ralnoro.services.user.InMemoryUserService;

/**
 * Stand-in for the platform's service loader: adds the in-memory metadata server's services.
 */
public class ServiceLoader {

	private static final InMemoryUserService USER_SERVICE = new InMemoryUserService();

	/**
	 * This stub ignores the source; the platform looks the services up through it.
	 */
	public static void lookupRemoteDiscoveryServices(MetadataSourceInterface source, LocalDiscoveryServiceInterface discoveryService) {
		discoveryService.addService(InMemoryInformationService.getInstance());
		discoveryService.addService(USER_SERVICE);
	}
}
