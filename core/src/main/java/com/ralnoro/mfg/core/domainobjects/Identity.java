package com.ralnoro.mfg.core.domainobjects;

/**
 * Base class for users, groups, and roles.
 */
public class Identity extends MfgDomainObject {
    
	private static final long serialVersionUID = 5901100863503745980L;
	/**
	 * Identity type codes. A new Identity has identityType 0, which matches none of them until
	 * setIdentityType is called.
	 */
	public final static int IDENTITY_TYPE_USER = 1;
    public final static int IDENTITY_TYPE_GROUP = 2;
    public final static int IDENTITY_TYPE_ROLE = 3;    
    
    private boolean permissions;
    private int identityType;
    
    public int getIdentityType() {
		return identityType;
	}
    public void setIdentityType(final int identityType) {
		// Any int is accepted. Values outside 1 to 3 are stored unchanged.
		this.identityType = identityType;
	}
    /**
     * Indicates whether permissions exist for this identity.
     * 
     * @return true if permissions exist, false otherwise
     */
    public final boolean hasPermissions() {
        return permissions;
    }

    /**
     * Indicates whether permissions exist for this identity.
     * 
     * @param hasPermissions
     *            true if permissions exist, false otherwise
     */
    public final void setPermissions(final boolean hasPermissions) {
        this.permissions = hasPermissions;
    }
    
    @Override
	public String toString() {
		// A null identifier gives the string "null", so every such identity shares one hash code.
		return String.valueOf(getIdentifier());
	}
    
	public int hashCode() {
		// The hash comes only from the identifier. Identities with equal identifiers hash alike
		// whatever their type or permissions.
		return toString().hashCode();
	}

}
