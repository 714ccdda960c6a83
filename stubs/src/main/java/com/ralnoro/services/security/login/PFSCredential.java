package com.ralnoro.services.security.login;

/**
 * Stand-in for the platform's private credential: the user id and password a user context was made with.
 */
public class PFSCredential {

	private final String userId;
	private final String password;

	public PFSCredential(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}
}
