package com.ralnoro.services.information.metadata;

/**
 * Stand-in for the platform's metadata folder.
 */
public interface FolderInterface extends MetadataInterface {

	String getRepository();

	void addItem(MetadataInterface item);
}
