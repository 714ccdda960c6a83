package com.ralnoro.mfg.core.service;

import com.ralnoro.mfg.core.domainobjects.Dimension;
import com.ralnoro.mfg.core.domainobjects.Hierarchy;
import com.ralnoro.mfg.core.domainobjects.Level;
import com.ralnoro.mfg.core.domainobjects.Member;

import java.util.List;

/**
 * Lookups walk dimension, hierarchy, level, member. Ids and parents are passed as Object, so
 * argument order is not checked by the compiler.
 */
public interface HierarchycalObjectService {

    /**
     * Get all Dimension in the current context
     * @return List<Dimension>
     */
    List<Dimension> getAllDimensions();

    /**
     * Get Dimension by Id
     * @param dimensionId
     * @return Dimension
     */
    Dimension getDimensionById(Object dimensionId);

    /**
     * Get all hierarchies for the Dimension
     * @param Object dimension
     * @return List<Hierarchy>
     */
    List<Hierarchy> getHierarchies(Object dimension);

    /**
     * Get Hierarchy for the Dimension
     * @param dimension
     * @param hierarchyId
     * @return Hierarchy
     */
    Hierarchy getHierarchy(Object dimension, Object hierarchyId);
    
    /**
     * Get all the levels under the hierarchy
     * @param hierarchy name
     * @return List<Level>
     */
    List<Level> getLevels(Object hierarchy);

    /**
     * Get all the levels under the hierarchy
     * @param dimension 
     * @param hierarchy name
     * @return List<Level>
     */
    List<Level> getLevels(Object dimension, Object hierarchy);

    /**
     * Get Level for the hierarchy
     * @param dimension
     * @param hierarchy
     * @param levelId
     * @return Level
     */
    Level getLevel(Object dimension, Object hierarchy, Object levelId);
    
    
    /**
     * Level lookup with no hierarchy argument. The two getLevel overloads differ only by argument
     * count.
     */
    Level getLevel(Object dimension, Object levelId);

    /**
     * Get values (members) for the level from hierarchy
     * @param dimension 
     * @param hierarchy name
     * @param level name
     * @return List<Member>
     */
    List<Member> getLevelValues(Object dimension, Object hierarchy, Object level);

    /**
     * Get level values for the level from hierarchy
     * @param hierarchy name
     * @param level 
     * @param level value id
     * @return Member
     */
    Member getLevelValue(Object dimension, Object hierarchy, Object level, Object memberId);
    
    /**
     * Member lookup with no dimension argument, in the order hierarchy, level, member id.
     */
    Member getLevelValue(Object hierarchy, Object level, Object memberId);
}
