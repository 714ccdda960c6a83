/*
 * Stores, finds and deletes metadata objects through the information service, keeping new ones in
 * a folder named by a TargetLocation. Insert looks up the folder by path, creating it and any
 * missing parents when the location allows, checks WriteMemberMetadata authorization, creates the
 * object, lets the populator fill it, updates it, adds it to the folder and then runs an optional
 * PermissionAssigner. Fetches search by filter, by PublicType or with a caller's FetchFilter, and
 * each delete fetches first and checks authorization object by object. The information service,
 * default target location and user session factory are injected through setters before use.
 */
package com.ralnoro.mfg.core.smartobject.impl;

import com.ralnoro.mfg.core.MetadataConfig;
import com.ralnoro.mfg.core.smartobject.FetchFilter;
import com.ralnoro.mfg.core.smartobject.PermissionAssigner;
import com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.smartobject.SmartObjectService;
import com.ralnoro.mfg.core.smartobject.TargetLocation;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathFilter;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.security.Permission;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Also implements PermissionAssigner, so an instance can be passed to its own insert to grant read
 * access to the local user.
 */
public class MetadataFolderSmartObjectServiceImpl implements SmartObjectService, PermissionAssigner
{
	private MetadataConfig metadataConfig;
    /**
     * Default folder location used by the insert overloads that take no TargetLocation.
     */
    private TargetLocation targetLocation;
    /**
     * Performs every search and object creation in this class.
     */
    private InformationServiceInterface informationService;
    /**
     * Supplies the local user whose identity assignPermission grants access to.
     */
    private UserSessionFactory userSessionFactory;
    public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}
	private static Logger logger =
        Logger.getLogger(MetadataFolderSmartObjectServiceImpl.class);
	
	/**
	 * @return the metadataConfig
	 */
	public MetadataConfig getMetadataConfig() {
		return metadataConfig;
	}

	/**
	 * @param metadataConfig the metadataConfig to set
	 */
	public void setMetadataConfig(MetadataConfig metadataConfig) {
		this.metadataConfig = metadataConfig;
	}

    /**
     * @return the targetLocation
     */
    public TargetLocation getTargetLocation() {
        return targetLocation;
    }

    /**
     * @param targetLocation
     *            the targetLocation to set
     */
    public void setTargetLocation(TargetLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    public void setInformationService(InformationServiceInterface informationService) {
        this.informationService = informationService;
    }
    
	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#insert(com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator, com.ralnoro.services.user.UserContextInterface)
	 */
	public void insert(SmartObjectDataPopulator smartObjectDataPopulator, UserContextInterface userContext) throws SmartObjectException
	{
		// Uses the injected default location and no permission assigner.
		insert(smartObjectDataPopulator, getTargetLocation(), null, userContext);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#insert(com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator, com.ralnoro.mfg.core.smartobject.TargetLocation, com.ralnoro.services.user.UserContextInterface)
	 */
	public void insert(SmartObjectDataPopulator smartObjectDataPopulator,
			TargetLocation targetLocation, UserContextInterface userContext)
			throws SmartObjectException {
		insert(smartObjectDataPopulator, targetLocation, null, userContext);
	}
	
	
	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#insert(com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator, com.ralnoro.mfg.core.smartobject.TargetLocation, com.ralnoro.mfg.core.smartobject.PermissionAssigner, com.ralnoro.services.user.UserContextInterface)
	 */
	public void insert(SmartObjectDataPopulator smartObjectDataPopulator,
			TargetLocation targetLocation, PermissionAssigner permissionAssigner, UserContextInterface userContext)
			throws SmartObjectException {
		
		SessionContextInterface sessionContext = null;
		try
		{
			sessionContext = userContext.getSessionContext();
			logger.info("session context " + sessionContext);
			// getURI() is called again for the lookup and the creation below, so a location should
			// return the same path on each call.
			logger.info("folder name = " + targetLocation.getURI());
			logger.info("create if target does not exist = " + targetLocation.createIfTargetDoesNotExist());
			FolderInterface folder = getFolderByName(targetLocation.getURI(),userContext);
			// A missing folder is created, parents included, only when the location allows it.
			if(folder == null && targetLocation.createIfTargetDoesNotExist()){
				folder = createFolder(targetLocation.getURI(), userContext);
			}
			// Authorization is checked on the folder before the new object is created.
			validatePermission(folder,"WriteMemberMetadata");
			final MetadataInterface smartObject = informationService.newMetadataInFolder(folder, folder.getRepository(), 
					smartObjectDataPopulator.getSmartType(), smartObjectDataPopulator.getName());
			// The populator fills the object before update() is called, and the object is added to
			// the folder only after that.
			smartObjectDataPopulator.populateData(smartObject);
			smartObject.update();
			folder.addItem(smartObject);
			// Runs last, so the assigner receives an object already placed in its folder.
			if(permissionAssigner != null){
				permissionAssigner.assignPermission(smartObject);
			}
		}
		catch(Exception e)
		{
			// Any failure, including one from the populator or assigner, is logged and rethrown as
			// SmartObjectException; steps already done, such as a created folder or updated
			// object, are not undone.
			logger.error(e.getMessage(), e);
			throw new SmartObjectException(e);
		}
	}

	/**
	 * Asks the entity whether the current user holds WriteMemberMetadata; an error from that check
	 * is logged and wrapped, and a false answer throws SmartObjectException naming the permission
	 * and entity.
	 */
	private void validatePermission(MetadataInterface metadataEntity, String permission) throws SmartObjectException{
		boolean isAuthorized = false;
		try {
			isAuthorized = metadataEntity.isAuthorized("WriteMemberMetadata");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new SmartObjectException(e);
		}
		if(!isAuthorized){
			throw new SmartObjectException("No permission "+permission+" available on " +
					"entity "+metadataEntity);
		}
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#fetch(java.lang.String, com.ralnoro.services.user.UserContextInterface)
	 */
	public List<? extends MetadataInterface> fetch(String smartType, UserContextInterface userContext) throws SmartObjectException 
	{
		// Matches objects whose PublicType equals the given type, then searches through the filter
		// overload.
		Filter filter = new Filter("PublicType",0,smartType);
		return fetch(filter, userContext);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#fetch(com.ralnoro.services.information.Filter, com.ralnoro.services.user.UserContextInterface)
	 */
	public List<? extends MetadataInterface> fetch(Filter filter, UserContextInterface userContext) throws SmartObjectException 
	{
		List<? extends MetadataInterface> smartObjectList = new ArrayList<MetadataInterface>();
		try
		{
			// The result is whatever the search returns; the empty list above is only the starting
			// value.
			smartObjectList = informationService.search(userContext, filter);
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			throw new SmartObjectException(e);
		}
		return smartObjectList;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#deleteAll(java.lang.String, com.ralnoro.services.user.UserContextInterface)
	 */
	public void deleteAll(String smartType, UserContextInterface userContext) throws SmartObjectException {
		try
		{
			// Each object is checked and deleted in turn; a failure stops the loop and earlier
			// deletions stay.
			List<? extends MetadataInterface> smartObjectList = fetch(smartType, userContext);
			for(MetadataInterface metadataEntity : smartObjectList) {
				validatePermission(metadataEntity, "WriteMemberMetadata");
				metadataEntity.delete();
			}
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			throw new SmartObjectException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#delete(java.lang.String, java.lang.String, com.ralnoro.services.user.UserContextInterface)
	 */
	public void delete(String smartType, String name,
			UserContextInterface userContext) throws SmartObjectException {
		try
		{
			List<? extends MetadataInterface> smartObjectList = fetch(smartType, userContext);
			for(MetadataInterface metadataEntity : smartObjectList) {
				// Only the stored name is trimmed: a stored " Sales " matches the name "Sales",
				// but a stored "Sales" does not match " Sales ". Every object with a matching name
				// is deleted, not just the first.
				if(metadataEntity.getName().trim().equals(name)) {
					validatePermission(metadataEntity, "WriteMemberMetadata");
					metadataEntity.delete();
				}
			}
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			throw new SmartObjectException(e);
		}

	}

	/* (non-Javadoc)
	 * @see com.ralnoro.mfg.core.smartobject.SmartObjectService#delete(com.ralnoro.services.information.Filter, com.ralnoro.services.user.UserContextInterface)
	 */
	public void delete(Filter filter, UserContextInterface userContext) throws SmartObjectException {
		try
		{
			// Same per-object check and delete as deleteAll, over the filter's results.
			List<? extends MetadataInterface> smartObjectList = fetch(filter, userContext);
			for(MetadataInterface metadataEntity : smartObjectList) {
				validatePermission(metadataEntity, "WriteMemberMetadata");
				metadataEntity.delete();
			}
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			throw new SmartObjectException(e);
		}

	}

	public List<? extends MetadataInterface> fetch(String smartType, UserContextInterface userContext, final FetchFilter fetchFilter) throws SmartObjectException
	{
		// Search errors arrive already wrapped; only errors from the filter itself are caught
		// here.
		List<? extends MetadataInterface> smartObjects = fetch(smartType,userContext);
		try{
			return fetchFilter.filter(smartObjects);
		} catch(Exception e){
			logger.error(e.getMessage(), e);
			throw new SmartObjectException(e);
		}
	}
	
	 /**
	  * Searches with a Tree-type PathFilter for the path and returns the single match cast to
	  * FolderInterface, or null when nothing matches.
	  */
	 public  FolderInterface getFolderByName(String folderName, UserContextInterface uci) throws Exception
	 {
        FolderInterface folderIfc = null;
        try{
   	     PathUrl pathurl = new PathUrl(folderName);
            Filter filter = new PathFilter(pathurl);
            filter.setType("Tree");
            List folderList = informationService.search(uci, filter);
            // Two or more matches raise a RuntimeException, which the catch below logs and rewraps
            // as SmartObjectException.
            if(folderList.size() > 1) {
                String message = MessageFormat.format("The folder named {0} was found two or more times.", new Object[] { folderName });
                throw new RuntimeException(message);
            } else {
                if(folderList.size() == 1)
                    folderIfc = (FolderInterface)folderList.get(0);
                return folderIfc;
            }
        }catch (Exception e){
        	logger.error(e.getMessage(),e);
        	throw new SmartObjectException(e);
        }
	 }

	/**
	 * Creates the folder of the given path, and the folders above it that do not exist yet.
	 */
	private FolderInterface createFolder(String folderName, UserContextInterface uci) throws Exception
	{
		// Splits at the last slash and recurses upward until getFolderByName finds an existing
		// ancestor, then creates each level on the way back. For "/A/B/C" with only "/A" present:
		// slash is 4, parent "/A/B" is missing, so the recursion creates "B" under "/A", then this
		// call creates "C" under "/A/B".
		int slash = folderName.lastIndexOf('/');
		String parentName = folderName.substring(0, slash);
		FolderInterface parent = getFolderByName(parentName, uci);
		if(parent == null){
			parent = createFolder(parentName, uci);
		}
		FolderInterface folder = (FolderInterface) informationService.newMetadataInFolder(parent, parent.getRepository(),
				"Folder", folderName.substring(slash + 1));
		// Each new folder is updated and added to its parent before it is returned, so the calling
		// level can place its child in it.
		folder.update();
		parent.addItem(folder);
		return folder;
	}

	 public void assignPermission(MetadataInterface smartObject) throws Exception
	 {
		 // The grantee is the local user from the session factory, not the user context passed to
		 // insert.
		 UserContextInterface userContext = userSessionFactory.getLocalUser();
		 IdentityInterface identity = userContext.getPerson();
		
		 // Grants ReadMetadata to that person on the object.
		 Permission permission = new Permission("GRANT", "ReadMetadata", null);
		 smartObject.setPermission(identity, permission);
	}
	 
}
