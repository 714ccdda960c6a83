package com.ralnoro.mfg.core.domainobjects;

public class Level extends MfgDomainObject  {

	private static final long serialVersionUID = -6494293464343219177L;
	
	/**
	 * Defaults to 0 and is not checked for range or duplicates.
	 */
	private int order;
	/**
	 * fromLevel and toLevel are independent. A level can be an origin, a destination, both or
	 * neither, and is neither when new.
	 */
	private boolean fromLevel;
	private boolean toLevel;
	
	public final int getOrder() {
		return order;
	}
	public final void setOrder(int order) {
		this.order = order;
	}
	
	/**
	 * Returns the flag indicating if this level is a possible origin for a go.to.
	 * @return <code>true</code> when the level is an origin for the go.to.
	 * <code>false</code> otherwise.
	 */
	public final boolean isFromLevel() {
		return fromLevel;
	}
	
	/**
	 * Sets the flag indicating if this level is a possible origin for a go.to.
	 * @param fromLevel <code>true</code> when the level is an origin for a go.to,
	 * <code>false</code> otherwise.
	 */
	public final void setFromLevel(final boolean fromLevel) {
		this.fromLevel = fromLevel;
	}

	/**
	 * Returns the flag indicating if this level is a possible destination for a go.to.
	 * @return <code>true</code> when the level is a destination for a go.to.
	 * <code>false</code> otherwise.
	 */
	public final boolean isToLevel() {
		return toLevel;
	}
	
	/**
	 * Sets the flag indicating if this level is a possible destination for a go.to.
	 * @param toLevel <code>true</code> when the level is a destination for a go.to,
	 * <code>false</code> otherwise.
	 */
	public final void setToLevel(final boolean toLevel) {
		this.toLevel = toLevel;
	}

}
