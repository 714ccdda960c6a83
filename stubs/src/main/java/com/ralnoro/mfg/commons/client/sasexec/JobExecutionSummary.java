package com.ralnoro.mfg.commons.client.sasexec;

import java.util.Map;

/**
 * Stand-in for the platform's summary of a finished job.
 */
public class JobExecutionSummary {

	private final String jesId;
	private final Map<String, String> outputParameters;

	public JobExecutionSummary(String jesId, Map<String, String> outputParameters) {
		this.jesId = jesId;
		this.outputParameters = outputParameters;
	}

	public String getJesId() {
		return jesId;
	}

	public Map<String, String> getOutputParameters() {
		return outputParameters;
	}

	@Override
	public String toString() {
		return "JobExecutionSummary [jesId=" + jesId + ", outputParameters=" + outputParameters + "]";
	}
}
