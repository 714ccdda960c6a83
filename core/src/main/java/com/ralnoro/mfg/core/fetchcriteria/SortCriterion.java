package com.ralnoro.mfg.core.fetchcriteria;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The SortCriterion object defines how the domain objects are ordered by one field.
 * 
 */
public class SortCriterion implements Serializable {
	private static final long serialVersionUID = 8005372678079478607L;

	private String field;

	private boolean descending;

	/**
	 * Public no-arg constructor for setter-based creation. The field starts null and the order
	 * starts ascending.
	 */
	public SortCriterion() {
	}

	/**
	 * Package-private, so code outside this package gets instances from SortCriteria.andSortBy or
	 * from the no-arg constructor plus setters.
	 */
	SortCriterion(String field, boolean descending) {
		this.field = field;
		this.descending = descending;
	}

	/**
	 * descending keeps its default of false, so the order is ascending.
	 */
	SortCriterion(String field) {
		this.field = field;
	}

	public String getField() {
		return field;
	}

	public boolean isDescending() {
		return descending;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	/**
	 * Determine whether the specified object is equal to this object.
	 * 
	 * @param obj the object to check
	 * @return true if the SortCriterion objects are equivalent
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof SortCriterion)) {
			return false;
		}

		SortCriterion sortCriterion = (SortCriterion) obj;

		// Two criteria are equal when field and direction both match. EqualsBuilder compares null
		// fields without throwing.
		return new EqualsBuilder().append(getField(), sortCriterion.getField())
				.append(isDescending(), sortCriterion.isDescending()).isEquals();
	}

	/**
	 * Return a hash code value for this object.
	 * 
	 * @return a hash code value for this object
	 */
	@Override
	public int hashCode() {
		// Uses the same two properties as equals, so equal criteria hash alike. Changing either
		// property while the criterion is held in a hash-based collection breaks lookups.
		return new HashCodeBuilder().append(getField()).append(isDescending()).toHashCode();
	}

	/**
	 * Return a string representation of this object.
	 * 
	 * @return a string representation of this object
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("field", field).append(
				"descending", descending).toString();
	}
}
