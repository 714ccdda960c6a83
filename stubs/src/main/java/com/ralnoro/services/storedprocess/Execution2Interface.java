package com.ralnoro.services.storedprocess;

import java.util.List;

/**
 * Stand-in for the platform's stored process execution.
 */
public interface Execution2Interface {

	int getStatus();

	List<OutputParameterInterface> getOutputParameters();
}
