package com.ralnoro.mfg.core.entity;

/**
 * Entity of the user mapping table: maps an SMC user id to the application's user key.
 */
public class User {

	/**
	 * This is a primitive int, so an unset key reads as 0 rather than null.
	 */
	private int userRk;
	private String smcId;

	public int getUserRk() {
		return userRk;
	}

	public void setUserRk(int userRk) {
		this.userRk = userRk;
	}

	public String getSmcId() {
		return smcId;
	}

	public void setSmcId(String smcId) {
		this.smcId = smcId;
	}
}
