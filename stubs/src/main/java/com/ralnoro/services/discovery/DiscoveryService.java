package com.ralnoro.services.discovery;

import com.ralnoro.services.deployment.ServiceLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the platform's discovery service. The default instance already holds the in-memory metadata
 * server's information, user and session services.
 */
public class DiscoveryService implements LocalDiscoveryServiceInterface {

	private static final DiscoveryService DEFAULT_INSTANCE = new DiscoveryService();

	static {
		ServiceLoader.lookupRemoteDiscoveryServices(null, DEFAULT_INSTANCE);
	}

	private final List<Object> services = new CopyOnWriteArrayList<Object>();

	public static LocalDiscoveryServiceInterface defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public void addService(Object service) {
		if (!services.contains(service)) {
			services.add(service);
		}
	}

	public Object findService(ServiceTemplate template) {
		for (Object service : services) {
			boolean implementsAll = true;
			for (Class type : template.getTypes()) {
				implementsAll = implementsAll && type.isInstance(service);
			}
			if (implementsAll) {
				return service;
			}
		}
		return null;
	}
}
