package com.ralnoro.mfg.core.domainobjects;

/**
 * A dimension whose two flags are kept separately. Neither setter checks or changes the other
 * flag.
 */
public class Dimension extends MfgDomainObject {

	private static final long serialVersionUID = -3297897533704464917L;
	
	private boolean dynamicHierarchiesSupported;
    private boolean hierarchycal;

    /**
     * Flag that indicates if dynamic hierarchies are supported. This is only
     * relevant for hierarchical dimensions.
     * 
     * @return true if dynamic hierarchies are supported, false otherwise.
     */
    public final boolean isDynamicHierarchiesSupported() {
        // Can be true on a non-hierarchical dimension. Callers should check isHierarchycal before
        // relying on it.
        return dynamicHierarchiesSupported;
    }

    /**
     * Sets a flag that indicates if dynamic hierarchies are supported. This is
     * only relevant for hierarchical dimensions.
     * 
     * @param dynamicHierarchiesSupported
     *            true if dynamic hierarchies are supported, false otherwise.
     */
    public final void setDynamicHierarchiesSupported(
	    final boolean dynamicHierarchiesSupported) {
        // Stored even when hierarchycal is false. Nothing here resets it when the dimension stops
        // being hierarchical.
        this.dynamicHierarchiesSupported = dynamicHierarchiesSupported;
    }

    /**
     * Returns the flag indicating if this dimension is hierarchical.
     * 
     * @return <code>true</code> when the dimension is hierarchical.
     *         <code>false</code> otherwise.
     */
    public final boolean isHierarchycal() {
        return hierarchycal;
    }

    /**
     * Sets the flag indicating if this dimension is hierarchical.
     * 
     * @param hierarchycal
     *            <code>true</code> when the dimension is hierarchical,
     *            <code>false</code> otherwise.
     */
    public final void setHierarchycal(final boolean hierarchycal) {
        this.hierarchycal = hierarchycal;
    }
}
