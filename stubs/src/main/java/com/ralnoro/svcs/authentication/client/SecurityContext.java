package com.ralnoro.svcs.authentication.client;

/**
 * Stand-in for the platform's security context of a signed-in user.
 */
public interface SecurityContext {
}
