/*
 * Collects HAVING conditions, each an aggregate function applied to a field and compared by a
 * FilterCondition. They are kept in the order added and are meant to be AND-ed together. Like the
 * WHERE side, and, andIn and andBetween each build one HavingCriterion and append it. Criteria
 * forwards its three having overloads here.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import com.ralnoro.mfg.core.util.DataValidator;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class HavingCriteria implements Serializable{
	private static final long serialVersionUID = 3448435846799101933L;

	private List<HavingCriterion> havingCriterionList = new LinkedList<HavingCriterion>();

	/**
	 * All checks are left to the HavingCriterion and FilterCriterion constructors.
	 */
	public void and(final AggregateFunction aggregateFunction, final String field,final  FilterCondition filterCondition, final Object value){
		this.add(new HavingCriterion(aggregateFunction,field, filterCondition, value));
	}

	public void andIn(final AggregateFunction aggregateFunction, final String field,final Object[] values){
		this.add(new HavingCriterion(aggregateFunction, field, values));
	}

	public void andBetween(final AggregateFunction aggregateFunction, final String field, final Number lowerValue, final Number upperValue){
		DataValidator.validateNonEmpty(field);

		// Uses the same double comparison as the WHERE side. For example, lower 10 and upper 5
		// gives 10.0 > 5.0 and throws before any criterion is built.
		if(lowerValue.doubleValue() > upperValue.doubleValue()){
			throw new IllegalArgumentException("the lower value = " + lowerValue + " is greater than the upper value = " + upperValue);
		}

		this.add(new HavingCriterion(aggregateFunction, field, lowerValue, upperValue));
	}

	private void add(HavingCriterion havingCriterion){
        this.havingCriterionList.add(havingCriterion);
    }

	/**
	 * Returns the live list, whose size Criteria.isHavingDefined tests.
	 */
	public List<HavingCriterion> getHavingCriterionList(){
		return this.havingCriterionList;
	}

	@Override
	public boolean equals(final Object object) {
		if (object == null || !(object instanceof HavingCriteria)) {
            return false;
        }

        final HavingCriteria havingCriteria = (HavingCriteria) object;

        // Order matters here, because the lists become arrays compared position by position.
        return new EqualsBuilder().append(this.getHavingCriterionList().toArray(new HavingCriterion[]{}),
                                          havingCriteria.getHavingCriterionList().toArray(new HavingCriterion[]{}))
                                          .isEquals();

	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(havingCriterionList.toArray(new HavingCriterion[]{})).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("filterCriterionList",
					this.havingCriterionList).toString();
	}
}
