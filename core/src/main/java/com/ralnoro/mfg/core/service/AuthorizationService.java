package com.ralnoro.mfg.core.service;

import com.ralnoro.mfg.core.domainobjects.Dimension;
import com.ralnoro.mfg.core.domainobjects.Hierarchy;
import com.ralnoro.mfg.core.domainobjects.Identity;
import com.ralnoro.mfg.core.domainobjects.Level;
import com.ralnoro.mfg.core.domainobjects.Member;
import com.ralnoro.mfg.core.domainobjects.MetadataInfo;

import java.util.List;

/**
 * This interface lays down the general contract of Authorization Service.
 * 
 */
public interface AuthorizationService {
    /**
     * To get the MetadataInfo object
     */
    MetadataInfo getMetadataInfo();

    /**
     * Add Indentity (User or Group) to authorization control.
     * @param identity
     */
    void addIdentityToAuthorizationControl(Identity identity);

    /**
     * Removes identity from authorization request.
     * @param identity
     */
    void removeIdentity(Identity identity);

    /**
     * Untyped overload of removeIdentity. Because the parameter is Object, an Identity argument
     * binds to the typed form, and anything else falls through to this one.
     */
    void removeIdentity(Object identity);

    /**
     * Gets all authorization identities with in the business context
     * @return List<Identity>
     */
    List<Identity> getIdentities();

    /**
     * Clears all permissions of a SMC User/Group on the entire Metadata Server
     * @param identity
     */
    void clearPermissions(Identity identity);
    
    /**
     * Untyped overload of clearPermissions. Overload choice follows the static type of the
     * argument, as with removeIdentity.
     */
    void clearPermissions(Object identity);

    /**
     * Sets permission to SMC User / Group.
     * @param identity
     * @param dimension
     * @param hierarchy
     * @param fromLevel
     * @param toLevel
     * @param members
     */
    void setPermissionsToIdentity(Identity identity, Dimension dimension, Hierarchy hierarchy, Level fromLevel, Level toLevel, List<Member> members);

    /**
     * Returns all dimensions for the context
     * @param context
     * @return List<Dimension>
     */
    List<Dimension> getDimensions(Object context);

    /**
     * Returns all hierarchies for the dimension
     * @param dimension
     * @return List<Hierarchy>
     */
    List<Hierarchy> getHierarchies(Object dimension, Object context);
    
    /**
     * Returns all Levels for the hierarchy
     * @param context
     * @param hierarchy
     * @return List<Level>
     */
    List<Level> getLevels(Object context, Object hierarchy);

    /**
     * Returns all Levels for the hierarchy
     * @param hierarchy
     * @return List<Level>
     */
    List<Level> getLevels(Object context, Object dimension, Object hierarchy);

    /**
     * Returns all level values (members) for the level
     * @param level
     * @return List<Member>
     */
    List<Member> getMembers(Object context,Object level, Object hierarchy);
    
    /**
     * This form adds the dimension, and its order is context, dimension, hierarchy, level. The
     * three-argument form takes context, level, hierarchy instead. All parameters are Object, so a
     * swapped argument still compiles.
     */
    List<Member> getMembers(Object context, Object dimension, Object hierarchy, Object level);
    
    /**
     * Returns all level values (members) for the level
     * @param java.lang.Object context
     * @param level
     * @return List<Member>
     */
    List<Member> getMembers(Object context, Object level);
    
    /**
     * Returns the list of permissions supported in the system
     * @return List<String>
     */
    List<String> getSupportedPermissions();
    
    /**
     * Copy permissions from source objects to target objects
     * @param sources
     * @param target
     */
    void copyPermissions(Object sources, Object target);

}
