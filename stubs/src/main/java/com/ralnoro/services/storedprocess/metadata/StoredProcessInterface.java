package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;

/**
 * Stand-in for the platform's stored process metadata.
 */
public interface StoredProcessInterface extends MetadataInterface {

	StoredProcess2Interface newServiceObject(StoredProcessOptions options);
}
