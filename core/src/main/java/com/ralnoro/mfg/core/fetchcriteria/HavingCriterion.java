/*
 * Pairs an aggregate function with a wrapped FilterCriterion that holds the field, condition and
 * value. Because of this, HAVING entries reuse the WHERE-side construction checks: BETWEEN needs a
 * Range value and IN needs a non-empty Object array. The getters read through to the wrapped
 * criterion. Equals, hashCode and toString use those getters rather than the wrapped object
 * itself.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import com.ralnoro.mfg.core.util.DataValidator;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class HavingCriterion implements Serializable {
	private static final long serialVersionUID = 4518073008725499591L;

	private AggregateFunction aggregateFunction;

	private FilterCriterion filterCriterion;


	 /**
	  * This constructor is package-private and is called here only through HavingCriteria. The
	  * aggregate function is checked first, then FilterCriterion runs its own checks on the other
	  * arguments.
	  */
	 HavingCriterion(final AggregateFunction aggregateFunction, final String field, final FilterCondition filterCondition, final Object value){
		DataValidator.validateNonNull(aggregateFunction);
		this.aggregateFunction = aggregateFunction;
		filterCriterion = new FilterCriterion(field, filterCondition, value);
	}

	HavingCriterion(final AggregateFunction aggregateFunction, final String field,final Number lowerValue, final Number higherValue){
        // Builds a Range from the two bounds and passes it as the BETWEEN value, which is the form
        // FilterCriterion requires for that condition.
        this(aggregateFunction, field, FilterCondition.BETWEEN, new Range(lowerValue,higherValue));
    }

    HavingCriterion(final AggregateFunction aggregateFunction, final String field,final Object[] valuesForIn){
        // The array becomes the IN value, and FilterCriterion checks that it is an Object array
        // with entries.
        this(aggregateFunction, field, FilterCondition.IN,valuesForIn);
    }

	public AggregateFunction getAggregateFunction(){
		return aggregateFunction;
	}

	public String getField(){
		return filterCriterion.getField();
	}

	public FilterCondition getFilterCondition(){
		return filterCriterion.getFilterCondition();
	}

	public Object getValue(){
		return filterCriterion.getValue();
	}

	@Override
    public boolean equals(final Object object) {
        if (object == null || !(object instanceof HavingCriterion)) {
            return false;
        }

        final HavingCriterion havingCriterion = (HavingCriterion) object;

        // Compares the aggregate function plus the field, condition and value read through the
        // wrapped criterion. Two entries built separately with the same arguments are therefore
        // equal.
        return new EqualsBuilder().append(aggregateFunction, havingCriterion.getAggregateFunction())
								  .append(getField(), havingCriterion.getField())
								  .append(getFilterCondition(), havingCriterion.getFilterCondition())
								  .append(getValue(), havingCriterion.getValue())
								  .isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(aggregateFunction)
									.append(getField())
									.append(getFilterCondition())
									.append(getValue())
									.toHashCode();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).
									 	append("aggregateFunction", aggregateFunction).
									 	append("field", getField()).
                                        append("filterCondition", getFilterCondition()).
                                        append("value", getValue()).
                                        toString();
    }

}
