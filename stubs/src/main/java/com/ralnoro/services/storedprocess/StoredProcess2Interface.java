package com.ralnoro.services.storedprocess;

import java.util.Map;

/**
 * Stand-in for the platform's stored process service object.
 */
public interface StoredProcess2Interface {

	void setParameterValues(Map parameterValues);

	Execution2Interface execute(boolean synchronous, Object resultsCallback, boolean wait, Object options);
}
