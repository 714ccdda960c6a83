/*
 * Holds a zero-based start offset and a maximum row count for one page. Criteria.paginateBy builds
 * it through the package-private constructor. Criteria.isPaginationDefined treats any non-null
 * instance as pagination being set. Equality and hashing use both numbers.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>
 * Contains the pagination criterion for the fetchCriteria object. This contains a firstRecord and a maxRecords
 * value. If you want to retrieve the first 100 records, then you will set firstRecord to 0 and maxRecords as 100.
 * </p>
 *
 */
public class PaginationCriterion implements Serializable {
    private static final long serialVersionUID = -5594356662677505145L;

    /**
     * Offset of the first row to return. A value of 0 starts at the first row, so paginateBy(100,
     * 100) skips 100 rows and returns at most 100.
     */
    protected int firstRecord;

    protected int maxRecords;

    /**
     * Leaves both values at 0 until the setters are called.
     */
    public PaginationCriterion(){

    }

    PaginationCriterion(int firstRecord, int maxRecords){
        this.firstRecord = firstRecord;
        this.maxRecords = maxRecords;

    }

    public int getFirstRecord() {
        return firstRecord;
    }

    public int getMaxRecords() {
        return maxRecords;
    }

    public void setFirstRecord(int firstRecord) {
        this.firstRecord = firstRecord;
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
	public boolean equals(final Object obj) {
		if (obj == null || !(obj instanceof PaginationCriterion)) {
            return false;
        }

        final PaginationCriterion paginationCriterion = (PaginationCriterion) obj;

        return new EqualsBuilder().append(this.getFirstRecord(), paginationCriterion.getFirstRecord())
                .append(this.getMaxRecords(), paginationCriterion.getMaxRecords())
                .isEquals();
	}
	
	/**
	 * {@inheritDoc}
	 */
    @Override
	public int hashCode() {
		// With seeds 7 and 37, firstRecord 100 and maxRecords 100 give (7*37+100)*37+100 = 13383.
		return new HashCodeBuilder( 7, 37).
				append( this.getFirstRecord()).
				append( this.getMaxRecords()).
				toHashCode();
	}
	
    /** 
     * {@inheritDoc}
     */
    @Override
    public String toString(){
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("firstRecord", firstRecord)
                .append("maxRecords", maxRecords)
                .toString();
    }
}
