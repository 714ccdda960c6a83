package com.ralnoro.mfg.core.fetchcriteria;

import com.ralnoro.mfg.core.util.DataValidator;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>
 * Represents a FilterCriterion of a query in the form of field, filterCondition and a value.
 * </p>
 *
 */

public class FilterCriterion implements Serializable{
    private static final long serialVersionUID = 7178820282293053197L;

    private String field;

    private FilterCondition filterCondition;

    private Object value;

    /**
     * The no-arg constructor and the setters do no validation. Only the package-private
     * constructors enforce the rules below.
     */
    public FilterCriterion(){

    }

    /**
     * Rules: the field is non-empty and the condition and value are non-null. BETWEEN needs a
     * Range value and IN needs a non-empty Object[]. Any other condition accepts any non-null
     * value.
     */
    FilterCriterion(final String field, final FilterCondition filterCondition, final Object value){

        //Validate the parameters.
        DataValidator.validateNonEmpty(field);
        DataValidator.validateNonNull(filterCondition);
        DataValidator.validateNonNull(value);

        // The condition is already known to be non-null, so this equals call cannot throw.
        if(filterCondition.equals(FilterCondition.BETWEEN)){
            if(!(value instanceof Range)){
                throw new IllegalArgumentException("Please use the Range object as a value or use the constructor " +
                        "FilterCriterion(String field, Range range) to filter on BETWEEN condition" );
            }
        }


        if(filterCondition.equals(FilterCondition.IN)){
            // The type is checked before the cast on the next line.
            DataValidator.validateInstanceOf(value, Object[].class);
            DataValidator.validateNonEmptyArray((Object[])value);
        }

        this.field = field;
        this.filterCondition = filterCondition;
        this.value = value;
    }

    /**
     * The bounds are wrapped in a Range so the BETWEEN rule in the main constructor is met.
     */
    FilterCriterion(final String field, final Number lowerValue, final Number higherValue){
        this(field, FilterCondition.BETWEEN, new Range(lowerValue,higherValue));
    }

    /**
     * The caller's array is stored as the value itself, so later changes to it show through
     * getValue.
     */
    FilterCriterion(final String field, final Object[] valuesForIn){
        this(field, FilterCondition.IN,valuesForIn);
    }

    /**
     * @return  field on which the filter criterion should be defined.
     */
    public String getField() {
        return field;
    }

    /**
     * @return  filterCondition which should be used to compare the field and the value
     */
    public FilterCondition getFilterCondition() {
        return filterCondition;
    }

    /**
     * @return value for the filter
     */
    public Object getValue(){
        return value;
    }

    /**
     * @param field which should be used to compare and filter.
     */
    public void setField(String field){
        this.field = field;
    }

    /**
     * @param filterCondition which should be used to compare the field and the value.
     */
    public void setFilterCondition(FilterCondition filterCondition){
        this.filterCondition = filterCondition;
    }

    /**
     * @param value which should be used for filtering.
     */
    public void setValue(Object value){
        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object object) {
        if (object == null || !(object instanceof FilterCriterion)) {
            return false;
        }

        final FilterCriterion filterCriterion = (FilterCriterion) object;

        // EqualsBuilder compares array values by content, so two IN criteria with equal elements
        // in the same order are equal. HashCodeBuilder hashes arrays the same way.
        return new EqualsBuilder().append(field, filterCriterion.getField())
                                .append(this.filterCondition,filterCriterion.getFilterCondition())
                                .append(this.value,filterCriterion.getValue())
                                .isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.field).
                            append(filterCondition).
                            append(value).
                            toHashCode();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).
                                        append("field", this.field).
                                        append("filterCondition", this.filterCondition).
                                        append("value", this.value).
                                        toString();
    }
}
