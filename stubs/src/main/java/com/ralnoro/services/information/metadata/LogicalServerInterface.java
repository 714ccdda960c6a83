package com.ralnoro.services.information.metadata;

/**
 * Stand-in for the platform's logical server in metadata.
 */
public interface LogicalServerInterface extends MetadataInterface {
}
