package com.ralnoro.services.storedprocess;

/**
 * Stand-in for the platform's stored process output parameter.
 */
public interface OutputParameterInterface {

	String getName();

	Object getTypedValue();
}
