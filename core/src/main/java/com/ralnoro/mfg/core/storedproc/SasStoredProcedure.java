/*
 * Contract for declaring parameters, running a named stored process and reading its outputs.
 * execute(StoredProcConfig) carries the parameters per call, while the deprecated forms use state
 * kept by the implementation.
 */
package com.ralnoro.mfg.core.storedproc;

public interface SasStoredProcedure {

	boolean isSynchronous();

	void setSynchronous(boolean synchronous);

	String getName();

	void setName(String name);

	void declareInputParameter(String name, Object value);

	@Deprecated
	void declareOutputParameter(String name);
	@Deprecated
	void declareOutputParameter(String name, Class type);
    @Deprecated
	void execute() throws Exception;

	void execute(StoredProcConfig storedProcConfig) throws Exception;

	Object getOutputParameter(String name);

	void clearAllParameters();

}
