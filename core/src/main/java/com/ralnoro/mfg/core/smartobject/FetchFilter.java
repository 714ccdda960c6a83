/*
 * Narrows a list of fetched metadata objects; the folder service applies it after searching by
 * type and wraps anything it throws.
 */
package com.ralnoro.mfg.core.smartobject;

import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.List;

public interface FetchFilter 
{
	public List<? extends MetadataInterface> filter(List<? extends MetadataInterface> list) throws Exception;
}
