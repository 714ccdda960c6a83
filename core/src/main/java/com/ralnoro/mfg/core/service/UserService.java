package com.ralnoro.mfg.core.service;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.entity.User;

/**
 * Looks up one User by SMC id or by userRk. Both lookups may throw MfgCoreException.
 */
public interface UserService {

    /**
     * Returns User based on the SMC user id.
     * @param smcId
     * @return User User
     * @throws MfgCoreException
     */
    User getUser(String smcId) throws MfgCoreException;

    /**
     * Helper method to get user based on the userRk
     * @param UserRk
     * @return User User
     * @throws MfgCoreException
     */
    User getUser(int UserRk) throws MfgCoreException;
}
