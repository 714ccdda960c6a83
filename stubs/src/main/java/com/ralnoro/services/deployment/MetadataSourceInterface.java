package com.ralnoro.services.deployment;

/**
 * Stand-in for the platform's description of a metadata server to connect to.
 */
public interface MetadataSourceInterface {
}
