package com.ralnoro.services.information.metadata;

import com.ralnoro.services.security.Permission;

/**
 * Stand-in for the platform's metadata object.
 */
public interface MetadataInterface {

	String getName();

	void update();

	void delete();

	boolean isAuthorized(String permission);

	void setPermission(IdentityInterface identity, Permission permission);
}
