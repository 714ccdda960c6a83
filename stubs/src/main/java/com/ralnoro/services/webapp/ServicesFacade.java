package com.ralnoro.services.webapp;

import com.ralnoro.services.information.InMemoryInformationService;
import com.ralnoro.services.information.InformationServiceInterface;

/**
 * Stand-in for the platform's web application services facade.
 */
public class ServicesFacade {

	public static InformationServiceInterface getInformationService() {
		return InMemoryInformationService.getInstance();
	}
}
