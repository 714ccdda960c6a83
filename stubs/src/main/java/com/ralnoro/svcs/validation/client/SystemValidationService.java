package com.ralnoro.svcs.validation.client;

/**
 * Stand-in for the licence server. It always refuses: no product is licensed here.
 */
public class SystemValidationService implements SystemValidationServiceInterface {

	public void clear() {
	}

	public boolean check(String product) {
		return false;
	}
}
