package com.ralnoro.services.storedprocess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a stored process on the stored process server. No SAS code runs: an execution completes
 * with status 3 and hands the input parameters back as output parameters.
 */
public class StoredProcessStandIn implements StoredProcess2Interface {

	private static final int COMPLETED = 3;

	private final Map<Object, Object> parameterValues = new HashMap<Object, Object>();

	public void setParameterValues(Map values) {
		parameterValues.putAll(values);
	}

	public Execution2Interface execute(boolean synchronous, Object resultsCallback, boolean wait, Object options) {
		final List<OutputParameterInterface> outputs = new ArrayList<OutputParameterInterface>();
		for (final Map.Entry<Object, Object> entry : parameterValues.entrySet()) {
			outputs.add(new OutputParameterInterface() {
				public String getName() {
					return String.valueOf(entry.getKey());
				}

				public Object getTypedValue() {
					return entry.getValue();
				}
			});
		}
		return new Execution2Interface() {
			public int getStatus() {
				return COMPLETED;
			}

			public List<OutputParameterInterface> getOutputParameters() {
				return outputs;
			}
		};
	}
}
