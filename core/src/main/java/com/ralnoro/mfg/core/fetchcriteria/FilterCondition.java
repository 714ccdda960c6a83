package com.ralnoro.mfg.core.fetchcriteria;

import java.io.Serializable;

/**
 * <p>
 * Represents each of the WHERE CONDITIONS that can be used along with a filter criterion.
 * </p>
 *
 */
public enum FilterCondition implements Serializable{
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL_TO,
    EQUAL_TO,
    EQUAL_TO_IGNORE_CASE,
    NOT_EQUAL_TO,
    LESS_THAN_OR_EQUAL_TO,
    LESS_THAN,
    STARTS_WITH,
    CONTAINS,
    /**
     * IN needs a non-empty Object[] value and BETWEEN needs a Range; FilterCriterion enforces
     * both.
     */
    IN,
    BETWEEN
}
