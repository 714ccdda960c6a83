package com.ralnoro.mfg.core.daosupport;

import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * This is the specialized interface to the generic {@link GenericBaseDao} for your data access objects that use
 * Hibernate implementation under the hood
 *
 * @param <T> Type of the entity
 */

public interface BaseHibernateDaoSupport<T> extends GenericBaseDao<T> {

	/**
	 * Bulk update
	 * 
	 * @param queryString
	 * @param vals
	 * @return
	 */
	public int bulkUpdate(String queryString, Object[] vals);
	
	/**
	 * Bulk update
	 * 
	 * @param queryString
	 * @return
	 */
	public int bulkUpdate(String queryString);

	/**
	 * Get the corresponding hibernateTemplate
	 * 
	 * @return
	 */
	public HibernateTemplate getHibernateTemplate();
	
	/**
	 * Returns the Hibernate SessionFactory this DAO works with, for operations that the template
	 * and the generic methods do not cover.
	 */
	public SessionFactory getSessionFactory();
	
	/**
	 * Deletes all provided entities
	 *
	 * @param entities A list of entities to delete
	 */
	public void deleteAll(List<T> entities);
}
