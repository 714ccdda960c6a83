package com.ralnoro.mfg.commons.client.sasexec.jobs;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's queueable stored process job.
 */
public abstract class AbstractQueueableSASStoredProcessJob {

	private String executionJobId;

	public abstract String getJobName();

	public abstract Map<String, String> getInputParameters();

	public abstract Set<String> getOutputParameterNames();

	public String getExecutionJobId() {
		return executionJobId;
	}

	public void setExecutionJobId(String executionJobId) {
		this.executionJobId = executionJobId;
	}
}
