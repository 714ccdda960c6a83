/*
 * Supplies the type and name for a new metadata object, then fills its data before insert calls
 * update().
 */
package com.ralnoro.mfg.core.smartobject;

import com.ralnoro.services.information.metadata.MetadataInterface;

public interface SmartObjectDataPopulator 
{
	public String getSmartType();
	public String getName();
	public void populateData(MetadataInterface smartObject) throws Exception;
}
