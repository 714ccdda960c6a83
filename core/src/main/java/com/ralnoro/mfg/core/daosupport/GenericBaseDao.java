package com.ralnoro.mfg.core.daosupport;

import com.ralnoro.mfg.core.fetchcriteria.Criteria;

import java.io.Serializable;
import java.util.List;

/**
 * Generic data access operations for entities of type T.
 *
 * @param <T> Type of the entity
 */

public interface GenericBaseDao<T> {
	/**
	 * Returns count of all entities of T type
	 *
	 * @return Count of all entities
	 */
	public abstract int getAllRowCount();

	/**
	 * Returns count of all entities of T type based on criteria
	 *
	 * @param criteria Criteria that defines which entities to return count of
	 * @return Count of all entities mathing criteria
	 */
	public abstract int getRowCount(Criteria criteria);

	/**
	 * Inserts an entity
	 *
	 * @param entity Entity to insert
	 * @return Id of inserted entity
	 */
	public abstract Serializable insert(T entity);

	/**
	 * Insert or updates a entity. To insert, put the entity new. To update, set its Id
	 *
	 * @param entity Entity to insert or update
	 */
	public abstract void insertOrUpdate(T entity);

	/**
	 * Inserts a list of entities
	 *
	 * @param entities A list of entites to insert
	 */
	public abstract void insert(List<T> entities);

	/**
	 * Updates an entity
	 *
	 * @param entity Entity to update
	 */
	public abstract void update(T entity);

	/**
	 * Updates all provided entities
	 *
	 * @param entities A list of entities to update
	 */
	public abstract void updateAll(List<T> entities);

	/**
	 * Deletes an entity
	 *
	 * @param entity Entity to delete
	 */
	public abstract void delete(T entity);

	/**
	 * Deletes a list of entities based on criteria
	 *
	 * @param criteria Criteria that defines which entities to delete
	 */
	public abstract void delete(Criteria criteria);

	/**
	 * Selects all entities of T type based on criteria
	 *
	 * @param criteria Criteria that defines which entities to return
	 * @return A list of entities of type T
	 */
	public abstract List<T> select(Criteria criteria);

	/**
	 * Selects all entities of T type
	 *
	 * @return A list of entities of type T
	 */
	public abstract List<T> selectAll();

}
