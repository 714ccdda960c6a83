package com.ralnoro.mfg.core.fetchcriteria;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The SortCriteria object is an API's entry point to form a sort criteria chain.
 * 
 */
public class SortCriteria implements Serializable {
	private static final long serialVersionUID = -3206655183070960287L;

	/**
	 * Insertion order is kept, and equals and hashCode both depend on it, so the same criteria
	 * added in a different order give a different SortCriteria.
	 */
	private List<SortCriterion> sortCriterionList = new LinkedList<SortCriterion>();

	/**
	 * Sort by the given field in ascending order.
	 * 
	 * @param field
	 */
	public void andSortBy(String field) {
		// With no direction given, the criterion is ascending.
		add(new SortCriterion(field, false));
	}

	public void andSortBy(String field, boolean descending) {
		add(new SortCriterion(field, descending));
	}

	/**
	 * Add a sort criterion to this object.
	 *
	 * @param sortCriterion
	 */
	private void add(SortCriterion sortCriterion) {
		sortCriterionList.add(sortCriterion);
	}

	public List<SortCriterion> getSortCriterionList() {
		// Returns the live list, so changes made by the caller change this object.
		return sortCriterionList;
	}

	public void setSortCriterionList(List<SortCriterion> sortCriterionList) {
		// The given list is stored as is, not copied. A null list makes equals, hashCode and the
		// andSortBy methods throw.
		this.sortCriterionList = sortCriterionList;
	}

	/**
	 * Determine whether the specified object is equal to this object.
	 * 
	 * @param obj the object to check
	 * @return true if the SortCriteria objects are equivalent
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof SortCriteria)) {
			return false;
		}

		SortCriteria sortCriteria = (SortCriteria) obj;
		boolean result = true;

		// Sizes are compared first so the index loop below never reads past the end of the other
		// list.
		result = result && this.getSortCriterionList().size() == sortCriteria.getSortCriterionList().size();
		if (result) {
			for (int i = 0; i < sortCriterionList.size(); i++) {
				result = result && this.getSortCriterionList().get(i).equals(sortCriteria.getSortCriterionList().get(i));
			}
		}
		return result;
	}

	/**
	 * Return a hash code value for this object.
	 * 
	 * @return a hash code value for this object
	 */
	@Override
	public int hashCode() {
		// Elements are appended in list order, matching the order-sensitive equals. An empty list
		// hashes to the seed, 7.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(7, 37);

		for (int i = 0; i < sortCriterionList.size(); i++) {
			hashCodeBuilder.append(sortCriterionList.get(i));
		}

		return hashCodeBuilder.toHashCode();
	}

	/**
	 * Return a string representation of this object.
	 * 
	 * @return a string representation of this object
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("sortCriterionList", sortCriterionList).toString();
	}
}
