package com.ralnoro.mfg.core.fetchcriteria;

/**
 *
 * <p>
 * The various aggregate functions that can be used in the HAVING clause
 * should be represented by this enum
 *
 * </p>
 */
public enum AggregateFunction {
    /**
     * HavingCriterion pairs one of these with a field, a filter condition and a value.
     */
    COUNT,
    SUM,
    AVERAGE,
    MAX,
    MIN
}
