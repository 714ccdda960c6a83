/*
 * Gathers the outcome of several checks: a validity flag that starts true and can only be cleared,
 * and a growing list of failed table names or messages.
 */
package com.ralnoro.mfg.core.data.service.impl;

import java.util.ArrayList;
import java.util.List;

public class ApplicationDataValidationResult {
	private boolean result = true;
	private List<String> validationfailedTableNames = new ArrayList<String>();

	public boolean isValid() {
		return result;
	}

	public void setResult(boolean result) {
		// ANDs the new value into the stored one, so setResult(true), setResult(false),
		// setResult(true) leaves false.
		this.result = this.result && result;
	}

	public List<String> getValidationFailedTableNames() {
		return validationfailedTableNames;
	}

	public void addValidationFailedTableNames(
			List<String> validationFailedTableNames) {

		this.validationfailedTableNames.addAll(validationFailedTableNames);
	}
}
