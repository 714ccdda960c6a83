package com.ralnoro.mfg.core.smartobject;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;

/**
 * Inserts come in three forms: at the configured location, at a given TargetLocation, or at a
 * given location with a PermissionAssigner. Fetch works by smart type, by Filter, or by smart type
 * narrowed by a FetchFilter. Delete removes every object of a type, one object by type and name,
 * or the matches of a Filter. Every method takes a UserContextInterface for the information
 * service search, and each declares only SmartObjectException. The hooks it is handed (populator,
 * target location, permission assigner, fetch filter) throw plain Exception. An implementation
 * must therefore catch and wrap their checked exceptions, since they cannot pass through these
 * signatures. Fetch returns a wildcard list, so callers can read elements as MetadataInterface but
 * cannot add to it.
 */
public interface SmartObjectService {

    /**
     * Method for inserting a smartObject at configured location
     * 
     * @param populator
     *            SmartObjectDataPopulator
     * @param userContext
     *            UserContextInterface - userContext for informationservice search
     * @throws SmartObjectException
     */

    void insert(SmartObjectDataPopulator populator, UserContextInterface userContext) throws SmartObjectException;

    /**
     * Method for inserting a smartObject at the specified location
     * 
     * @param populator
     *            SmartObjectDataPopulator
     * @param targetLocation
     *            TargetLocation - target location
     * @param userContext
     *            UserContextInterface - userContext for informationservice search
     * @throws SmartObjectException
     */
    void insert(SmartObjectDataPopulator populator, TargetLocation targetLocation, UserContextInterface userContext) throws SmartObjectException;

    /**
     * Method for inserting a smartObject at the specified location
     * 
     * @param populator
     *            SmartObjectDataPopulator
     * @param targetLocation
     *            TargetLocation - target location
     * @param permissionAssigner
     *            PermissionAssigner - permission to be added to the newly inserted object
     * @param userContext
     *            UserContextInterface - userContext for informationservice search
     * @throws SmartObjectException
     */
    void insert(SmartObjectDataPopulator populator, TargetLocation targetLocation, PermissionAssigner permissionAssigner,
        UserContextInterface userContext) throws SmartObjectException;

    /**
     * Method for fetching smartObjects of a type from configured location
     * 
     * @param userContext
     *            UserContextInterface
     * @return List<? extends MetadataInterface> list of smartobjects of specified type
     * @throws SmartObjectException
     */
    List<? extends MetadataInterface> fetch(String smartType, UserContextInterface userContext) throws SmartObjectException;

    /**
     * Method for fetching smartObjects using UserContextInterface
     * 
     * @param userContext
     *            UserContextInterface - userContext for informationservice search
     * @return List<? extends MetadataInterface> list of smartobjects as per UserContextInterface search criteria
     * @throws SmartObjectException
     */
    List<? extends MetadataInterface> fetch(Filter filter, UserContextInterface userContext) throws SmartObjectException;

    /**
     * Return smart objects in which the caller has the required permission
     * 
     * @param smartType
     *            String
     * @param userContext
     *            UserContextInterface
     * @param fetchFilter
     *            FetchFilter
     * @return List<? extends MetadataInterface>
     * @throws SmartObjectException
     */
    List<? extends MetadataInterface> fetch(String smartType, UserContextInterface userContext, FetchFilter fetchFilter)
        throws SmartObjectException;

    /**
     * Method for deleting all smartObjects of a type from configured location
     * 
     * @param smartObjectType
     *            String
     * @param userContext
     *            UserContextInterface - userContext for informationservice search
     * @throws SmartObjectException
     */

    void deleteAll(String smartObjectType, UserContextInterface userContext) throws SmartObjectException;

    /**
     * Method for deleting a particular smartObject by name from configured location
     * 
     * @param smartObjectType
     *            String
     * @param smartObjectName
     *            String
     * @param userContext
     *            UserContextInterface - userContext for informationservice search
     * @throws SmartObjectException
     */

    void delete(String smartObjectType, String smartObjectName, UserContextInterface userContext) throws SmartObjectException;

    /**
     * Method for deleting smartObjects using a filter
     * 
     * @param filter
     *            Filter
     * @param userContext
     *            UserContextInterface - userContext for informationservice search
     * @throws SmartObjectException
     */

    void delete(Filter filter, UserContextInterface userContext) throws SmartObjectException;

}
