package com.ralnoro.svcs.validation.client;

/**
 * Stand-in for the platform's licence (system validation) service.
 */
public interface SystemValidationServiceInterface {

	void clear();

	boolean check(String product);
}
