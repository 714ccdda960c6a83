package com.ralnoro.services.discovery;

/**
 * Stand-in for the platform's local discovery service.
 */
public interface LocalDiscoveryServiceInterface {

	Object findService(ServiceTemplate template);

	void addService(Object service);
}
