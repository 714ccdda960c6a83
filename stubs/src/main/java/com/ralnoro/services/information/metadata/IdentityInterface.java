package com.ralnoro.services.information.metadata;

/**
 * Stand-in for the platform's identity (a person) in metadata.
 */
public interface IdentityInterface extends MetadataInterface {
}
