package com.ralnoro.services.discovery;

/**
 * Stand-in for the platform's service template: the types a looked-up service must implement.
 */
public class ServiceTemplate {

	private final Class[] types;

	public ServiceTemplate(Class[] types) {
		this.types = types;
	}

	public Class[] getTypes() {
		return types;
	}
}
