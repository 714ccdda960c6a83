package com.ralnoro.mfg.core.domainobjects;

import java.io.Serializable;

/**
 * Base class of the domain objects: carries the identifier of the object.
 */
public class MfgDomainObject implements Serializable {

	private static final long serialVersionUID = 6046213573722316021L;

	/**
	 * Declared as Object. Serializing fails unless the assigned identifier is itself serializable.
	 */
	private Object identifier;

	public Object getIdentifier() {
		return identifier;
	}

	public void setIdentifier(Object identifier) {
		this.identifier = identifier;
	}
}
