/*
 * Applies permissions to a new object; insert calls it as the last step.
 */
package com.ralnoro.mfg.core.smartobject;

import com.ralnoro.services.information.metadata.MetadataInterface;

public interface PermissionAssigner 
{
	public void assignPermission(MetadataInterface smartObject) throws Exception;
}
