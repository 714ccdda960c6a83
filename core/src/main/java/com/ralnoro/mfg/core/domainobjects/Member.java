/*
 * Holds a member's Permission array; the getter and setter pass the same array reference without
 * copying.
 */
package com.ralnoro.mfg.core.domainobjects;

public class Member extends MfgDomainObject {
	
	private static final long serialVersionUID = 2872278569664601722L;
	private Permission[] permissions;

	public final Permission[] getPermissions() {
		return permissions;
	}

	public final void setPermissions(Permission[] permissions) {
		this.permissions = permissions;
	}
}
