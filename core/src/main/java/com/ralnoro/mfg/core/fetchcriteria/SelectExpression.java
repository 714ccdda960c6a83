/*
 * Describes what a query selects: plain columns, group-by fields, a count of all rows, and single
 * count, sum, average, max, min and distinct fields. Criteria.groupBy creates an instance on first
 * use and appends to its group-by list. Criteria.selectBy swaps in a whole instance, so group-by
 * fields added before a selectBy call are dropped. Each part is set independently, and
 * isSelectExpressionContentDefined reports whether any one of them is set.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import com.ralnoro.mfg.core.util.DataValidator;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>
 * Represents each of the SELECT CONDITIONS and the GROUP BY CONDITIONS that can be used along with a select expression.
 * Example: select count(1), sum(partShop.location) from partShop group by part.location
 * </p>
 *
 */
public class SelectExpression {

	/**
	 * Starts empty so the size check in isSelectedColumnFieldsDefined works before any column is
	 * set. The setter replaces the list itself rather than adding to it.
	 */
	private List<String> selectedColumnfields = new LinkedList<String>();
	
	/**
	 * Filled only by setGroupBy, which appends, so repeated calls build up. For example,
	 * "location" then "type" gives [location, type].
	 */
	private List<String> groupByFields = new LinkedList<String>();
	
	/**
	 * Only setCountAll changes this, and only to true, so once set it stays set on this instance.
	 */
	private boolean countAll;
	
	private String countField;
	
	private String sumField;
	
	private String averageField;
	
	private String maxField;
	
	private String minField;
	
	private String distinctField;

	public List<String> getSelectedColumnfields() {
		return selectedColumnfields;
	}

	public void setSelectedColumnfields(List<String> selectedColumnfields) {
		this.selectedColumnfields = selectedColumnfields;
	}

	public List<String> getGroupByFields() {
		return groupByFields;
	}

	public void setGroupBy(String field) {
		this.groupByFields.add(field);
	}

	public boolean isCountAll() {
		return countAll;
	}

	public void setCountAll() {
		this.countAll = true;
	}

	public String getCountField() {
		return countField;
	}

	/**
	 * Each single-field setter passes the value through DataValidator.validateNonNull and then
	 * overwrites any earlier value. A null field means that part is unset.
	 */
	public void setCountField(String countField) {
		DataValidator.validateNonNull(countField);
		this.countField = countField;
	}

	public String getSumField() {
		return sumField;
	}

	public void setSumField(String sumField) {
		DataValidator.validateNonNull(sumField);
		this.sumField = sumField;
	}

	public String getAverageField() {
		return averageField;
	}

	public void setAverageField(String averageField) {
		DataValidator.validateNonNull(averageField);
		this.averageField = averageField;
	}

	public String getMaxField() {
		return maxField;
	}

	public void setMaxField(String maxField) {
		DataValidator.validateNonNull(maxField);
		this.maxField = maxField;
	}

	public String getMinField() {
		return minField;
	}

	public void setMinField(String minField) {
		DataValidator.validateNonNull(minField);
		this.minField = minField;
	}

	public String getDistinctField() {
		return distinctField;
	}

	public void setDistinctField(String distinctField) {
		DataValidator.validateNonNull(distinctField);
		this.distinctField = distinctField;
	}
	
	/**
	 * Gives the same result as isCountAll.
	 */
	public boolean isCountAllDefined(){
		return countAll;
	} 
	
	public boolean isCountFieldDefined(){
		return countField != null;
	}
	
	public boolean isSelectedColumnFieldsDefined(){
		return selectedColumnfields.size() > 0;
	}
	
	public boolean isGroupByFieldsDefined(){
		return groupByFields.size() > 0;
	}
	
	public boolean isSumFieldDefined(){
		return sumField != null;
	}
	
	public boolean isAverageFieldDefined(){
		return averageField != null;
	}
	
	public boolean isMaxFieldDefined(){
		return maxField != null;
	}
	
	public boolean isMinFieldDefined(){
		return minField != null;
	}
	
	public boolean isDistinctFieldDefined(){
		return distinctField != null;
	}
	
	/**
	 * True if any one part is set; for example, a single group-by field alone makes it true. A new
	 * instance gives false.
	 */
	public boolean isSelectExpressionContentDefined(){
		return isCountAll() || isCountFieldDefined() || isSelectedColumnFieldsDefined() || isGroupByFieldsDefined() || 
						isSumFieldDefined() || isAverageFieldDefined() || isMaxFieldDefined() || isMinFieldDefined()|| 
						isDistinctFieldDefined();	
	}
	
	@Override
	public boolean equals(final Object object) {
		if (object == null || !(object instanceof SelectExpression)) {
            return false;
        }

        final SelectExpression selectExpression = (SelectExpression) object;

        // Every field takes part. The lists are compared with List.equals, so the order of columns
        // and group-by fields matters.
        return new EqualsBuilder().append(countAll, selectExpression.isCountAll())
								  .append(countField, selectExpression.getCountField())
								  .append(selectedColumnfields, selectExpression.getSelectedColumnfields())
								  .append(groupByFields, selectExpression.getGroupByFields())
								  .append(sumField, selectExpression.getSumField())
								  .append(averageField, selectExpression.getAverageField())
								  .append(maxField, selectExpression.getMaxField())
								  .append(minField, selectExpression.getMinField())
								  .append(distinctField, selectExpression.getDistinctField())
								  .isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(countAll)
									.append(countField)
									.append(selectedColumnfields)
									.append(groupByFields)
									.append(sumField)
									.append(averageField)
									.append(maxField)
									.append(minField)
									.append(distinctField)
									.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).
									 	append("countAll", countAll).
									 	append("countField", countField).
										append("selectedColumnfields", selectedColumnfields).
										append("groupByFields", groupByFields).
									 	append("sumField", sumField).
									 	append("averageField", averageField).
									 	append("maxField", maxField).
									 	append("minField", minField).
									 	append("distinctField", distinctField).
										toString();
	}
	
	
}
