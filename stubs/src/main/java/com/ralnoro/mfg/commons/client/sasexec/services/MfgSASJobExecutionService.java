package com.ralnoro.mfg.commons.client.sasexec.services;

import com.ralnoro.mfg.commons.client.exception.MfgCommonsException;
import com.ralnoro.mfg.commons.client.sasexec.JobExecutionSummary;
import com.ralnoro.mfg.commons.client.sasexec.jobs.AbstractQueueableSASStoredProcessJob;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform's job execution service. No SAS code runs: each job gets a new execution id, and
 * its output parameters are its input parameters of the same names.
 */
public class MfgSASJobExecutionService {

	private final AtomicLong lastExecutionId = new AtomicLong();

	public JobExecutionSummary submitWithWait(AbstractQueueableSASStoredProcessJob job, boolean wait) throws MfgCommonsException {
		submitAsync(job);
		Map<String, String> outputs = new HashMap<String, String>();
		for (String name : job.getOutputParameterNames()) {
			outputs.put(name, job.getInputParameters().get(name));
		}
		return new JobExecutionSummary(job.getExecutionJobId(), outputs);
	}

	public void submitAsync(AbstractQueueableSASStoredProcessJob job) throws MfgCommonsException {
		job.setExecutionJobId(String.valueOf(lastExecutionId.incrementAndGet()));
	}
}
