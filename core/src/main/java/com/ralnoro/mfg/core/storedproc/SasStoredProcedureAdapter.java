/*
 * Implements the contract on the job execution service. Each execute(config) builds a fresh job
 * from the path, the name and the stringified inputs, then submits it either waiting or
 * asynchronously. For a waiting run, it converts the returned string outputs into the config by
 * declared type. execute() copies the declarations held here into a new config and copies the
 * results back. The service must be set before any execute.
 */
package com.ralnoro.mfg.core.storedproc;

import com.ralnoro.mfg.commons.client.exception.MfgCommonsException;
import com.ralnoro.mfg.commons.client.sasexec.JobExecutionSummary;
import com.ralnoro.mfg.commons.client.sasexec.services.MfgSASJobExecutionService;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContextHolder;

public class SasStoredProcedureAdapter implements SasStoredProcedure
{

	private String name;
	private boolean synchronous = true;
	private HashMap<String, Object> _inputParametersMap = new HashMap<String,Object>();
	private HashMap<String, Object> _outputParametersMap = new HashMap<String,Object>();
	/**
	 * Declared output names with their types. Only these names are read back after a synchronous
	 * run.
	 */
	private HashMap<String, Class> _outputParametersTypeMap = new HashMap<String,Class>();

	private String path;

	private MfgSASJobExecutionService service;

	private Logger logger = Logger.getLogger(SasStoredProcedureAdapter.class);

	/**
	 * Leaves name, path and service unset; they must be filled through the setters.
	 */
	protected SasStoredProcedureAdapter() {



	}

	/**
	 * The path stays null, so the job's stored-process path becomes "null/" followed by the name.
	 */
	public SasStoredProcedureAdapter(String name) {

		clearAllParameters();
		setName(name);

	}

	public SasStoredProcedureAdapter(String path, String name) {

		setPath(path);
		setName(name);

	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public MfgSASJobExecutionService getService() {
		return service;
	}

	public void setService(MfgSASJobExecutionService service) {
		this.service = service;
	}

	@Override
	public void declareInputParameter(String name, Object value)
	{
		_inputParametersMap.put(name,value);
	}

	@Override
	public void declareOutputParameter(String name)
	{
		// With Object.class, the output is stored as the raw returned string.
		declareOutputParameter(name, Object.class);
	}

	@Override
	public void declareOutputParameter(String name, Class type)
	{
		_outputParametersTypeMap.put(name, type);
	}

	@Override
	public Object getOutputParameter(String parameterName)
	{
		return _outputParametersMap.get(parameterName);
	}

	public void clearAllParameters() {
		_inputParametersMap.clear();
		_outputParametersMap.clear();
		_outputParametersTypeMap.clear();
	}

	@Override
	public void execute() throws Exception
	{
		/*
         * Clear any configuration of previous succesful run.
         */
		_outputParametersMap.clear();

		StoredProcConfig config = new StoredProcConfig();

		for (Map.Entry<String, Object> entry : _inputParametersMap.entrySet())
		{
			config.declareInputParameter(entry.getKey(), entry.getValue());
		}

		for (Map.Entry<String, Class> entry : _outputParametersTypeMap.entrySet())
		{
			config.declareOutputParameter(entry.getKey(), entry.getValue());
		}

		execute(config);
		// After an asynchronous run the config's map is empty, so nothing is copied.
		_outputParametersMap.putAll(config.getOutputParametersMap());
		/*
         * If execution is a success, clear the input parameters
         * and the output parameter types.
         */
		_inputParametersMap.clear();
		_outputParametersTypeMap.clear();
	}

	@Override
	public void execute(StoredProcConfig storedProcConfig) throws Exception
	{

		MfgCommonsStoredProcedure storedProcess = new MfgCommonsStoredProcedure();

		storedProcess.setPath(getPath());

		storedProcess.setName(this.name);

		String inputParams="";

		for ( Map.Entry<String, Object> entry: storedProcConfig.getInputParametersMap().entrySet() )
		{
			String param=entry.getKey();
			// Every input becomes a string, and a null value throws a NullPointerException here.
			String paramValue= entry.getValue().toString();
			inputParams=inputParams+"InputParamName="+param+" InputParamValue="+paramValue+"\n";
			storedProcess.addInputParameter(param, paramValue);
		}

		storedProcess.setOutputParamNames(storedProcConfig.getOutputParametersTypeMap().keySet());

		// Throws a NullPointerException before submission if the security context holds no
		// authentication.
		logger.info("executing execute() sync="+isSynchronous()+"\n"+"Stored process name = "+this.getName()+" Path = "+storedProcess.getPath()+"\n"+"With InputParams="+inputParams+"With Principal User= "+SecurityContextHolder.getContext().getAuthentication().getName());

		if(isSynchronous()) {

			String outputParams="";
			JobExecutionSummary executionResult= executeSynch(storedProcess);
			// With a null result, the config's outputs are left as they were, not cleared.
			if (executionResult!=null) {
				logger.info("Sync JobId="+executionResult.getJesId());
				Map<String, String> outputParameters = executionResult.getOutputParameters();


				Map<String, Object> configOutputParametersMap = storedProcConfig.getOutputParametersMap();
				configOutputParametersMap.clear();

				// Only declared names are filled, and a name missing from the result maps to null.
				// With an Integer type, "42" becomes 42, while a value like "4.2" throws a
				// NumberFormatException.
				for ( Map.Entry<String, Class> entry: storedProcConfig.getOutputParametersTypeMap().entrySet() )
				{
					String parameterName= entry.getKey();
					String outputParameterValue= outputParameters.get(parameterName);
					outputParams= outputParams+"outputParameterName ="+parameterName+" , outputParameterValue ="+outputParameterValue+"\n";

					if(Integer.class.isAssignableFrom(entry.getValue())){
						configOutputParametersMap.put(parameterName,outputParameterValue==null ? null : Integer.parseInt(outputParameterValue));
					}else{
						configOutputParametersMap.put(parameterName,outputParameterValue);
					}


					logger.info("executed stored process ="+this.getName()+"\n"+"Output Params="+outputParams);
				}

			}
			logger.info("JobExecutionSummary result="+executionResult);
		}//sync
		else{
			// Nothing is written to the config; only the returned job id is logged.
			String executionId= executeAsynch(storedProcess);
			logger.info("ASync JobId="+executionId);
		}
	}



	private JobExecutionSummary executeSynch(MfgCommonsStoredProcedure storedProcess) throws MfgCommonsException {
		try {

			// Submits and waits for the job's summary, passing any MfgCommonsException straight
			// on.
			return service.submitWithWait(storedProcess, true);

		} catch (MfgCommonsException e) {
			throw e;
		}

	}

	private String executeAsynch(MfgCommonsStoredProcedure storedProcess) throws MfgCommonsException {
		try {

			service.submitAsync(storedProcess);
			// The id is read from the job after submitAsync returns.
			return storedProcess.getExecutionJobId();
		} catch (MfgCommonsException e) {
			throw e;
		}
	}



}
