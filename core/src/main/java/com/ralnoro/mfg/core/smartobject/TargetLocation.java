/*
 * Gives the folder path for inserts and whether a missing folder may be created.
 */
package com.ralnoro.mfg.core.smartobject;

public interface TargetLocation {

	public String getURI() throws Exception;
	public boolean createIfTargetDoesNotExist() throws Exception;
}
