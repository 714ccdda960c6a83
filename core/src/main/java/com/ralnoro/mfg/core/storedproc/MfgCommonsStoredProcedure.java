/*
 * Describes one stored-process job for the job execution service, exposing the name, string inputs
 * and output names through the base class's overrides. The full path is fixed at the moment the
 * name is set.
 */
package com.ralnoro.mfg.core.storedproc;

import com.ralnoro.mfg.commons.client.sasexec.jobs.AbstractQueueableSASStoredProcessJob;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class MfgCommonsStoredProcedure extends AbstractQueueableSASStoredProcessJob
{
	private String name;
	private String path;
	private String spPath;
	private Logger logger = Logger.getLogger(MfgCommonsStoredProcedure.class);
    public MfgCommonsStoredProcedure(){
		logger.info("new instance of MfgCommonsStoredProcedure created");
    }
	public String getName()
	{
		return name;
	}
	/**
	 * spPath is computed from the current path, so setPath must come first. For example, path "/A"
	 * and name "B" give "/A/B". With no path set, the result is "null/B", and a later setPath does
	 * not update it.
	 */
	public void setName(String name)
	{
		this.name = name;
		spPath =  getPath()+"/"+this.name;
	}
	public String getPath()
	{
		return path;
	}
	public void setPath(String path)
	{
		this.path = path;
	}
	public String getStoredProcessPath()
	{
		return spPath;
	}
    @Override
    public String getJobName() {
        return name;
    }
    private Map<String, String> inputParamMap = new HashMap<String, String>();

	/**
	 * A repeated name overwrites the earlier value, and all values are strings.
	 */
	public void addInputParameter(String param, String paramValue) {
		inputParamMap.put(param, paramValue);
	}
    @Override
    public Map<String, String> getInputParameters() {
        return inputParamMap;
    }
    private Set<String> outputParamNames = new HashSet<String>();

	/**
	 * Adds to the existing set rather than replacing it, so repeated calls accumulate names and
	 * duplicates collapse.
	 */
	public void setOutputParamNames(Collection<String> outputParams) {
		outputParamNames.addAll(outputParams);
	}
    @Override
    public Set<String> getOutputParameterNames() {
        return outputParamNames;
    }

}
