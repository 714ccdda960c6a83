/*
 * Checks that Criteria rejects malformed filters with IllegalArgumentException as soon as they are
 * added: a between range whose lower bound exceeds the upper one, an empty in list, and BETWEEN
 * given a single value.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import org.junit.Test;

public class FilterCriteriaTest {

	@Test(expected = IllegalArgumentException.class)
	public void betweenWithLowerAboveUpperIsRefused() {
		new Criteria().filterByBetweenClause("userRk", 5, 2);
	}

	@Test(expected = IllegalArgumentException.class)
	public void inWithEmptyArrayIsRefused() {
		new Criteria().filterByInClause("userRk", new Object[0]);
	}

	@Test(expected = IllegalArgumentException.class)
	public void betweenConditionWithoutRangeIsRefused() {
		new Criteria().filterBy("userRk", FilterCondition.BETWEEN, 5);
	}
}
