package com.ralnoro.mfg.core.domainobjects;

/**
 * A hierarchy of a dimension, made of levels.
 */
public class Hierarchy extends MfgDomainObject {

	/**
	 * A fixed serial version keeps serialized hierarchies readable after compatible class changes.
	 */
	private static final long serialVersionUID = -4061432788245512210L;
}
