package com.ralnoro.mfg.core.daosupport;

import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.FilterCriteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCriterion;
import com.ralnoro.mfg.core.fetchcriteria.PaginationCriterion;
import com.ralnoro.mfg.core.fetchcriteria.Range;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.mfg.core.fetchcriteria.SortCriteria;
import com.ralnoro.mfg.core.fetchcriteria.SortCriterion;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * The class with Hibernate implementation of the DaoSupport logic
 * <p>
 * A query with the "count" inclusion returns a list of object/s; the row count methods read the first element of
 * that list, which may be a {@link Long} or an {@link Integer}.
 * e.g. {@code int totalCount=getRowCount(criteria);}
 *
 * @param <T> Defines an entity of Type T
 */
public class BaseHibernateDaoSupportImpl<T> extends HibernateDaoSupport implements BaseHibernateDaoSupport<T> {
	private static final String SPACE = " ";

	/**
	 * Entity class that the criteria queries are built for. The no-argument constructor leaves it
	 * unset, and select passes it unchanged to DetachedCriteria.forClass.
	 */
	private Class<T> type;

	private static Logger logger = Logger.getLogger(BaseHibernateDaoSupportImpl.class);

	public BaseHibernateDaoSupportImpl() {
	}

	public BaseHibernateDaoSupportImpl(Class<T> type) {
		this.type = type;
	}

	/**
	 * Inserts an entity
	 *
	 * @param entity Entity to insert
	 * @return Id of inserted entity
	 */
	@Override
	public Serializable insert(T entity) {
		// Hibernate's save returns the identifier it generated or took from the entity.
		return this.getHibernateTemplate().save(entity);
	}

	/**
	 * Insert or updates a entity. To insert, put the entity new. To update, set its Id
	 *
	 * @param entity Entity to insert or update
	 */
	@Override
	public void insertOrUpdate(T entity) {
		this.getHibernateTemplate().saveOrUpdate(entity);
	}

	/**
	 * Inserts a list of entities
	 *
	 * @param entities A list of entites to insert
	 */
	@Override
	public void insert(List<T> entities) {
		// Uses saveOrUpdateAll, so an entity that already carries an identifier is updated instead
		// of inserted.
		this.getHibernateTemplate().saveOrUpdateAll(entities);
	}

	/**
	 * Updates an entity
	 *
	 * @param entity Entity to update
	 */
	@Override
	public void update(T entity) {
		// Uses saveOrUpdate, so an entity without an identifier is inserted instead of updated.
		this.getHibernateTemplate().saveOrUpdate(entity);
	}

	/**
	 * Updates all provided entities
	 *
	 * @param entities A list of entities to update
	 */
	@Override
	public void updateAll(List<T> entities) {
		this.getHibernateTemplate().saveOrUpdateAll(entities);
	}

	/**
	 * Deletes an entity
	 *
	 * @param entity Entity to delete
	 */
	@Override
	public void delete(T entity) {
		this.getHibernateTemplate().delete(entity);
	}

	/**
	 * Deletes all provided entities
	 *
	 * @param entities A list of entities to delete
	 */
	@Override
	public void deleteAll(List<T> entities) {
		this.getHibernateTemplate().deleteAll(entities);
	}

	@Override
	public int bulkUpdate(String queryString, Object[] vals) {
		// The values bind in order to the positional parameters of the query. The return value is
		// the number of rows the statement affected.
		return this.getHibernateTemplate().bulkUpdate(queryString, vals);
	}
	@Override
	public int bulkUpdate(String queryString) {
		return this.getHibernateTemplate().bulkUpdate(queryString);
	}
	/**
	 * Deletes a list of entities based on criteria
	 *
	 * @param criteria Criteria that defines which entities to delete
	 */
	@Override
	public void delete(Criteria criteria) {
		// The matching entities are loaded first and then deleted. Pagination in the criteria
		// therefore limits which rows are deleted. An empty result skips the delete call.
		List<T> results = this.select(criteria);
		if (results != null && !results.isEmpty()) {
			this.getHibernateTemplate().deleteAll(results);
		}
	}

	/**
	 * Selects all entities of T type
	 *
	 * @return A list of entities of type T
	 */
	@Override
	public List<T> selectAll() {
		return select(new Criteria());
	}
	/**
	 * Selects all entities of T type based on criteria
	 *
	 * @param criteria Criteria that defines which entities to return
	 * @return A list of entities of type T
	 */
	@Override
	public List<T> select(Criteria criteria) {
		// The first record is a zero-based offset. For example, paginateBy(100,100) returns rows
		// 101 to 200.
		DetachedCriteria detachedCriteria = HibernateCriteriaConverter.convertToHibernateCriteria(criteria, type);

		List<T> results = new ArrayList<T>();

		if (criteria.isPaginationDefined()) {
			PaginationCriterion paginationCriterion = criteria.getPaginationCriterion();
			results = this.getHibernateTemplate().findByCriteria(detachedCriteria, paginationCriterion.getFirstRecord(), paginationCriterion.getMaxRecords());
		}
		else {
			results = this.getHibernateTemplate().findByCriteria(detachedCriteria);
		}

		return results;
	}

	/**
	 * Returns the total count of all records for a given class.
	 *
	 * @return Returns the total count of all records for a given class.
	 */
	@Override
	public int getAllRowCount() {
		return getRowCount(new Criteria());
	}
	/**
	 * Returns the total count of all records for a given class filtered by the specified criteria.
	 *
	 * @param criteria filtering-criteria to be applied on the total count of all records
	 * @return Returns the total count of all records for a given class
	 */
	@Override
	public int getRowCount(Criteria criteria) {

		// Only the caller's filters are copied. Its sorting, pagination and selection are dropped,
		// so the query yields the single total row.
		SelectExpression selectExpression = new SelectExpression();

		selectExpression.setCountAll();

		Criteria countCriteria = new Criteria();
		countCriteria.setFilterCriteria(criteria.getFilterCriteria());
		countCriteria.selectBy(selectExpression);

		List<?> result = this.select(countCriteria);

		// A count that does not fit in an int wraps when it is narrowed here.
		Object object = result.get(0);
		if (object instanceof Long) {
			return ((Long) object).intValue();
		}
		else {
			return (Integer) object;
		}
	}

	/**
	 * Returns an empty string when there are no filters, so callers can append the result without
	 * checking it.
	 */
	protected String convertToHqlWhereCondition(FilterCriteria filterCriteria) {
		return convertToHqlWhereCondition(filterCriteria, null);
	}

	protected String convertToHqlWhereCondition(FilterCriteria filterCriteria, String alias) {
		return HqlConverter.convertToHqlWhereCondition(filterCriteria, alias);
	}

	/**
	 * This is a utility class to convert the incoming {@link Criteria} into Hibernate specific
	 * {@link DetachedCriteria}. The caller of this class could be this class only.
	 */
	private static class HibernateCriteriaConverter {

		/**
		 * This method call other sub-methods to convert the {@link Criteria} into hibernate specific detachedCriteria.
		 * It first sets the select part, next the filters and finally the sorting.
		 *
		 * @param criteria The detached criteria object which should be converted to hibernate specific detachedCriteria.
		 * @param type The bean/ entity/ class which maps to the data persistence
		 * @return {@link DetachedCriteria}
		 */
		private static DetachedCriteria convertToHibernateCriteria(Criteria criteria, Class type) {
			// The select part is set first, then the filters, then the sort orders.
			DetachedCriteria detachedCriteria = DetachedCriteria.forClass(type);

			convertSelectExpression(criteria, detachedCriteria);
			convertFilterCriteria(criteria, detachedCriteria);
			convertSortCriteria(criteria, detachedCriteria);

			return detachedCriteria;
		}

		/**
		 * This method converts the selection part
		 *
		 * @param criteria The detached criteria object which should be converted to hibernate specific detachedCriteria.
		 * @param detachedCriteria The output object
		 */
		private static void convertSelectExpression(Criteria criteria, DetachedCriteria detachedCriteria) {
			if (!criteria.isSelectExpressionDefined()) {
				return;
			}
			SelectExpression selectExpression = criteria.getSelectExpression();

			// With no content in the expression, no projection is set and whole entities are
			// returned.
			if (!selectExpression.isSelectExpressionContentDefined()) {
				return;
			}

			// Projections are added in this fixed order, not in the order the caller set them. For
			// example, countAll with groupBy("location") gives rows of [count, location]. countAll
			// takes precedence over a count field.
			ProjectionList projectionList = Projections.projectionList();
			if (selectExpression.isCountAllDefined()) {
				projectionList.add(Projections.rowCount());
			}
			else if (selectExpression.isCountFieldDefined()) {
				projectionList.add(Projections.count(selectExpression.getCountField()));
			}
			if (selectExpression.isSelectedColumnFieldsDefined()) {
				List<String> selectedColumnFields = selectExpression.getSelectedColumnfields();
				for (String field : selectedColumnFields) {
					projectionList.add(Projections.property(field));
				}
			}

			if (selectExpression.isGroupByFieldsDefined()) {
				List<String> groupByFields = selectExpression.getGroupByFields();
				for (String field : groupByFields) {
					projectionList.add(Projections.groupProperty(field));
				}
			}

			if (selectExpression.isSumFieldDefined()) {
				String field = selectExpression.getSumField();
				projectionList.add(Projections.sum(field));
			}

			if (selectExpression.isAverageFieldDefined()) {
				String field = selectExpression.getAverageField();
				projectionList.add(Projections.avg(field));
			}

			if (selectExpression.isMaxFieldDefined()) {
				String field = selectExpression.getMaxField();
				projectionList.add(Projections.max(field));
			}

			if (selectExpression.isMinFieldDefined()) {
				String field = selectExpression.getMinField();
				projectionList.add(Projections.min(field));
			}

			if (selectExpression.isDistinctFieldDefined()) {
				String field = selectExpression.getDistinctField();
				projectionList.add(Projections.distinct(Projections.property(field)));
			}
			detachedCriteria.setProjection(projectionList);

		}

		/**
		 * This calls helps in converting the sorting details in the detached criteria as specified in the orginal
		 * Criteria to the generated output object.
		 *
		 * @param criteria The detached criteria object which should be converted to hibernate specific detachedCriteria.
		 * @param detachedCriteria The output object
		 */
		private static void convertSortCriteria(Criteria criteria, DetachedCriteria detachedCriteria) {
			if (!criteria.isSortDefined()) {
				return;
			}
			SortCriteria sortCriteria = criteria.getSortCriteria();
			List<SortCriterion> sortCriterionList = sortCriteria.getSortCriterionList();
			// Orders are applied in list order, so the first criterion is the primary sort.
			for (SortCriterion sortCriterion : sortCriterionList) {
				Order order = null;
				String field = sortCriterion.getField();
				if (sortCriterion.isDescending()) {
					order = Order.desc(field);
				}
				else {
					order = Order.asc(field);
				}
				detachedCriteria.addOrder(order);
			}
		}

		/**
		 * This call helps in correctly converting the filters inside the detached criteria as specified in the orginal
		 * Criteria to the generated output object.
		 *
		 * @param criteria The detached criteria object which should be converted to hibernate specific detachedCriteria.
		 * @param detachedCriteria The output object
		 */
		private static void convertFilterCriteria(Criteria criteria, DetachedCriteria detachedCriteria) {
			if (!criteria.isFilterDefined()) {
				return;
			}
			FilterCriteria filterCriteria = criteria.getFilterCriteria();
			List<FilterCriterion> filterCriterionList = filterCriteria.getFilterCriterionList();
			// Each criterion is added separately, so all filters are AND-ed.
			for (FilterCriterion filterCriterion : filterCriterionList) {
				String field = filterCriterion.getField();
				FilterCondition filterCondition = filterCriterion.getFilterCondition();
				Object value = filterCriterion.getValue();

				Criterion criterion = null;
				switch (filterCondition) {
					case GREATER_THAN:
						criterion = Restrictions.gt(field, value);
						break;
					case GREATER_THAN_OR_EQUAL_TO:
						criterion = Restrictions.ge(field, value);
						break;
					case EQUAL_TO:
						criterion = Restrictions.eq(field, value);
						break;
					case EQUAL_TO_IGNORE_CASE:
						criterion = Restrictions.eq(field, value).ignoreCase();
						break;
					case NOT_EQUAL_TO:
						criterion = Restrictions.ne(field, value);
						break;
					case LESS_THAN_OR_EQUAL_TO:
						criterion = Restrictions.le(field, value);
						break;
					case LESS_THAN:
						criterion = Restrictions.lt(field, value);
						break;

					case STARTS_WITH:
						// STARTS_WITH and CONTAINS need a String value; any other type throws
						// ClassCastException.
						criterion = Restrictions.like(field, (String) value, MatchMode.START);
						break;
					case CONTAINS:
						criterion = Restrictions.like(field, (String) value, MatchMode.ANYWHERE);
						break;

					case IN:
						// IN expects an Object[] value, as Criteria.filterByInClause supplies.
						Object[] inValues = (Object[]) value;
						criterion = Restrictions.in(field, inValues);
						break;

					case BETWEEN:
						Range range = (Range) value;
						// BETWEEN expects a Range, and both bounds are inclusive.
						criterion = Restrictions.between(field, range.getLowerValue(), range.getUpperValue());
						break;
					default:
						// This is reached only by a FilterCondition constant that has no case
						// above.
						throw new IllegalStateException("This is a serious error. This default switch block should never have been executed. Please debug before proceeding ahead.");
				}

				detachedCriteria.add(criterion);
			}
		}

	}

	private static class HqlConverter {

		/**
		 * Builds literal HQL text. For example, alias "p" with type EQUAL_TO "Packaging" and size
		 * GREATER_THAN 5 gives " where p.type = 'Packaging' and p.size > 5". A blank alias counts
		 * as no alias.
		 */
		private static String convertToHqlWhereCondition(FilterCriteria filterCriteria, String alias) {
			List<FilterCriterion> filterCriterionList = filterCriteria.getFilterCriterionList();

			if (filterCriterionList == null || filterCriterionList.size() == 0) {
				return "";
			}

			StringBuffer buffer = new StringBuffer();
			buffer.append(SPACE);
			buffer.append("where");
			buffer.append(SPACE);
			for (int i = 0; i < filterCriterionList.size(); i++) {
				if (i > 0) {
					buffer.append(SPACE);
					buffer.append("and");
					buffer.append(SPACE);
				}
				FilterCriterion filterCriterion = filterCriterionList.get(i);
				String field = filterCriterion.getField();
				FilterCondition filterCondition = filterCriterion.getFilterCondition();
				Object value = filterCriterion.getValue();
				if (alias != null && !alias.trim().equals("")) {
					buffer.append(alias);
					buffer.append(".");
				}
				buffer.append(field);
				String hqlValue = getHqlConditionAndValue(filterCondition, value);
				buffer.append(hqlValue);
			}
			return buffer.toString();
		}

		private static String getHqlConditionAndValue(FilterCondition filterCondition, Object value) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(SPACE);

			// EQUAL_TO_IGNORE_CASE has no case here. It falls to the default, where the comparator
			// lookup throws IllegalArgumentException.
			switch (filterCondition) {
				case STARTS_WITH:
					buffer.append("like");
					buffer.append(SPACE);
					buffer.append("'");
					buffer.append(getHqlText(value));
					buffer.append("%");
					buffer.append("'");
					break;
				case CONTAINS:
					buffer.append("like");
					buffer.append(SPACE);
					buffer.append("'");
					buffer.append("%");
					buffer.append(getHqlText(value));
					buffer.append("%");
					buffer.append("'");
					break;
				case IN:
					buffer.append("in");
					buffer.append(SPACE);
					buffer.append("(");
					Object[] values = (Object[]) value;
					// An empty array produces "in ()".
					for (int i = 0; i < values.length; i++) {
						if (i > 0) {
							buffer.append(",");
						}
						Object object = values[i];
						buffer.append(getHqlLiteral(object));
					}
					buffer.append(")");

					break;
				case BETWEEN:
					buffer.append("between");
					buffer.append(SPACE);
					Range range = (Range) value;
					buffer.append(getHqlLiteral(range.getLowerValue()));
					buffer.append(SPACE);
					buffer.append("and");
					buffer.append(SPACE);
					buffer.append(getHqlLiteral(range.getUpperValue()));
					break;
				default:
					buffer.append(getHqlComparatorForElementaryConditions(filterCondition));
					buffer.append(SPACE);
					buffer.append(getHqlLiteral(value));
			}
			return buffer.toString();
		}

		/**
		 * Writes a value as an HQL literal: a number or a boolean as it is, any other value as quoted text.
		 */
		private static String getHqlLiteral(Object value) {
			if (value instanceof Number || value instanceof Boolean) {
				return String.valueOf(value);
			}
			// A null value becomes the quoted text 'null', not HQL null.
			return "'" + getHqlText(value) + "'";
		}

		/**
		 * Writes a value as the text of an HQL string literal, a date in the JDBC timestamp form, with its quotes
		 * doubled so that the value cannot end the literal.
		 */
		private static String getHqlText(Object value) {
			Object text = value instanceof Date ? new Timestamp(((Date) value).getTime()) : value;
			return String.valueOf(text).replace("'", "''");
		}

		private static String getHqlComparatorForElementaryConditions(FilterCondition filterCondition) {
			switch (filterCondition) {
				case GREATER_THAN:
					return ">";
				case GREATER_THAN_OR_EQUAL_TO:
					return ">=";
				case EQUAL_TO:
					return "=";
				case NOT_EQUAL_TO:
					return "!=";
				case LESS_THAN_OR_EQUAL_TO:
					return "<=";
				case LESS_THAN:
					return "<";
				default:
					throw new IllegalArgumentException("The given filter condition " + filterCondition + " is not supported in this method");
			}
		}

	}

}
