package com.ralnoro.mfg.core.domainobjects;

/**
 * Represents whether permission for a level has been granted.
 */
public class Permission extends MfgDomainObject {

	private static final long serialVersionUID = 3451839684842687946L;

    /**
     * Whether permission is granted.
     */
    private boolean yes;
    
    /**
     * Conveniently represents whether the permission grants authorization.
     * @return whether permission is granted for the level
     */
    public final boolean isYes() {
        // A new Permission has yes set to false, so it denies until setYes(true) is called.
        return yes;
    }

    /**
     * Conveniently represents whether the permission grants authorization.
     * @param yes whether permission is granted for the level
     */
    public final void setYes(boolean yes) {
        this.yes = yes;
    }

}
