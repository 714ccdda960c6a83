/*
 * Holds the two bounds of a BETWEEN condition, and FilterCriterion requires one as the value
 * whenever the condition is BETWEEN. Both constructors run DataValidator null and ordering checks
 * on the bounds before storing them. The public setters store any object as given.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import com.ralnoro.mfg.core.util.DataValidator;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>
 * This object holds the lower value and the higher value of a given range.
 * </p>
 *
 */
public class Range implements Serializable{
	private static final long serialVersionUID = -1125272999664905213L;

	private Object lowerValue;

    private Object upperValue;

    /**
     * FilterCriterion and HavingCriterion pass Number-typed bounds, so their calls bind to this
     * constructor, and the bounds keep their own types.
     */
    Range(Number lowerValue, Number upperValue){
        DataValidator.validateNonNull(lowerValue);
        DataValidator.validateNonNull(upperValue);

        DataValidator.validateLessThan(lowerValue,upperValue);

        this.lowerValue = lowerValue;
        this.upperValue = upperValue;
    }

    Range(BigDecimal lowerValue, BigDecimal upperValue){
        DataValidator.validateNonNull(lowerValue);
        DataValidator.validateNonNull(upperValue);

        DataValidator.validateLessThan(lowerValue,upperValue);

        // Bounds are stored as Double, so BigDecimal 1.10 becomes 1.1, losing its scale and any
        // digits a double cannot hold.
        this.lowerValue = lowerValue.doubleValue();
        this.upperValue = upperValue.doubleValue();
    }

    public Object getLowerValue() {
        return lowerValue;
    }

    public Object getUpperValue() {
        return upperValue;
    }

    public void setLowerValue(Object lowerValue) {
        this.lowerValue = lowerValue;
    }

    public void setUpperValue(Object upperValue) {
        this.upperValue = upperValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof Range)) {
            return false;
        }

        final Range range = (Range) obj;

        // Bounds are compared with equals, so Integer 1 and Double 1.0 make unequal ranges.
        return new EqualsBuilder().append(this.getLowerValue(), range.getLowerValue())
                .append(this.getUpperValue(), range.getUpperValue())
                .isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.getLowerValue())
                .append(this.getUpperValue())
                .toHashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString(){
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("lowerValue", lowerValue)
                .append("upperValue", upperValue)
                .toString();
    }

}
