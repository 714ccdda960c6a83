/*
 * Stores one process-wide ApplicationDataValidationResult in a static AtomicReference so any
 * thread reads the latest value; it is null until setResult is first called.
 */
package com.ralnoro.mfg.core.data.service.impl;

import java.util.concurrent.atomic.AtomicReference;

public final class ApplicationDataValidationResultHolder {
    private static AtomicReference<ApplicationDataValidationResult> result = new AtomicReference<ApplicationDataValidationResult>();

    public static ApplicationDataValidationResult getResult() {
	return result.get();
    }

    public synchronized static void setResult(
	    ApplicationDataValidationResult newValue) {
	result.set(newValue);
    }
}
