/*
 * Exercises the generic Hibernate DAO through the userDao bean of the shared web application
 * context, on user mapping entities. It covers single and batched inserts, selects with filters,
 * sorting, paging, projection and grouping, counting, update, insert-or-update and delete by
 * criteria. Each test starts with four users keyed 10 to 13 and ends by deleting every key from 10
 * to 99, so the counts also depend on the rows the context's database already holds. Two tests
 * subclass the DAO anonymously so they can call its HQL where-clause builder from inside a
 * subclass.
 */
package com.ralnoro.mfg.core.daosupport;

import static org.junit.Assert.assertEquals;

import com.ralnoro.mfg.core.WebApplication;
import com.ralnoro.mfg.core.entity.User;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BaseHibernateDaoSupportImplTest {

	/**
	 * The cast is unchecked because getBean returns Object, and the bean named userDao is taken to
	 * be a DAO over User.
	 */
	@SuppressWarnings("unchecked")
	private final BaseHibernateDaoSupport<User> dao = (BaseHibernateDaoSupport<User>) WebApplication.context().getBean("userDao");

	private static User user(int userRk, String smcId) {
		User user = new User();
		user.setUserRk(userRk);
		user.setSmcId(smcId);
		return user;
	}

	/**
	 * Maps users to their smcId, so results can be compared as lists in the order the DAO returned
	 * them.
	 */
	private static List<Object> smcIds(List<User> users) {
		List<Object> ids = new ArrayList<Object>();
		for (User user : users) {
			ids.add(user.getSmcId());
		}
		return ids;
	}

	@Before
	public void insertUsers() {
		// One insert of a single entity and one of a list, so both overloads run before every
		// test.
		dao.insert(user(10, "dao.alpha"));
		dao.insert(Arrays.asList(user(11, "dao.beta"), user(12, "dao.gamma"), user(13, "x.dao.delta")));
	}

	@After
	public void deleteUsers() {
		Criteria criteria = new Criteria();
		// The range 10..99 covers the four inserted keys and key 14, which updatesAndDeletes adds,
		// so each test leaves the table as it found it.
		criteria.filterByBetweenClause("userRk", 10, 99);
		dao.delete(criteria);
	}

	@Test
	public void selectsWithFiltersSortingAndPaging() {
		Criteria criteria = new Criteria();
		criteria.filterBy("smcId", FilterCondition.STARTS_WITH, "dao.");
		criteria.sortByDescending("userRk");
		// STARTS_WITH "dao." matches keys 10, 11 and 12 but not x.dao.delta. Sorted descending
		// they are 12, 11, 10, and paginateBy(1, 2) yields 11 then 10. So the arguments act as a
		// first row of 1, counted from zero, and a page size of 2.
		criteria.paginateBy(1, 2);
		assertEquals(Arrays.asList("dao.beta", "dao.alpha"), smcIds(dao.select(criteria)));

		criteria = new Criteria();
		criteria.filterBy("smcId", FilterCondition.CONTAINS, "dao.");
		// CONTAINS matches all four users, the in clause keeps 11 and 13 (14 does not exist yet),
		// and the two filters are combined with and.
		criteria.filterByInClause("userRk", new Object[] { 11, 13, 14 });
		criteria.sortByAscending("userRk");
		assertEquals(Arrays.asList("dao.beta", "x.dao.delta"), smcIds(dao.select(criteria)));

		criteria = new Criteria();
		criteria.filterBy("userRk", FilterCondition.EQUAL_TO, 12);
		assertEquals(Arrays.asList("dao.gamma"), smcIds(dao.select(criteria)));
	}

	@Test
	public void countsAndProjects() {
		Criteria criteria = new Criteria();
		criteria.filterByBetweenClause("userRk", 11, 12);
		// Keys 11 and 12 give a count of 2, so between includes both ends. The total of 6 is the
		// four inserted rows plus two rows the database already held.
		assertEquals(2, dao.getRowCount(criteria));
		assertEquals(6, dao.getAllRowCount());

		criteria = new Criteria();
		criteria.filterBy("smcId", FilterCondition.STARTS_WITH, "dao.");
		criteria.sortByDescending("userRk");
		criteria.paginateBy(1, 1);
		// The count is 3 although the page holds one row, because getRowCount counts the filtered
		// rows without applying paging.
		assertEquals(3, dao.getRowCount(criteria));
		assertEquals(Arrays.asList("dao.beta"), smcIds(dao.select(criteria)));

		criteria = new Criteria();
		SelectExpression max = new SelectExpression();
		max.setMaxField("userRk");
		criteria.selectBy(max);
		// With a max projection, select returns the bare value 13 rather than User objects, which
		// is why the result is copied into a List<Object>.
		assertEquals(Arrays.<Object> asList(13), new ArrayList<Object>(dao.select(criteria)));

		criteria = new Criteria();
		criteria.filterBy("userRk", FilterCondition.GREATER_THAN_OR_EQUAL_TO, 12);
		criteria.groupBy("smcId");
		criteria.sortByAscending("smcId");
		// Grouping by smcId returns the grouped values themselves: keys 12 and 13 give their two
		// smcIds, sorted ascending.
		assertEquals(Arrays.<Object> asList("dao.gamma", "x.dao.delta"), new ArrayList<Object>(dao.select(criteria)));
	}

	@Test
	public void updatesAndDeletes() {
		User user = user(11, "dao.beta2");
		// update replaces the smcId stored under key 11, and insertOrUpdate adds key 14 because no
		// row has that key.
		dao.update(user);
		dao.insertOrUpdate(user(14, "dao.epsilon"));

		Criteria criteria = new Criteria();
		criteria.filterBy("smcId", FilterCondition.STARTS_WITH, "dao.");
		criteria.sortByAscending("userRk");
		assertEquals(Arrays.asList("dao.alpha", "dao.beta2", "dao.gamma", "dao.epsilon"), smcIds(dao.select(criteria)));

		dao.delete(criteria);
		// Deleting by the same criteria removes the four rows starting with "dao.", which leaves
		// x.dao.delta and the two older rows: 3.
		assertEquals(3, dao.getAllRowCount());
	}

	@Test
	public void convertsFiltersToHqlWhereCondition() {
		// The checks run in the anonymous subclass's instance initializer, so they execute when
		// the object is constructed and can reach the DAO's where-clause builder.
		new BaseHibernateDaoSupportImpl<User>(User.class) {
			{
				Criteria criteria = new Criteria();
				criteria.filterBy("smcId", FilterCondition.STARTS_WITH, "dao");
				criteria.filterBy("userRk", FilterCondition.NOT_EQUAL_TO, 3);
				criteria.filterByInClause("userRk", new Object[] { 1, 2 });
				criteria.filterByBetweenClause("userRk", 1, 9);
				// With an alias, each field is prefixed with "u.", filters are joined with and,
				// and in-list values are separated by commas without spaces.
				assertEquals(" where u.smcId like 'dao%' and u.userRk != 3 and u.userRk in (1,2) and u.userRk between 1 and 9",
						convertToHqlWhereCondition(criteria.getFilterCriteria(), "u"));

				criteria = new Criteria();
				criteria.filterBy("smcId", FilterCondition.CONTAINS, "dao");
				assertEquals(" where smcId like '%dao%'", convertToHqlWhereCondition(criteria.getFilterCriteria()));
				// Without filters the builder returns an empty string rather than a bare " where".
				assertEquals("", convertToHqlWhereCondition(new Criteria().getFilterCriteria()));

				criteria = new Criteria();
				criteria.filterBy("smcId", FilterCondition.STARTS_WITH, "o'b");
				criteria.filterBy("created", FilterCondition.LESS_THAN, java.sql.Date.valueOf("2026-12-12"));
				// A single quote in a value is doubled, and a java.sql.Date is written in quotes
				// in timestamp form with a zero time.
				assertEquals(" where smcId like 'o''b%' and created < '2026-12-12 00:00:00.0'",
						convertToHqlWhereCondition(criteria.getFilterCriteria()));

				criteria = new Criteria();
				criteria.filterBy("smcId", FilterCondition.EQUAL_TO, "dao.beta");
				criteria.filterByInClause("smcId", new Object[] { "dao.beta", "o'brien" });
				setSessionFactory(WebApplication.context().getBean("sessionFactory", SessionFactory.class));
				// The built clause is run as real HQL through the session factory set just above:
				// the equal-to and in conditions, one with a doubled quote, must parse and match
				// only dao.beta.
				assertEquals(Arrays.asList("dao.beta"),
						smcIds(getHibernateTemplate().find("from User" + convertToHqlWhereCondition(criteria.getFilterCriteria()))));
			}
		};
	}

	/**
	 * EQUAL_TO_IGNORE_CASE has no HQL form here, and the builder rejects it with
	 * IllegalArgumentException.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void hqlWhereConditionRefusesEqualToIgnoreCase() {
		new BaseHibernateDaoSupportImpl<User>(User.class) {
			{
				Criteria criteria = new Criteria();
				criteria.filterBy("smcId", FilterCondition.EQUAL_TO_IGNORE_CASE, "dao");
				convertToHqlWhereCondition(criteria.getFilterCriteria());
			}
		};
	}
}
