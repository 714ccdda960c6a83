/*
 * Per-call holder of input values, the names and types of outputs wanted, and the map the
 * executing implementation fills with results. The package-private accessors hand out the live
 * maps, so implementations in this package read and write them directly.
 */
package com.ralnoro.mfg.core.storedproc;

import java.util.HashMap;

public class StoredProcConfig
{
	private HashMap<String, Object> inputParametersMap = new HashMap<String,Object>();
	private HashMap<String, Object> outputParametersMap = new HashMap<String,Object>();
	private HashMap<String, Class> outputParametersTypeMap = new HashMap<String,Class>();

	public void declareInputParameter(String name, Object value){
		inputParametersMap.put(name,value);
	}

	public void declareOutputParameter(String name)
	{
		// Object.class makes the adapter store the raw string it receives.
		declareOutputParameter(name, Object.class);
	}

	public void declareOutputParameter(String name, Class type)
	{
		outputParametersTypeMap.put(name, type);
	}

	public Object getOutputParameter(String parameterName)
	{
		// Returns null until an execution has filled the map, or when the name was never returned.
		return outputParametersMap.get(parameterName);
	}

	/**
	 * Returns the live map, so changes made by the caller affect this config.
	 */
	HashMap<String, Object> getInputParametersMap()
	{
		return inputParametersMap;
	}

	/**
	 * Replaces the map. Passing null would break the executors that iterate over it.
	 */
	void setInputParametersMap(HashMap<String, Object> inputParametersMap)
	{
		this.inputParametersMap = inputParametersMap;
	}

	HashMap<String, Object> getOutputParametersMap()
	{
		return outputParametersMap;
	}

	void setOutputParametersMap(HashMap<String, Object> outputParametersMap)
	{
		this.outputParametersMap = outputParametersMap;
	}

	HashMap<String, Class> getOutputParametersTypeMap()
	{
		return outputParametersTypeMap;
	}

	void setOutputParametersTypeMap(HashMap<String, Class> outputParametersTypeMap)
	{
		this.outputParametersTypeMap = outputParametersTypeMap;
	}

}
