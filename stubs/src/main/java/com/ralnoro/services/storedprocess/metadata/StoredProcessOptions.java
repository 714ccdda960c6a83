package com.ralnoro.services.storedprocess.metadata;

/**
 * Stand-in for the platform's stored process options; the stand-in has none.
 */
public class StoredProcessOptions {
}
