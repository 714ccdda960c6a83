package com.ralnoro.services.security;

/**
 * Stand-in for the platform's permission: a grant or deny of a permission, with an optional condition.
 */
public class Permission {

	private final String authorization;
	private final String permission;
	private final String condition;

	public Permission(String authorization, String permission, String condition) {
		this.authorization = authorization;
		this.permission = permission;
		this.condition = condition;
	}

	public String getAuthorization() {
		return authorization;
	}

	public String getPermission() {
		return permission;
	}

	public String getCondition() {
		return condition;
	}
}
