/*
 * Implements the stored-procedure contract without running anything: each call is only logged at
 * info level. Getters return false or null, and setters keep nothing.
 */
package com.ralnoro.mfg.core.storedproc;

import java.util.Map;

import org.apache.log4j.Logger;

public class DummySasStoredProcedure implements SasStoredProcedure
{
	private Logger logger = Logger.getLogger(DummySasStoredProcedure.class);
	private MfgCommonsStoredProcedure storedProcess;

	public DummySasStoredProcedure()
	{

	}
	public DummySasStoredProcedure(String storedProcName)
	{
		logger.info("DummySasStoredProcedure.DummySasStoredProcedure() stored proc name = "+storedProcName);
	}

	@Override
	public void declareInputParameter(String name, Object value)
	{
		logger.info("DummySasStoredProcedure.declareInputParameter() name = "+name + " , value = "+value);
	}

	@Override
	public void declareOutputParameter(String name)
	{
		logger.info("DummySasStoredProcedure.declareOutputParameter() name = "+name);
	}


	@Override
	public void clearAllParameters()
	{
		logger.info("DummySasStoredProcedure.clearAllParameters()");
	}

	@Override
	public void execute() throws Exception
	{

		// getName() here always yields null and isSynchronous() always yields false, so the log
		// line shows those fixed values whatever was set.
		logger.info("DummySasStoredProcedure.execute() name = "+getName() + " ,synchronous = "+isSynchronous());
	}

	@Override
	public boolean isSynchronous()
	{
		return false;
	}

	@Override
	public void setSynchronous(boolean synchronous)
	{

	}

	@Override
	public String getName()
	{
		return null;
	}

	@Override
	public void setName(String storedProcName)
	{

	}

	@Override
	public void declareOutputParameter(String name, Class type)
	{

	}

	@Override
	public Object getOutputParameter(String name)
	{
		return null;
	}

	public MfgCommonsStoredProcedure getStoredProcess()
	{
		return storedProcess;
	}

	/**
	 * The argument is dropped, so getStoredProcess keeps returning the field's initial null.
	 */
	public void setStoredProcess(MfgCommonsStoredProcedure storedProcess)
	{

	}

	@Override
	public void execute(StoredProcConfig storedProcConfig) throws Exception
	{
		// Only the config's inputs are logged, one line per entry. Its output map is never
		// written, so callers reading outputs after this run get null for every name. A null
		// config causes a NullPointerException here.
		Map<String,Object> inputParametersMap = storedProcConfig.getInputParametersMap();
		for (Map.Entry<String, Object> entry : inputParametersMap.entrySet())
		{
			logger.info("DummySasStoredProcedure.execute() name = "+entry.getKey() + " , value ="+entry.getValue());
		}
	}
}
