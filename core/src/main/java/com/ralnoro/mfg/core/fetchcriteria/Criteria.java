package com.ralnoro.mfg.core.fetchcriteria;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>
 * The Criteria object that can be used to pass various part of the SQL query
 * to the DAO layer. This object offers the following:
 * <ul type="disk">
 * <li>A filterCriteria object that deals with the WHERE part of the SQL query. The
 * filterBy method is used to add a WHERE condition to the Criteria object.</li>
 * <li>A sortCriteria object that deals with the SORT BY part of the SQL query. The
 * sortByAscending() and sortByDescending() methods can be used to add conditions
 * to this object.</li>
 * <li>A paginationCriterion object that deals with the pagination part
 * of the SQL query. The paginateBy() method can be used to set this object. </li>
 * </ul>
 * </p>
 *
 * <p>
 * <b>Example of usage of the Criteria object: </b>
 * For e.g. if you want want to filter the records returned by a query, on the field location of the partShop object
 * where the location starts with the word 'Texas', sort the results in ascending order by the name column and only
 * return a maximum of 100 records skipping the first 100 records, you can use the Criteria object as follows:
 * <br>
 * <br>
 * <code>
 * Criteria dsCriteria = new Criteria();
 * <br>
 * dsCriteria.filterBy("location",FilterCondition.STARTS_WITH,"Texas");
 * <br>
 * dsCriteria.sortByAscending("name");
 * <br>
 * dsCriteria.paginateBy(100,100);
 * <br>
 * </code>
 * </p>
 *
 */

public class Criteria {
	/**
	 * Filter, sort and having start out as empty objects, so their checks test the list size.
	 * Selection and pagination start as null, and null means not set.
	 */
	private FilterCriteria filterCriteria = new FilterCriteria();

    private SortCriteria sortCriteria = new SortCriteria();

	protected PaginationCriterion paginationCriterion;
    private SelectExpression selectExpression;

    private HavingCriteria havingCriteria = new HavingCriteria();

    /**
     * <p>
     * Creates a filter criterion in the form of <field><filter condition><value>.
     * For e.g. partShop.type EQUALS TO 'Packaging' can be set by using the
     * filter by method as filterBy("type",FilterCondition.EQUAL_TO,'Packaging')
     * </p>
     *
     * @param field
     * @param filterCondition
     * @param value
     */
	public void filterBy(String field, FilterCondition filterCondition, Object value){
		// Each call is AND-ed with the earlier filters. There is no OR form.
		this.filterCriteria.and(field,filterCondition,value);
	}

    /**
     * The IN clause can be added to the filter criteria object. This will be a AND clause i.e. all the IN clause that are added
     * to the filterCriteria will be AND-ed to each other and to the other conditions present in the WHERE clause (if any)
     *
     * @param field
     * @param values
     */
    public void filterByInClause(String field, Object[] values){
        this.filterCriteria.andIn(field,values);
    }

    /**
     * The BETWEEN clause can be added to the filter criteria object. This will be a AND clause i.e. all the BETWEEN clause that are added
     * to the filterCriteria will be AND-ed to each other and to the other conditions present in the WHERE clause (if any)
     *
     * The lower and the upper values ought to be numeric values.
     *
     * @param field
     * @param lowerValue
     * @param upperValue must not be less than the lower value
     */
    public void filterByBetweenClause(String field, Number lowerValue, Number upperValue){
        // The two bounds end up in a Range that the DAO turns into an inclusive BETWEEN.
        filterCriteria.andBetween(field,lowerValue,upperValue);
    }

    /**
     * Sets a sort criterion to the sort object. This criterion in the form of field asc.
     *
     * @param field
     */
	public void sortByAscending(String field){
        // Sort criteria keep their call order, so the first call is the primary sort.
        this.sortCriteria.andSortBy(field,false);
	}

    /**
     * Sets a sort criterion to the sort object. This criterion in the form of field desc.
     *
     * @param field
     */
    public void sortByDescending(String field){
        this.sortCriteria.andSortBy(field,true);
	}

    /**
     * Sets the pagination criterion. If you want to select the first 100 records, then you would say fromRecord=0
     * and recordsToFetch=100.
     * @param fromRecord
     * @param recordsToFetch
     */
	public void paginateBy(int fromRecord, int recordsToFetch){
		// This replaces any earlier pagination. For example, paginateBy(100,100) skips 100 records
		// and returns records 101 to 200.
		this.paginationCriterion = new PaginationCriterion(fromRecord,recordsToFetch);
	}

	/**
	 * <p>
	 * Sets the GROUP BY condition to the Criteria object. For e.g. to add a GROUP BY partShop.location, you
	 * can say, groupBy("location");
	 * </p>
	 *
	 * @param field
	 */
	public void groupBy(String field){
		// The select expression is created on first use. A later selectBy replaces it and drops
		// these group-by fields.
		if(this.selectExpression==null){
			this.selectExpression = new SelectExpression();
		}
		this.selectExpression.setGroupBy(field);
	}

    /**
     * Sets the select expression that decides what is selected from the database.
     * @param selectExpression
     */
	public void selectBy(SelectExpression selectExpression){
		// This replaces any expression built by groupBy, including its group-by fields.
		this.selectExpression = selectExpression;
	}

	/**
	 * <p>
	 * Sets the having criteria of the SQL query. In the AND-ed format.
	 * </p>
	 *
	 * @param aggregateFunction
	 * @param field
	 * @param filterCondition
	 * @param value
	 */
	public void having(AggregateFunction aggregateFunction, String field, FilterCondition filterCondition, Object value){
		// The condition is AND-ed with the earlier having conditions.
		this.havingCriteria.and(aggregateFunction, field, filterCondition, value);
	}

	public void having(AggregateFunction aggregateFunction, String field,Object[] values){
		this.havingCriteria.andIn(aggregateFunction, field, values);
	}

	public void having(AggregateFunction aggregateFunction, String field, Number lowerValue, Number upperValue){
        havingCriteria.andBetween(aggregateFunction, field, lowerValue, upperValue);
	}

    /**
     * Is the filter criteria defined or are there any conditions set to it.
     * @return
     */
    public boolean isFilterDefined(){
        // An empty filter list counts as not defined.
        return this.filterCriteria.getFilterCriterionList().size() > 0;
    }

    /**
     * Is the sort criteria defined or are there any conditions set to it.
     * @return
     */
	public boolean isSortDefined(){
        return this.sortCriteria.getSortCriterionList().size() > 0;
    }

    /**
     * Is the pagination criterion set to the Criteria object or not.
     * @return
     */
	public boolean isPaginationDefined(){
        return this.paginationCriterion!=null;
    }

	public boolean isSelectExpressionDefined(){
		return selectExpression != null;
	}

	public boolean isHavingDefined(){
		return havingCriteria.getHavingCriterionList().size() > 0;
	}

	public FilterCriteria getFilterCriteria() {
		return filterCriteria;
	}

	public SortCriteria getSortCriteria() {
		return sortCriteria;
	}

	public PaginationCriterion getPaginationCriterion() {
		return paginationCriterion;
	}

	public SelectExpression getSelectExpression() {
		return selectExpression;
	}

	public HavingCriteria getHavingCriteria() {
		return havingCriteria;
	}


    /**
     * This keeps a reference to the given object, not a copy; the DAO row count shares a caller's
     * filter this way. It must not be null, because isFilterDefined reads its list.
     */
    public void setFilterCriteria(FilterCriteria filterCriteria) {
        this.filterCriteria = filterCriteria;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
    public boolean equals(final Object object) {
        if (object == null || !(object instanceof Criteria)) {
            return false;
        }

        final Criteria criteria = (Criteria) object;

        // Equality covers all five parts, and hashCode uses the same parts, so the two stay
        // consistent.
        return new EqualsBuilder().append(getFilterCriteria(), criteria.getFilterCriteria())
                .append(getSortCriteria(), criteria.getSortCriteria())
                .append(getPaginationCriterion(), criteria.getPaginationCriterion())
                .append(getSelectExpression(), criteria.getSelectExpression())
                .append(getHavingCriteria(), criteria.getHavingCriteria())
                .isEquals();
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
    public int hashCode() {
        return new HashCodeBuilder().append(getFilterCriteria())
                .append(getSortCriteria())
                .append(getPaginationCriterion())
                .append(getSelectExpression())
                .append(getHavingCriteria())
                .toHashCode();
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// The having criteria are not included in this text.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("filterCriteria", filterCriteria)
		.append("sortCriteria", sortCriteria)
		.append("paginationCriterion", paginationCriterion)
		.append("selectExpression", selectExpression)
		.toString();
	}

}
