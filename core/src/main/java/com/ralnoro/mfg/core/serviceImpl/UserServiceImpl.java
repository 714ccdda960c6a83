/*
 * Looks up User records through the injected DAO with one equality filter, on smcId or on userRk,
 * and turns the result count into an outcome: one row is returned, none gives null, and more than
 * one throws MfgCoreException. setUserDao must be called before either lookup.
 */
package com.ralnoro.mfg.core.serviceImpl;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.entity.User;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.service.UserService;

import java.util.List;

/**
 * Wrapper Service to the actual DAO to give public methods only for the actions required
 * 
 * 
 */
public class UserServiceImpl implements UserService {

    /**
     * Generic DAO that runs the Criteria-based selects for both lookups.
     */
    private BaseHibernateDaoSupport<User> userDao;

    public BaseHibernateDaoSupport<User> getUserDao() {
        return userDao;
    }

    public void setUserDao(BaseHibernateDaoSupport<User> userDao) {
        this.userDao = userDao;
    }

    public User getUser(String smcId) throws MfgCoreException {
        Criteria criteria = new Criteria();
        criteria.filterBy("smcId", FilterCondition.EQUAL_TO, smcId);
        // TODO: Checkif this will require any other query parameters

        List<User> userList = userDao.select(criteria);
        // A null or empty result means no user and yields null; two or more rows for one smcId
        // throw rather than picking one.
        if (userList != null && userList.size() > 0) {
            if (userList.size() == 1) {
                return userList.get(0);
            } else {
                throw new MfgCoreException("Same SMC Id is mapped with multiple Row in user mapping table...");
            }
        }
        return null;
    }

    public User getUser(int userRk) throws MfgCoreException {
        Criteria criteria = new Criteria();
        criteria.filterBy("userRk", FilterCondition.EQUAL_TO, userRk);
        // TODO: Checkif this will require any other query parameters

        List<User> userList = userDao.select(criteria);
        // Same count handling as the smcId lookup, applied to the userRk filter.
        if (userList != null && userList.size() > 0) {
            if (userList.size() == 1) {
                return userList.get(0);
            } else {
                throw new MfgCoreException("Same userRk is mapped with multiple Row in user mapping table...");
            }
        }
        return null;
    }
}
