/*
 * Declares two database installation checks, each returning an ApplicationDataValidationResult or
 * throwing MfgCoreException, plus two fixed string keys for a validation flag and its error
 * message.
 */
package com.ralnoro.mfg.core.data.service;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.data.service.impl.ApplicationDataValidationResult;

public interface ApplicationDataValidationService {
    public static final String DATA_VALIDATION_SESSION_PARAMETER = "com.ralnoro.mfg.core.application.data.validation";
    public static final String DATA_VALIDATION_ERROR_MSG_SESSION_PARAMETER = "com.ralnoro.mfg.core.application.data.validation.errorMsg";
    public ApplicationDataValidationResult isDataBaseInstallationComplete() throws MfgCoreException;
    public ApplicationDataValidationResult isConsensusDataBaseInstallationComplete() throws MfgCoreException;
}
