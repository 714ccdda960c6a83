/*
 * Collects WHERE conditions as FilterCriterion entries in the order they are added, each to be
 * AND-ed with the rest. The and, andIn and andBetween methods each build one criterion and append
 * it through the private add method. Criteria forwards its filterBy calls here and treats a filter
 * as defined when this list is non-empty. Equality and hashing work on the list's contents in
 * order.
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

public class FilterCriteria implements Serializable {
    private static final long serialVersionUID = -4935744895921183876L;

    /**
     * LinkedList keeps the conditions in the order they were added. The getter hands out this same
     * list, so changes made through it show up here.
     */
    private List<FilterCriterion> filterCriterionList = new LinkedList<FilterCriterion>();

    /**
     * Allows you to create a AND WHERE condition
     * @param   field   The field on which you want to apply the filter.
     * @param   filterCondition   The condition to be used while filtering.
     * @param   value    The value to be used for filtering.
     */
    public void and (final String field,final  FilterCondition filterCondition, final  Object value){
        // These checks run before the FilterCriterion constructor, which repeats them on the same
        // arguments.
        DataValidator.validateNonEmpty(field);
        DataValidator.validateNonNull(filterCondition);
        DataValidator.validateNonNull(value);

        this.add(new FilterCriterion(field, filterCondition, value));
    }

    /**
     * No checks here. The FilterCriterion constructor tags the values as IN and runs the IN checks
     * on the array.
     */
    public void andIn(final String field, final Object[] values){
        this.add(new FilterCriterion(field, values));
    }

    public void andBetween(final String field, final Number lowerValue, final Number upperValue){
        DataValidator.validateNonEmpty(field);

        // The bounds are compared as doubles so that mixed types work. For example, Integer 3
        // against Double 2.5 gives 3.0 > 2.5 and throws. Equal bounds pass this check.
        if(lowerValue.doubleValue()> upperValue.doubleValue()){
            throw new IllegalArgumentException("the lower value = " + lowerValue + " is greater than the upper value = "
                    + upperValue);
        }
        this.add(new FilterCriterion(field, lowerValue, upperValue));
    }

    /**
     * @return List of FilterCriterion objects.
     */

    public List<FilterCriterion> getFilterCriterionList() {
        return filterCriterionList;
    }

    /**
     * @param filterCriterion
     */
    private void add(FilterCriterion filterCriterion){
        this.filterCriterionList.add(filterCriterion);
    }

    /**
     * Replaces the whole list, and later and calls append to the list passed in.
     */
    public void setFilterCriterionList(List<FilterCriterion> filterCriterionList) {
        this.filterCriterionList = filterCriterionList;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object object) {
        if (object == null || !(object instanceof FilterCriteria)) {
            return false;
        }

        final FilterCriteria filterCriteria = (FilterCriteria) object;

        // The arrays are compared element by element in order, so [a, b] and [b, a] are not equal
        // even though they hold the same conditions.
        return new EqualsBuilder().append(this.getFilterCriterionList().toArray(new FilterCriterion[]{}),
                filterCriteria.getFilterCriterionList().toArray(new FilterCriterion[]{}))
                .isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes the same array form that equals compares, so equal objects get equal hashes.
        return new HashCodeBuilder().append(filterCriterionList.toArray(new FilterCriterion[]{})).toHashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("filterCriterionList",
                                                                                this.filterCriterionList)
                .toString();
    }
}
